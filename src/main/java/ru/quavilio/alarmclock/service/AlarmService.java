/*
 * Plays the sound and vibration of a ringing alarm or pre-alarm and keeps a foreground
 * notification with tap actions for it. onCreate posts a plain notification with id 1 so the
 * service is foreground at once; onStartCommand then looks the alarm up from the intent extras,
 * loads its sound into the shared mediaPlayer and replaces notification 1 with custom collapsed
 * and expanded views. Each new sound first goes through releasePlayer, which stops any fade and
 * playback and leaves a fresh player, and startPlayback then configures, starts and optionally
 * fades it in. onDestroy stops sound, fade and vibration.
 */
package ru.quavilio.alarmclock.service;

import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.io.IOException;

import belnozo.AppPreferences;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.activity.AlarmActivity;
import ru.quavilio.alarmclock.activity.PreAlarmActivity;
import ru.quavilio.alarmclock.model.Alarm;
import ru.quavilio.alarmclock.model.PreAlarm;
import ru.quavilio.alarmclock.model.SoundAlarm;

import data.AlarmRepository;


public class AlarmService extends Service {
    /**
     * Replaced with a new idle player by each releasePlayer call, so a data source can be set on
     * it.
     */
    public MediaPlayer mediaPlayer;
    public Vibrator vibrator;
    /**
     * Non-null only while a fade-in made by startPlayback exists; releasePlayer cancels it and
     * resets it to null.
     */
    public ValueAnimator volumeAnimator = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ALARM_SERVICE_CHANNEL");
        builder.setSmallIcon(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_notif_alarm : R.mipmap.ic_launcher);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setContentTitle(getString(R.string.app_name));
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setCategory(Notification.CATEGORY_ALARM);
        // The notify call in onStartCommand reuses id 1, swapping this placeholder for the
        // detailed notification.
        startForeground(1, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int id = intent.getIntExtra("EXTRA_ALARM_ID", -1);

        // Each path that finds nothing to play removes the notification with stopForeground(true)
        // and then calls stopSelf.
        if (id == -1) {
            stopForeground(true);
            stopSelf();
        } else {
            boolean prealarm = intent.getBooleanExtra("EXTRA_IS_PREALARM", false);
            int parentId = intent.getIntExtra("EXTRA_ALARM_PARENT_ID", -1);

            Alarm alarm;
            // Pre-alarms and top-level alarms (parent id -1) come from findAlarm, others from
            // findChildAlarm, matching the lookup in the receiver.
            if (prealarm)
                alarm = AlarmRepository.instance.findAlarm(id);
            else {
                if (parentId == -1) {
                    alarm = AlarmRepository.instance.findAlarm(id);
                } else {
                    alarm = AlarmRepository.instance.findChildAlarm(id);
                }
            }

            if (alarm == null) {
                stopForeground(true);
                stopSelf();
            } else {
                RemoteViews notifCollapsedView = new RemoteViews(getPackageName(), R.layout.notification_collapsed);
                RemoteViews notifExpandedView = new RemoteViews(getPackageName(), R.layout.notification_expanded);

                if (prealarm) {
                    PreAlarm pa = alarm.getPreAlarm();

                    if (!pa.isEnabled()) {
                        stopForeground(true);
                        stopSelf();
                    } else {
                        // Fade settings come from the alarm's main sound, while the volume passed
                        // below comes from the pre-alarm's own sound data.
                        boolean smoothVolume = alarm.getSoundAlarm().isSmoothVolume();
                        int smoothRate = alarm.getSoundAlarm().getSmoothVolumeRate();

                        // setDataSource works only on a player in its idle state, so a fresh
                        // player is taken first.
                        releasePlayer();
                        try {
                            if (pa.getSoundData().isDefault()) {
                                String sfile = "prealarms/" + pa.getSoundData().getResName();
                                AssetFileDescriptor afd = getAssets().openFd(sfile);
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                            } else {
                                mediaPlayer.setDataSource(this, Uri.parse(pa.getSoundData().getResName()));
                            }

                            startPlayback(pa.getSoundData().getVolume(), smoothVolume, smoothRate);
                        } catch (IOException e) {
                            // A failed load is only logged; the notification below is still built,
                            // without sound.
                            e.printStackTrace();
                        }

                        boolean isTime24 = AppPreferences.instance.prefs.getBoolean("PREF_TIME_FORMAT_24H", true);
                        String time = alarm.getFormattedTime(isTime24) + (isTime24 ? "" : " " + alarm.getAmPm());

                        notifCollapsedView.setTextViewText(R.id.tvNotifCollapsedName, alarm.getName());
                        notifCollapsedView.setTextViewText(R.id.tvNotifCollapsedTime, time);

                        // Pre-alarms have no snooze, so that button is hidden and every tap target
                        // dismisses through PreAlarmActivity.
                        notifExpandedView.setViewVisibility(R.id.tvNotifExpandedSnooze, View.GONE);
                        notifExpandedView.setTextViewText(R.id.tvNotifExpandedName, alarm.getName());
                        notifExpandedView.setTextViewText(R.id.tvNotifExpandedTime, time);

                        bindClickIntent(notifCollapsedView, R.id.notifCollapsedLay, "ru.quavilio.alarmclock.ACTION_DISMISS_ALARM", id, parentId, ru.quavilio.alarmclock.activity.PreAlarmActivity.class);
                        bindClickIntent(notifExpandedView, R.id.notifExpandedLay, "ru.quavilio.alarmclock.ACTION_DISMISS_ALARM", id, parentId, ru.quavilio.alarmclock.activity.PreAlarmActivity.class);
                        bindClickIntent(notifExpandedView, R.id.tvNotifExpandedDismiss, "ru.quavilio.alarmclock.ACTION_DISMISS_ALARM", id, parentId, ru.quavilio.alarmclock.activity.PreAlarmActivity.class);
                    }
                } else {
                    SoundAlarm sa = alarm.getSoundAlarm();

                    releasePlayer();
                    try {
                        // defaultId 0 to 16 inclusive means a bundled asset, taken from the deluxe
                        // or free folder by isLuxe; any other value, e.g. -1, parses the resource
                        // name as a URI.
                        if (sa.getDefaultId() < 0 || sa.getDefaultId() > 16) {
                            mediaPlayer.setDataSource(this, Uri.parse(sa.getResName()));
                        } else {
                            String sfile = "alarms/" + (sa.isLuxe() ? "deluxe/" : "free/") + sa.getResName();
                            AssetFileDescriptor afd = getAssets().openFd(sfile);
                            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                        }

                        startPlayback(alarm.getSoundAlarm().getVolume(), alarm.getSoundAlarm().isSmoothVolume(), alarm.getSoundAlarm().getSmoothVolumeRate());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A sound that can't be loaded, e.g. a deleted file, gives way to the
                        // default alarm sound, so the alarm still rings.
                        releasePlayer();
                        try {
                            // The fallback name comes from a newly constructed SoundAlarm and is
                            // read from the free folder, keeping the user's volume and fade
                            // settings; if this also fails, only the log records it.
                            AssetFileDescriptor afd = getAssets().openFd("alarms/free/" + new SoundAlarm(this).getResName());
                            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            startPlayback(sa.getVolume(), sa.isSmoothVolume(), sa.getSmoothVolumeRate());
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }

                    if (alarm.isVibrate()) {
                        // Timings in ms: wait 0, vibrate 100, pause 1000; repeat index 0 loops the
                        // whole pattern, a buzz every 1.1 s until vibrator.cancel in onDestroy.
                        long[] pattern = {0, 100, 1000};
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                            vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0));
                        else
                            vibrator.vibrate(pattern, 0);
                    }

                    // The 24-hour flag defaults to true; in 12-hour mode getAmPm() is appended
                    // after a space.
                    boolean isTime24 = AppPreferences.instance.prefs.getBoolean("PREF_TIME_FORMAT_24H", true);
                    String time = alarm.getFormattedTime(isTime24) + (isTime24 ? "" : " " + alarm.getAmPm());

                    notifCollapsedView.setTextViewText(R.id.tvNotifCollapsedName, alarm.getName());
                    notifCollapsedView.setTextViewText(R.id.tvNotifCollapsedTime, time);

                    notifExpandedView.setTextViewText(R.id.tvNotifExpandedName, alarm.getName());
                    notifExpandedView.setTextViewText(R.id.tvNotifExpandedTime, time);

                    // Taps on either layout reopen AlarmActivity with SET_ALARM; the dismiss and
                    // snooze buttons send their own actions to the same activity.
                    bindClickIntent(notifCollapsedView, R.id.notifCollapsedLay, "ru.quavilio.alarmclock.SET_ALARM", id, parentId, AlarmActivity.class);
                    bindClickIntent(notifExpandedView, R.id.notifExpandedLay, "ru.quavilio.alarmclock.SET_ALARM", id, parentId, AlarmActivity.class);
                    bindClickIntent(notifExpandedView, R.id.tvNotifExpandedDismiss, "ru.quavilio.alarmclock.ACTION_DISMISS_ALARM", id, parentId, AlarmActivity.class);
                    bindClickIntent(notifExpandedView, R.id.tvNotifExpandedSnooze, "ru.quavilio.alarmclock.ACTION_SNOOZE_ALARM", id, parentId, AlarmActivity.class);
                }

                // The intent carries the alarm id and the parent id of a snoozed copy.
                Intent intentNotif = new Intent(this, prealarm ? ru.quavilio.alarmclock.activity.PreAlarmActivity.class : AlarmActivity.class);
                // Uses the same activity and action pairs as the layout taps: PreAlarmActivity
                // with dismiss for a pre-alarm, AlarmActivity with SET_ALARM otherwise.
                intentNotif.setAction(prealarm ? "ru.quavilio.alarmclock.ACTION_DISMISS_ALARM" : "ru.quavilio.alarmclock.SET_ALARM");
                intentNotif.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intentNotif.putExtra("EXTRA_ALARM_ID", id);
                intentNotif.putExtra("EXTRA_ALARM_PARENT_ID", parentId);
                // PendingIntents with request code 0 match on action and target activity, ignoring
                // extras; FLAG_UPDATE_CURRENT replaces the extras of a match with this alarm's.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentNotif,
                        (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT));

                NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(this, "ALARM_SERVICE_CHANNEL");
                notifBuilder.setSmallIcon(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_notif_alarm : R.mipmap.ic_launcher);
                notifBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                notifBuilder.setCustomContentView(notifCollapsedView);
                notifBuilder.setCustomBigContentView(notifExpandedView);
                notifBuilder.setPriority(Notification.PRIORITY_MAX);
                notifBuilder.setCategory(Notification.CATEGORY_ALARM);
                notifBuilder.setContentIntent(pendingIntent);
                Notification notification = notifBuilder.build();
                notification.flags |= Notification.FLAG_HIGH_PRIORITY;

                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                // Without a manager the placeholder from onCreate stays up, while sound and
                // vibration keep running.
                if (notificationManager != null) {
                    notificationManager.notify(1, notification);
                }
            }
        }

        // If the system kills the service it is not recreated until a new start request arrives.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops sound, fade and vibration together, and frees the fresh player releasePlayer
        // leaves.
        releasePlayer();
        mediaPlayer.release();
        vibrator.cancel();
        super.onDestroy();
    }

    public final void startPlayback(int volume, boolean isSoothVolume, int rate) {
        // volume is taken as a percent; e.g. 70 gives 0.7 on the player's 0 to 1 scale.
        float fvol = (float) volume / 100;
        try {
            // Usage or stream type must be set before prepare; the alarm usage plays the sound on
            // the alarm volume stream.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
            else
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            // With fade-in the player starts silent and the animator raises it; otherwise it plays
            // at the target level from the start.
            mediaPlayer.setVolume(isSoothVolume ? 0 : fvol, isSoothVolume ? 0 : fvol);
            mediaPlayer.setLooping(true);
            // prepare blocks until the source is ready and throws IOException on a bad source,
            // which is caught below.
            mediaPlayer.prepare();
            mediaPlayer.start();

            if (isSoothVolume) {
                volumeAnimator = ValueAnimator.ofFloat(0, fvol);
                volumeAnimator.setInterpolator(new LinearInterpolator());
                volumeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fval = (float) volumeAnimator.getAnimatedValue();
                        // The isPlaying check skips volume updates once playback has stopped.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.setVolume(fval, fval);
                    }
                });
                // rate 0 fades over 5 s, 2 over 1 s, any other value over 3 s; e.g. rate 1 with
                // volume 70 ramps linearly from 0 to 0.7 in 3 s.
                switch (rate) {
                    case 0:
                        volumeAnimator.setDuration(5000L);
                        break;
                    case 2:
                        volumeAnimator.setDuration(1000L);
                        break;
                    default:
                        volumeAnimator.setDuration(3000L);
                        break;
                }
                volumeAnimator.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void releasePlayer() {
        // The fade is cancelled before the player is released, so its listener no longer drives
        // the old player.
        if (volumeAnimator != null) {
            volumeAnimator.cancel();
            volumeAnimator = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // A new player is always created, so mediaPlayer is never null afterwards and callers can
        // set a data source right away.
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Binds a view tap to an activity intent carrying the alarm and parent ids; the same
     * request-code matching as the body intent applies.
     */
    public final void bindClickIntent(RemoteViews view, int viewId, String action, int alarmId, int parentId, Class<?> clazz) {
        Intent intentNotif = new Intent(this, clazz);
        intentNotif.setAction(action);
        intentNotif.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intentNotif.putExtra("EXTRA_ALARM_ID", alarmId);
        intentNotif.putExtra("EXTRA_ALARM_PARENT_ID", parentId);
        // Android 12 (S) and later require an explicit mutability flag, so FLAG_IMMUTABLE is added
        // there.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentNotif,
                (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT));
        view.setOnClickPendingIntent(viewId, pendingIntent);
    }
}
