/*
 * Holds the views of one of two dialogs, told apart only by the variant number passed in: 0 for
 * the pre-alarm picker, 1 for the ringtone picker. Nothing in this class reads variant, so any
 * difference in handling falls to the callers that branch on it.
 */
package binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Views of dialog_select_prealarm (variant 0) and dialog_select_ringtone (variant 1). */
public class SelectDialogViews {
    /**
     * Kept private and reached only through getRoot.
     */
    private final RelativeLayout root;
    public final ImageView background;
    public final RecyclerView recyclerView;
    public final TextView cancelView;
    public final TextView okView;
    public final int variant;

    public SelectDialogViews(RelativeLayout root, RelativeLayout rootId, ImageView background,
                             RecyclerView recyclerView, TextView cancelView, TextView okView, int variant) {
        this.root = root;
        this.background = background;
        this.recyclerView = recyclerView;
        this.cancelView = cancelView;
        this.okView = okView;
        this.variant = variant;
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
