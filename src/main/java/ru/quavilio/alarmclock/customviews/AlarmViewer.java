/*
 * Builds an alarm card with four alternative clock faces, seven weekday labels, an enable control,
 * a refresh control and a shared remaining-time text. The constructor inflates the card layout,
 * looks up every child view and wraps them in binding holders. It then labels the weekdays and
 * wires them and the two controls to listener objects that each receive this view. Finally it
 * shows the face index stored in shared preferences. selectAlarm is the one place that decides
 * which face is visible: it records the index in selectedAlarm and hides the shared remaining-time
 * text for the two row-style faces, which carry their own. Two runnables posted at the end of
 * construction size the card and the split digital text from the screen width.
 */
package ru.quavilio.alarmclock.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.alarm.ui.AlarmRefreshClickListener;
import app.alarm.ui.AlarmToggleClickListener;
import app.alarm.ui.AlarmViewerSizeRunnable;
import app.alarm.ui.AlarmViewerWidthRunnable;
import app.alarm.ui.DaySelectClickListener0;
import app.alarm.ui.DaySelectClickListener1;
import app.alarm.ui.DaySelectClickListener2;
import app.alarm.ui.DaySelectClickListener3;
import app.alarm.ui.DaySelectClickListener4;
import app.alarm.ui.DaySelectClickListener5;
import app.alarm.ui.DaySelectClickListener6;

import app.alarm.util.AppUtils;

import androidx.viewbinding.ViewBindings;

import binding.AlarmTwoViews;

import ru.quavilio.alarmclock.R;

import binding.AlarmOneBinding;
import binding.AlarmRowViews;
import binding.AlarmViewerViews;

import belnozo.AppPreferences;

import localization.LocalizedStrings;

import contract.AlarmSettings;

public class AlarmViewer extends RelativeLayout {

    /**
     * Holder for the whole inflated card. The constructor uses its weekday, enableView and
     * refreshView fields, and selectAlarm reads remainView, so it must be assigned before any of
     * those uses.
     */
    public AlarmViewerViews viewBinding;

    /**
     * Face indices used by selectAlarm: digitalBinding is 0, analogBinding is 1, splitDigitalBinding is 2 and
     * simpleDigitalBinding is 3.
     */
    public AlarmRowViews digitalBinding;
    public AlarmTwoViews analogBinding;
    public AlarmOneBinding splitDigitalBinding;
    public AlarmRowViews simpleDigitalBinding;
    /**
     * Index of the face currently shown, as last passed to selectAlarm. A value outside 0 to 3
     * leaves every face hidden.
     */
    public int selectedAlarm;
    public AlarmSettings settings;

    /**
     * Each view lookup is guarded in turn. The first view missing from the layout leaves its id in
     * i, and control falls through to the throw after the nesting, so the card is either fully
     * bound or construction fails. On success the innermost branch returns early and the throw is
     * never reached.
     */
    public AlarmViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot false and then calling addView places the layout's root
        // RelativeLayout inside this RelativeLayout as a child. rootView stays the parent for
        // every later lookup.
        View rootView = LayoutInflater.from(context).inflate(R.layout.alarm_viewer, this, false);
        addView(rootView);

