/*
 * Int codes for permission kinds, with NONE as -1, used through a source-only annotation.
 */
package ru.quavilio.alarmclock.types;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PermissionType {
    int NONE = -1;
    int POST_NOTIFICATIONS = 0;
    int OPEN_RINGTONE = 1;
    int OPEN_BACKGROUND = 2;
    int OPEN_PREALARM = 3;
}
