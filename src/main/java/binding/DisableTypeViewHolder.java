/*
 * Holds the views of three layouts: include_main, dialog_disable_type and dialog_view_timer. Each
 * constructor fills only its own layout's fields and leaves the rest null. Both dialog
 * constructors fill the generic slots radioOne to radioFour and optionOne to optionFour, so code
 * can treat either dialog as a numbered set of choices. They also set named aliases of the same
 * objects. root is private and typed View because the three roots differ in type.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.quavilio.alarmclock.customviews.AlarmViewer;

/** Views of include_main, dialog_disable_type and dialog_view_timer. */
public class DisableTypeViewHolder {
    private final View root;
    public FloatingActionButton fabAddAlarm;
    public FloatingActionButton fabAlarmSettings;
    public ImageView ivMainBackground;
    public AppCompatImageView ivMainDelete;
    public AppCompatImageView ivMainLuxe;
    public AppCompatImageView ivMainNavMenu;
    public AppCompatImageView ivMainSettings;
    public AlarmViewer mainAlarmViewer;
    public LinearLayout mainToolbar;
    public TextView tvMainAlarmName;
    public RadioButton radioOne, radioTwo, radioThree, radioFour;
    public View optionOne, optionTwo, optionThree, optionFour;
    public RadioButton normalRadio, luxeRadio, otherRadio;
    public View normalIcon, luxeIcon, otherIcon;
    public RadioButton noneRadio, dismissRadio, snoozeRadio, hideRadio;

    /** include_main */
    public DisableTypeViewHolder(RelativeLayout root, FloatingActionButton fabAddAlarm,
                                 FloatingActionButton fabAlarmSettings, ImageView ivMainBackground,
                                 AppCompatImageView ivMainDelete, AppCompatImageView ivMainLuxe,
                                 AppCompatImageView ivMainNavMenu, AppCompatImageView ivMainSettings,
                                 RelativeLayout rootId, AlarmViewer mainAlarmViewer, LinearLayout mainToolbar,
                                 TextView tvMainAlarmName) {
        this.root = root;
        this.fabAddAlarm = fabAddAlarm;
        this.fabAlarmSettings = fabAlarmSettings;
        this.ivMainBackground = ivMainBackground;
        this.ivMainDelete = ivMainDelete;
        this.ivMainLuxe = ivMainLuxe;
        this.ivMainNavMenu = ivMainNavMenu;
        this.ivMainSettings = ivMainSettings;
        this.mainAlarmViewer = mainAlarmViewer;
        this.mainToolbar = mainToolbar;
        this.tvMainAlarmName = tvMainAlarmName;
    }

    /** dialog_disable_type: button (0), horizontal swipe (1), circle swipe (2) */
    public DisableTypeViewHolder(RelativeLayout root, RelativeLayout rootId, ImageView background,
                                 ImageView ivCircleSwipe, ImageView ivDefault, ImageView ivHorSwipe,
                                 AppCompatImageView ivLuxe, RadioButton rbButton, RadioButton rbCircleSwipe,
                                 RadioButton rbHorSwipe, TextView cancel, TextView ok) {
        this.root = root;
        // Here radioOne holds the horizontal-swipe button, radioTwo the plain button and
        // radioThree the circle-swipe button, while radioFour stays null. Among the images,
        // optionOne is the default image, optionThree circle swipe, optionFour horizontal swipe,
        // and optionTwo stays null.
        this.radioOne = rbHorSwipe;
        this.radioTwo = rbButton;
        this.radioThree = rbCircleSwipe;
        this.optionOne = ivDefault;
        this.optionThree = ivCircleSwipe;
        this.optionFour = ivHorSwipe;
        // The aliases map button to normalRadio, horizontal swipe to luxeRadio and circle swipe to
        // otherRadio, with the icons paired the same way.
        this.normalRadio = rbButton;
        this.luxeRadio = rbHorSwipe;
        this.otherRadio = rbCircleSwipe;
        this.normalIcon = ivDefault;
        this.luxeIcon = ivHorSwipe;
        this.otherIcon = ivCircleSwipe;
    }

    /** dialog_view_timer: default (0), clock face (1), clock face with digits (2), electronic (3) */
    public DisableTypeViewHolder(LinearLayout root, LinearLayout rootId, ImageView ivClockface,
                                 ImageView ivClockfaceDigits, ImageView ivDefault, ImageView ivElectronic,
                                 RadioButton rbClockface, RadioButton rbClockfaceDigits, RadioButton rbDefault,
                                 RadioButton rbElectronic, TextView cancel, TextView ok) {
        this.root = root;
        // In the timer dialog the slots follow the documented indices in order, for radios and
        // images alike. Slot one is default (0), two is clock face (1), three is clock face with
        // digits (2) and four is electronic (3).
        this.radioOne = rbDefault;
        this.radioTwo = rbClockface;
        this.radioThree = rbClockfaceDigits;
        this.radioFour = rbElectronic;
        this.optionOne = ivDefault;
        this.optionTwo = ivClockface;
        this.optionThree = ivClockfaceDigits;
        this.optionFour = ivElectronic;
        // These four names point to the same four radios as radioOne to radioFour, in that order.
        this.noneRadio = rbDefault;
        this.dismissRadio = rbClockface;
        this.snoozeRadio = rbClockfaceDigits;
        this.hideRadio = rbElectronic;
    }

    /**
     * Casts without checking, so it throws ClassCastException on an instance built by the
     * dialog_view_timer constructor, whose root is a LinearLayout. getRootView returns the root
     * uncast.
     */
    public RelativeLayout rootLayout() {
        return (RelativeLayout) root;
    }

    public View getRootView() {
        return root;
    }
}
