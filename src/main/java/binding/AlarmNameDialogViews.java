/*
 * Bundles a text dialog's single input and two buttons under several names, with a static factory
 * that inflates the number-entry layout.
 */
package binding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import ru.quavilio.alarmclock.R;

/** Views of the text-entry dialogs: an EditText, a cancel and an OK button. */
public class AlarmNameDialogViews {
    private final LinearLayout root;
    /**
     * editText, inputField, nameInput, valueInput and intervalText are five names for the same
     * input view, so text set through one is read through any.
     */
    public final EditText editText;
    public final EditText inputField;
    public final EditText nameInput;
    public final EditText valueInput;
    public final EditText intervalText;
    public final TextView cancelButton;
    public final TextView firstButton;
    public final TextView okButton;
    public final TextView secondButton;
    /**
     * kind is stored as given; inflate always passes 1.
     */
    public final int kind;

    public AlarmNameDialogViews(LinearLayout root, LinearLayout rootId, EditText input, TextView cancel,
                                TextView ok, int kind) {
        this.root = root;
        this.editText = input;
        this.inputField = input;
        this.nameInput = input;
        this.valueInput = input;
        this.intervalText = input;
        this.cancelButton = cancel;
        this.firstButton = cancel;
        this.okButton = ok;
        this.secondButton = ok;
        this.kind = kind;
    }

    /** The number-entry dialog, dialog_number_input. */
    public static AlarmNameDialogViews inflate(LayoutInflater inflater) {
        // No parent and attachToRoot false return the layout's own top view, which the cast
        // requires to be a LinearLayout.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.dialog_number_input, null, false);
        // findChildViewById returns null when an id is absent, and that null is stored without
        // checks.
        return new AlarmNameDialogViews(root, root,
                ViewBindings.findChildViewById(root, R.id.etNumberInputValue),
                ViewBindings.findChildViewById(root, R.id.tvNumberInputCancel),
                ViewBindings.findChildViewById(root, R.id.tvNumberInputOk), 1);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