        int i;
        // Face 3, the simple digital row, needs its container plus am/pm, remaining-time and time
        // texts.
        View alarmViewerFour = ViewBindings.findChildViewById(rootView, R.id.alarmViewerFour);
        if (alarmViewerFour != null) {
            RelativeLayout alarmViewerFour1 = (RelativeLayout) alarmViewerFour;
            TextView tvAlarmViewerFourAmPm = ViewBindings.findChildViewById(alarmViewerFour, R.id.tvAlarmViewerFourAmPm);
            if (tvAlarmViewerFourAmPm != null) {
                TextView tvAlarmViewerFourRemain = ViewBindings.findChildViewById(alarmViewerFour, R.id.tvAlarmViewerFourRemain);
                if (tvAlarmViewerFourRemain != null) {
                    TextView tvAlarmViewerFourTime = ViewBindings.findChildViewById(alarmViewerFour, R.id.tvAlarmViewerFourTime);
                    if (tvAlarmViewerFourTime != null) {
                        // The container view fills both of the first two parameters. The trailing
                        // number is 0 here and 1 for the face 0 row built below.
                        AlarmRowViews alarmViewerFour2 = new AlarmRowViews(alarmViewerFour1, alarmViewerFour1, tvAlarmViewerFourAmPm, tvAlarmViewerFourRemain, tvAlarmViewerFourTime, 0);
                        // The frame holding the layered faces is required, but in this class it is
                        // only handed to AlarmViewerViews.
                        FrameLayout alarmViewerLayers = ViewBindings.findChildViewById(rootView, R.id.alarmViewerLayers);
                        if (alarmViewerLayers != null) {
                            // Face 0, the digital row, needs the same four views as face 3 under
                            // its own ids.
                            View alarmViewerOne = ViewBindings.findChildViewById(rootView, R.id.alarmViewerOne);
                            if (alarmViewerOne != null) {
                                RelativeLayout alarmViewerOne1 = (RelativeLayout) alarmViewerOne;
                                TextView tvAlarmViewerOneAmPm = ViewBindings.findChildViewById(alarmViewerOne, R.id.tvAlarmViewerOneAmPm);
                                if (tvAlarmViewerOneAmPm != null) {
                                    TextView tvAlarmViewerOneRemain = ViewBindings.findChildViewById(alarmViewerOne, R.id.tvAlarmViewerOneRemain);
                                    if (tvAlarmViewerOneRemain != null) {
                                        TextView tvAlarmViewerOneTime = ViewBindings.findChildViewById(alarmViewerOne, R.id.tvAlarmViewerOneTime);
                                        if (tvAlarmViewerOneTime != null) {
                                            AlarmRowViews alarmViewerOne2 = new AlarmRowViews(alarmViewerOne1, alarmViewerOne1, tvAlarmViewerOneAmPm, tvAlarmViewerOneRemain, tvAlarmViewerOneTime, 1);
                                            // Face 2, the split digital face, needs a text layout,
                                            // an AnalogDigitsClockFace dial, and am/pm, hour and
                                            // minute texts.
                                            View alarmViewerThree = ViewBindings.findChildViewById(rootView, R.id.alarmViewerThree);
                                            if (alarmViewerThree != null) {
                                                RelativeLayout alarmViewerThree1 = (RelativeLayout) alarmViewerThree;
                                                LinearLayout alarmViewerThreeTextLay = ViewBindings.findChildViewById(alarmViewerThree, R.id.alarmViewerThreeTextLay);
                                                if (alarmViewerThreeTextLay != null) {
                                                    AnalogDigitsClockFace alarmViewerThreeTime = ViewBindings.findChildViewById(alarmViewerThree, R.id.alarmViewerThreeTime);
                                                    if (alarmViewerThreeTime != null) {
                                                        TextView tvAlarmViewerThreeAmPm = ViewBindings.findChildViewById(alarmViewerThree, R.id.tvAlarmViewerThreeAmPm);
                                                        if (tvAlarmViewerThreeAmPm != null) {
                                                            TextView tvAlarmViewerThreeHour = ViewBindings.findChildViewById(alarmViewerThree, R.id.tvAlarmViewerThreeHour);
                                                            if (tvAlarmViewerThreeHour != null) {
                                                                TextView tvAlarmViewerThreeMin = ViewBindings.findChildViewById(alarmViewerThree, R.id.tvAlarmViewerThreeMin);
                                                                if (tvAlarmViewerThreeMin != null) {
                                                                    AlarmOneBinding alarmViewerThree2 = new AlarmOneBinding(alarmViewerThree1, alarmViewerThree1, alarmViewerThreeTextLay, alarmViewerThreeTime, tvAlarmViewerThreeAmPm, tvAlarmViewerThreeHour, tvAlarmViewerThreeMin);
                                                                    // Face 1, the analog face, needs an AnalogClockFace
                                                                    // and an am/pm text.
                                                                    View alarmViewerTwo = ViewBindings.findChildViewById(rootView, R.id.alarmViewerTwo);
                                                                    if (alarmViewerTwo != null) {
                                                                        RelativeLayout alarmViewerTwo1 = (RelativeLayout) alarmViewerTwo;
                                                                        AnalogClockFace alarmViewerTwoTime = ViewBindings.findChildViewById(alarmViewerTwo, R.id.alarmViewerTwoTime);
                                                                        if (alarmViewerTwoTime != null) {
                                                                            TextView tvAlarmViewerTwoAmPm = ViewBindings.findChildViewById(alarmViewerTwo, R.id.tvAlarmViewerTwoAmPm);
                                                                            if (tvAlarmViewerTwoAmPm != null) {
                                                                                AlarmTwoViews alarmViewerTwo2 = new AlarmTwoViews(alarmViewerTwo1, alarmViewerTwo1, alarmViewerTwoTime, tvAlarmViewerTwoAmPm);
                                                                                // The remaining views belong to the card itself: the
                                                                                // enable image, the seven weekday texts and the
                                                                                // shared remaining-time text.
                                                                                AppCompatImageView ivAlarmViewerEnable = ViewBindings.findChildViewById(rootView, R.id.ivAlarmViewerEnable);
                                                                                if (ivAlarmViewerEnable != null) {
                                                                                    // The inflated root is passed to AlarmViewerViews
                                                                                    // twice, as its first and eighth arguments.
                                                                                    RelativeLayout root = (RelativeLayout) rootView;
                                                                                    TextView tvAlarmViewerFri = ViewBindings.findChildViewById(rootView, R.id.tvAlarmViewerFri);
                                                                                    if (tvAlarmViewerFri != null) {
                                                                                        TextView tvAlarmViewerMon = ViewBindings.findChildViewById(rootView, R.id.tvAlarmViewerMon);
                                                                                        if (tvAlarmViewerMon != null) {
                                                                                            TextView tvAlarmViewerRemain = ViewBindings.findChildViewById(rootView, R.id.tvAlarmViewerRemain);
                                                                                            if (tvAlarmViewerRemain != null) {
                                                                                                TextView tvAlarmViewerSat = ViewBindings.findChildViewById(rootView, R.id.tvAlarmViewerSat);
                                                                                                if (tvAlarmViewerSat != null) {
                                                                                                    TextView tvAlarmViewerSun = ViewBindings.findChildViewById(rootView, R.id.tvAlarmViewerSun);
                                                                                                    if (tvAlarmViewerSun != null) {
                                                                                                        TextView tvAlarmViewerThu = ViewBindings.findChildViewById(rootView, R.id.tvAlarmViewerThu);
                                                                                                        if (tvAlarmViewerThu != null) {
                                                                                                            TextView tvAlarmViewerTue = ViewBindings.findChildViewById(rootView, R.id.tvAlarmViewerTue);
                                                                                                            if (tvAlarmViewerTue != null) {
                                                                                                                TextView tvAlarmViewerWed = ViewBindings.findChildViewById(rootView, R.id.tvAlarmViewerWed);
                                                                                                                if (tvAlarmViewerWed != null) {
                                                                                                                    // The argument order must match the AlarmViewerViews
                                                                                                                    // constructor; swapping two views of the same type
                                                                                                                    // would still compile but bind the wrong view.
                                                                                                                    viewBinding = new AlarmViewerViews(root, alarmViewerFour2, alarmViewerLayers, alarmViewerOne2, alarmViewerThree2, alarmViewerTwo2, ivAlarmViewerEnable, root, tvAlarmViewerFri, tvAlarmViewerMon, tvAlarmViewerRemain, tvAlarmViewerSat, tvAlarmViewerSun, tvAlarmViewerThu, tvAlarmViewerTue, tvAlarmViewerWed);
                                                                                                                    // These four aliases are the same holder objects
                                                                                                                    // passed into viewBinding. selectAlarm toggles the
                                                                                                                    // faces through them rather than through
                                                                                                                    // viewBinding.
                                                                                                                    digitalBinding = alarmViewerOne2;
                                                                                                                    analogBinding = alarmViewerTwo2;
                                                                                                                    splitDigitalBinding = alarmViewerThree2;
                                                                                                                    simpleDigitalBinding = alarmViewerFour2;

                                                                                                                    // Day numbers follow the scheme of
                                                                                                                    // java.util.Calendar's day constants, Sunday 1
                                                                                                                    // through Saturday 7, while the labels run Monday
                                                                                                                    // first. So Monday gets 2 and Sunday, although its
                                                                                                                    // view is last, gets 1.
                                                                                                                    tvAlarmViewerMon.setText(LocalizedStrings.getDayName(2));
                                                                                                                    ((TextView) viewBinding.tuesdayView).setText(LocalizedStrings.getDayName(3));
                                                                                                                    ((TextView) viewBinding.wednesdayView).setText(LocalizedStrings.getDayName(4));
                                                                                                                    ((TextView) viewBinding.thursdayView).setText(LocalizedStrings.getDayName(5));
                                                                                                                    viewBinding.fridayView.setText(LocalizedStrings.getDayName(6));
                                                                                                                    ((TextView) viewBinding.saturdayView).setText(LocalizedStrings.getDayName(7));
                                                                                                                    ((TextView) viewBinding.sundayView).setText(LocalizedStrings.getDayName(1));

                                                                                                                    // Each weekday has its own listener class, numbered
                                                                                                                    // 0 for Monday through 6 for Sunday. Each listener
                                                                                                                    // receives this view, so this view must be fully
                                                                                                                    // bound before a click can arrive.
                                                                                                                    viewBinding.mondayView.setOnClickListener(new DaySelectClickListener0(this));
                                                                                                                    ((TextView) viewBinding.tuesdayView).setOnClickListener(new DaySelectClickListener1(this));
                                                                                                                    ((TextView) viewBinding.wednesdayView).setOnClickListener(new DaySelectClickListener2(this));
                                                                                                                    ((TextView) viewBinding.thursdayView).setOnClickListener(new DaySelectClickListener3(this));
                                                                                                                    viewBinding.fridayView.setOnClickListener(new DaySelectClickListener4(this));
                                                                                                                    ((TextView) viewBinding.saturdayView).setOnClickListener(new DaySelectClickListener5(this));
                                                                                                                    ((TextView) viewBinding.sundayView).setOnClickListener(new DaySelectClickListener6(this));

                                                                                                                    // The enable and refresh controls also hand this
                                                                                                                    // view to their listeners.
                                                                                                                    viewBinding.enableView.setOnClickListener(new AlarmToggleClickListener(this));
                                                                                                                    viewBinding.refreshView.setOnClickListener(new AlarmRefreshClickListener(this));

                                                                                                                    // The face index saved under
                                                                                                                    // PREF_CURRENT_ALARM_VIEWER is applied here. With no
                                                                                                                    // saved value, the default 0 shows the digital row
                                                                                                                    // face. This call comes after all four face aliases
                                                                                                                    // and viewBinding are assigned, because selectAlarm
                                                                                                                    // dereferences each of them.
                                                                                                                    selectAlarm(AppPreferences.instance.prefs.getInt("PREF_CURRENT_ALARM_VIEWER", 0));

                                                                                                                    // The card is sized to 60 percent of the screen
                                                                                                                    // width, and the split digital text layout to 60
                                                                                                                    // percent of that. For example, a 1080 px screen
                                                                                                                    // gives 648 px for the card and (int) 388.8, that is
                                                                                                                    // 388 px, for the text layout. Both resizes are
                                                                                                                    // posted rather than applied directly, so they run
                                                                                                                    // from the main thread's queue after this
                                                                                                                    // constructor has returned.
                                                                                                                    int windowWidth = (int) (AppUtils.getScreenWidth() * 0.6f);
                                                                                                                    viewBinding.refreshView.post(new AlarmViewerSizeRunnable(this, windowWidth));
                                                                                                                    ((LinearLayout) splitDigitalBinding.textLayout).post(new AlarmViewerWidthRunnable(this, (int) ((double) (windowWidth) * 0.6)));
                                                                                                                    // Skips the throw below, which is reached only when
                                                                                                                    // a lookup failed.
                                                                                                                    return;
                                                                                                                }
                                                                                                                // Each else branch records the id of the view whose
                                                                                                                // lookup failed at that depth of nesting, so i
                                                                                                                // always names the first missing view in lookup
                                                                                                                // order.
                                                                                                                i = R.id.tvAlarmViewerWed;
                                                                                                            } else {
                                                                                                                i = R.id.tvAlarmViewerTue;
                                                                                                            }
                                                                                                        } else {
                                                                                                            i = R.id.tvAlarmViewerThu;
                                                                                                        }
                                                                                                    } else {
                                                                                                        i = R.id.tvAlarmViewerSun;
                                                                                                    }
                                                                                                } else {
                                                                                                    i = R.id.tvAlarmViewerSat;
                                                                                                }
                                                                                            } else {
                                                                                                i = R.id.tvAlarmViewerRemain;
                                                                                            }
                                                                                        } else {
                                                                                            i = R.id.tvAlarmViewerMon;
                                                                                        }
                                                                                    } else {
                                                                                        i = R.id.tvAlarmViewerFri;
                                                                                    }
                                                                                } else {
                                                                                    i = R.id.ivAlarmViewerEnable;
                                                                                }
                                                                            } else {
                                                                                i = R.id.tvAlarmViewerTwoAmPm;
                                                                            }
                                                                        } else {
                                                                            i = R.id.alarmViewerTwoTime;
                                                                        }
                                                                    } else {
                                                                        i = R.id.alarmViewerTwo;
                                                                    }
                                                                } else {
                                                                    i = R.id.tvAlarmViewerThreeMin;
                                                                }
                                                            } else {
                                                                i = R.id.tvAlarmViewerThreeHour;
                                                            }
                                                        } else {
                                                            i = R.id.tvAlarmViewerThreeAmPm;
                                                        }
                                                    } else {
                                                        i = R.id.alarmViewerThreeTime;
                                                    }
                                                } else {
                                                    i = R.id.alarmViewerThreeTextLay;
                                                }
                                            } else {
                                                i = R.id.alarmViewerThree;
                                            }
                                        } else {
                                            i = R.id.tvAlarmViewerOneTime;
                                        }
                                    } else {
                                        i = R.id.tvAlarmViewerOneRemain;
                                    }
                                } else {
                                    i = R.id.tvAlarmViewerOneAmPm;
                                }
                            } else {
                                i = R.id.alarmViewerOne;
                            }
                        } else {
                            i = R.id.alarmViewerLayers;
                        }
                    } else {
                        i = R.id.tvAlarmViewerFourTime;
                    }
                } else {
                    i = R.id.tvAlarmViewerFourRemain;
                }
            } else {
                i = R.id.tvAlarmViewerFourAmPm;
            }
        } else {
            i = R.id.alarmViewerFour;
        }
        // The message carries the full resource name of the first missing view, such as
        // ru.quavilio.alarmclock:id/tvAlarmViewerWed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Shows only the face whose index equals alarm and sets the other three to GONE (8), so they
     * take no layout space; VISIBLE is 0. An index outside 0 to 3, such as 5, hides all four faces
     * and leaves the shared remaining-time text visible.
     */
    public void selectAlarm(int alarm) {
        selectedAlarm = alarm;
        AlarmRowViews alarmViewerOne = this.digitalBinding;
        // Starts as GONE for the shared remaining-time text; only the check further down switches
        // it to VISIBLE.
        int i = 8;
        // Both branches of this switch on the row's type set the same visibility, so the type does
        // not change the outcome here.
        switch (alarmViewerOne.type) {
            case 0:
                alarmViewerOne.layout.setVisibility(alarm == 0 ? 0 : 8);
                break;
            default:
                alarmViewerOne.layout.setVisibility(alarm == 0 ? 0 : 8);
                break;
        }
        ((RelativeLayout) this.analogBinding.layout).setVisibility(this.selectedAlarm == 1 ? 0 : 8);
        this.splitDigitalBinding.getRoot().setVisibility(this.selectedAlarm == 2 ? 0 : 8);
        AlarmRowViews alarmViewerFour = this.simpleDigitalBinding;
        switch (alarmViewerFour.type) {
            case 0:
                alarmViewerFour.layout.setVisibility(this.selectedAlarm == 3 ? 0 : 8);
                break;
            default:
                alarmViewerFour.layout.setVisibility(this.selectedAlarm == 3 ? 0 : 8);
                break;
        }
        TextView textView = (TextView) this.viewBinding.remainView;
        int i2 = this.selectedAlarm;
        // Faces 0 and 3 are row faces with their own remaining-time texts, so for them the shared
        // text stays GONE. For 1, 2 or any other index it is shown. For example, selectAlarm(1)
        // sets i to 0 and shows it, while selectAlarm(3) keeps the default 8.
        if (i2 != 0 && i2 != 3) {
            i = 0;
        }
        textView.setVisibility(i);
    }
}
