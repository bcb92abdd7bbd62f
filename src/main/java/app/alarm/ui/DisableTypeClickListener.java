/*
 * Builds and shows the dialog for choosing how an alarm is disabled. It closes any dialog held by
 * the shared AlarmDialogManager, inflates the dialog layout and looks up each required child by
 * id. It then wraps the views in a DisableTypeViewHolder and installs a new Dialog on the manager.
 * Listeners are wired to the images, radio buttons and the two text buttons, and the stored
 * disable type is preselected by clicking its radio button. A missing child aborts with a
 * NullPointerException naming its id.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import belnozo.AlarmDialogManager;
import belnozo.AppPreferences;
import belnozo.DialogDismissListener;
import belnozo.LuxeModeSelectListener;
import belnozo.ModeSelectListener;
import belnozo.OtherRadioSelectListener;
import belnozo.RadioTwoSecondForwardListener;
import belnozo.RadioSelectListener;
import belnozo.SelectOptionGroupListener;
import belnozo.DismissDialogListener;

import androidx.viewbinding.ViewBindings;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.customviews.SettingsLayout;

import binding.DisableTypeViewHolder;

public class DisableTypeClickListener implements View.OnClickListener {

    public final SettingsLayout settingsLayout;

    public DisableTypeClickListener(SettingsLayout layout) {
        this.settingsLayout = layout;
    }

    @Override
    public void onClick(View view) {
        // The manager is shared, and its dialog field is replaced below, so the order of steps
        // against it matters.
        AlarmDialogManager instance = AlarmDialogManager.getInstance();
        Context context = settingsLayout.getContext();
        // The previous dialog is dismissed while the manager still refers to it. Once the field is
        // overwritten, that dialog can no longer be closed through the manager.
        instance.dismissDialog();
        // Inflated with no parent and not attached. The dialog takes this view as its content
        // later.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_disable_type, null, false);
        // The cast assumes the layout's root is a RelativeLayout. It is passed to the holder
        // twice, as root and as its first child slot.
        RelativeLayout rootLayout = (RelativeLayout) dialogView;
        // i always holds the id being looked up, so when a lookup fails the exception names that
        // view. For example, if ivDisableTypeHorSwipe is missing, i is R.id.ivDisableTypeHorSwipe
        // when the chain falls through.
        int i = R.id.dialogDisableTypeBg;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(dialogView, R.id.dialogDisableTypeBg);
        if (imageView != null) {
            i = R.id.ivDisableTypeCircleSwipe;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(dialogView, R.id.ivDisableTypeCircleSwipe);
            if (imageView2 != null) {
                i = R.id.ivDisableTypeDefault;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(dialogView, R.id.ivDisableTypeDefault);
                if (imageView3 != null) {
                    i = R.id.ivDisableTypeHorSwipe;
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(dialogView, R.id.ivDisableTypeHorSwipe);
                    if (imageView4 != null) {
                        i = R.id.ivDisableTypeLuxe;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(dialogView, R.id.ivDisableTypeLuxe);
                        if (appCompatImageView != null) {
                            i = R.id.rbDisableTypeButton;
                            RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(dialogView, R.id.rbDisableTypeButton);
                            if (radioButton != null) {
                                i = R.id.rbDisableTypeCircleSwipe;
                                RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(dialogView, R.id.rbDisableTypeCircleSwipe);
                                if (radioButton2 != null) {
                                    i = R.id.rbDisableTypeHorSwipe;
                                    RadioButton radioButton3 = (RadioButton) ViewBindings.findChildViewById(dialogView, R.id.rbDisableTypeHorSwipe);
                                    if (radioButton3 != null) {
                                        i = R.id.tvDisableTypeCancel;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvDisableTypeCancel);
                                        if (textView != null) {
                                            i = R.id.tvDisableTypeOk;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvDisableTypeOk);
                                            if (textView2 != null) {
                                                DisableTypeViewHolder binding = new DisableTypeViewHolder(rootLayout, rootLayout, imageView, imageView2, imageView3, imageView4, appCompatImageView, radioButton, radioButton2, radioButton3, textView, textView2);
                                                // A new Dialog is built on every click, so the views
                                                // and listeners below belong to this dialog only.
                                                instance.dialog = new Dialog(context, R.style.Theme_Dialog);
                                                instance.dialog.setContentView(binding.getRootView());
                                                // The preference defaults to false, so the luxe
                                                // image is shown unless PREF_LUXE_ACTIVE has been
                                                // stored as true.
                                                if (AppPreferences.instance.prefs.getBoolean("PREF_LUXE_ACTIVE", false)) {
                                                    appCompatImageView.setVisibility(View.GONE);
                                                } else {
                                                    appCompatImageView.setVisibility(View.VISIBLE);
                                                }
                                                // A tap on the background image goes to a listener
                                                // that holds only the manager, not the holder.
                                                imageView.setOnClickListener(new DialogDismissListener(instance));
                                                // Each image and radio listener receives both the
                                                // manager and the holder, so it can reach the dialog
                                                // and every view in it.
                                                imageView3.setOnClickListener(new RadioTwoSecondForwardListener(instance, binding));
                                                imageView4.setOnClickListener(new RadioSelectListener(instance, binding));
                                                imageView2.setOnClickListener(new OtherRadioSelectListener(instance, binding));
                                                // The radio listeners must be set before the switch
                                                // below, because performClick runs them to apply the
                                                // preselected type.
                                                radioButton.setOnClickListener(new ModeSelectListener(instance, binding));
                                                radioButton3.setOnClickListener(new LuxeModeSelectListener(instance, binding));
                                                radioButton2.setOnClickListener(new SelectOptionGroupListener(instance, binding));
                                                // Stored value 1 selects rbDisableTypeHorSwipe and 2
                                                // selects rbDisableTypeCircleSwipe. An unset
                                                // preference reads 0, so it and any other value
                                                // select rbDisableTypeButton.
                                                switch (AppPreferences.instance.prefs.getInt("PREF_CURRENT_DISABLE_TYPE", 0)) {
                                                    case 1:
                                                        radioButton3.performClick();
                                                        break;
                                                    case 2:
                                                        radioButton2.performClick();
                                                        break;
                                                    default:
                                                        radioButton.performClick();
                                                        break;
                                                }
                                                textView.setOnClickListener(new DismissDialogListener(instance));
                                                // The OK button uses the belnozo class of the same
                                                // simple name. The full name keeps it apart from
                                                // this listener.
                                                textView2.setOnClickListener(new belnozo.DisableTypeClickListener(instance, binding));
                                                instance.showDialog();
                                                // The size is applied after showing. -1 is
                                                // MATCH_PARENT for both width and height, so the
                                                // dialog fills the window.
                                                instance.dialog.getWindow().setLayout(-1, -1);
                                                // Returning here skips the throw that follows, which
                                                // runs only when some lookup returned null.
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(i)));
    }

}
