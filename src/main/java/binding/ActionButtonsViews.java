/*
 * Holds the views of two different layouts, the luxe purchase screen and the action-buttons
 * dialog, in one class; each constructor fills only its own layout's fields and leaves the rest
 * null. Several fields alias the same view, so the volume pickers can switch mainLayout and
 * selectLayout and mark one of three icons while other code reaches those views under other names.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

/** Views of include_luxe and of dialog_action_buttons. */
public class ActionButtonsViews {
    /**
     * The only final field; both constructors set it, and getRoot and rootLayout both return it.
     */
    private final RelativeLayout root;
    public AppCompatButton btnLuxeBuy;
    public AppCompatImageView ivLuxeBack;
    public RadioGroup rgLuxeVersion;
    public RadioGroup radioGroup;
    public LinearLayout luxeContainer;
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView mainImage;
    /**
     * mainPanel and mainLayout both hold the dialog's main LinearLayout; hiding one hides the
     * other.
     */
    public View mainPanel;
    public View mainLayout;
    /**
     * pickerPanel and selectLayout both hold the secondary LinearLayout shown while an action is
     * picked.
     */
    public View pickerPanel;
    public View selectLayout;
    public View increaseRow;
    public View decreaseRow;
    public View phoneFlipRow;
    public TextView increaseValue;
    public TextView decreaseValue;
    public TextView phoneFlipValue;
    /**
     * Action codes map to icons: 0 to ivNone, 1 to ivDismiss, 2 to ivSnooze; for example
     * volumeIncreaseAction 2 leaves only ivSnooze visible in the picker.
     */
    public View iconTypeZero;
    public View iconTypeOne;
    public View iconTypeTwo;
    /**
     * The phone-flip icons are the same three views as iconTypeZero, iconTypeOne and iconTypeTwo,
     * so both pickers share one set of icons.
     */
    public View phoneFlipNoneIcon;
    public View phoneFlipDismissIcon;
    public View phoneFlipSnoozeIcon;

    /** include_luxe */
    public ActionButtonsViews(RelativeLayout root, AppCompatButton btnLuxeBuy, LinearLayout emojiPro,
                              AppCompatImageView ivLuxeBack, ImageView ivProEmoji1, ImageView ivProEmoji2,
                              ImageView ivProEmoji3, LinearLayout luxeButtons, RelativeLayout rootId,
                              FrameLayout luxeToolbar, RadioButton rb10, RadioButton rb100, RadioButton rb1and5,
                              RadioButton rb15, RadioButton rb3, RadioButton rb30, RadioButton rb5, RadioButton rb50,
                              RadioGroup rgLuxeVersion) {
        // Luxe fields are set here; every dialog field stays null on this path.
        this.root = root;
        this.btnLuxeBuy = btnLuxeBuy;
        this.luxeContainer = emojiPro;
        this.ivLuxeBack = ivLuxeBack;
        this.firstImage = ivProEmoji1;
        this.secondImage = ivProEmoji2;
        this.mainImage = ivProEmoji3;
        this.rgLuxeVersion = rgLuxeVersion;
        // rgLuxeVersion and radioGroup point to the same RadioGroup.
        this.radioGroup = rgLuxeVersion;
    }

    /** dialog_action_buttons */
    public ActionButtonsViews(RelativeLayout root, FrameLayout actionButtonDismiss, FrameLayout actionButtonNone,
                              LinearLayout actionButtonPhoneFlip, FrameLayout actionButtonSnooze,
                              LinearLayout actionButtonVolumeDecrease, LinearLayout actionButtonVolumeIncrease,
                              RelativeLayout rootId, ImageView background, LinearLayout main,
                              LinearLayout secondary, AppCompatImageView ivDismiss, AppCompatImageView ivNone,
                              AppCompatImageView ivSnooze, AppCompatImageView ivPhoneFlipLuxe,
                              TextView tvPhoneFlip, TextView tvVolumeDecrease, TextView tvVolumeIncrease,
                              TextView tvOk) {
        // Dialog fields are set here; the luxe fields such as btnLuxeBuy stay null on this path.
        this.root = root;
        this.mainPanel = main;
        this.mainLayout = main;
        this.pickerPanel = secondary;
        this.selectLayout = secondary;
        this.increaseRow = actionButtonVolumeIncrease;
        this.decreaseRow = actionButtonVolumeDecrease;
        this.phoneFlipRow = actionButtonPhoneFlip;
        this.increaseValue = tvVolumeIncrease;
        this.decreaseValue = tvVolumeDecrease;
        this.phoneFlipValue = tvPhoneFlip;
        this.iconTypeZero = ivNone;
        this.iconTypeOne = ivDismiss;
        this.iconTypeTwo = ivSnooze;
        this.phoneFlipNoneIcon = ivNone;
        this.phoneFlipDismissIcon = ivDismiss;
        this.phoneFlipSnoozeIcon = ivSnooze;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public RelativeLayout rootLayout() {
        return root;
    }
}
