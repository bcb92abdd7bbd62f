/*
 * Groups the root LinearLayout, the back icon and five text items of the about panel into final
 * fields, each assigned once in the constructor so callers read them without lookups.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/** Views of include_about. */
public class AboutViews {
    public final LinearLayout root;
    public final AppCompatImageView ivAboutBack;
    public final TextView tvAboutEmail;
    public final TextView tvAboutLuxe;
    public final TextView tvAboutMoreApps;
    public final TextView tvAboutRateApp;
    public final TextView tvAboutShare;

    /**
     * Arguments are stored as passed with no null checks, so a missing view shows up only when its
     * field is used.
     */
    public AboutViews(LinearLayout root, AppCompatImageView ivAboutBack, LinearLayout rootId, TextView tvAboutEmail,
                      TextView tvAboutLuxe, TextView tvAboutMoreApps, TextView tvAboutRateApp,
                      TextView tvAboutShare) {
        this.root = root;
        this.ivAboutBack = ivAboutBack;
        this.tvAboutEmail = tvAboutEmail;
        this.tvAboutLuxe = tvAboutLuxe;
        this.tvAboutMoreApps = tvAboutMoreApps;
        this.tvAboutRateApp = tvAboutRateApp;
        this.tvAboutShare = tvAboutShare;
    }
}
