/*
 * Holds final references to the views of include_help, set once by the single constructor. These
 * are a back image, a button that opens power settings, and nine device entries, each a tappable
 * row paired with a description label.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

/** Views of include_help. */
public class HelpViews {
    public final LinearLayout root;
    public final LinearLayout btnHelpAsus, btnHelpHuawei, btnHelpLenovo, btnHelpOnePlus, btnHelpOppo,
            btnHelpOthers, btnHelpSamsung, btnHelpXiaomi, btnHelpXperia;
    public final AppCompatButton btnOpenPowerSettings;
    public final AppCompatImageView ivHelpBack;
    public final TextView tvHelpAsusDesc, tvHelpHuaweiDesc, tvHelpLenovoDesc, tvHelpOnePlusDesc, tvHelpOppoDesc,
            tvHelpOthersDesc, tvHelpSamsungDesc, tvHelpXiaomiDesc, tvHelpXperiaDesc;

    /**
     * Rows and labels arrive as two runs in the same alphabetical order, and the nth LinearLayout
     * row argument pairs with the nth TextView argument. rootId sits between the two runs, so both
     * runs must keep their order around it.
     */
    public HelpViews(LinearLayout root, LinearLayout btnHelpAsus, LinearLayout btnHelpHuawei,
                     LinearLayout btnHelpLenovo, LinearLayout btnHelpOnePlus, LinearLayout btnHelpOppo,
                     LinearLayout btnHelpOthers, LinearLayout btnHelpSamsung, LinearLayout btnHelpXiaomi,
                     LinearLayout btnHelpXperia, AppCompatButton btnOpenPowerSettings, AppCompatImageView ivHelpBack,
                     LinearLayout rootId, TextView asus, TextView huawei, TextView lenovo, TextView onePlus,
                     TextView oppo, TextView others, TextView samsung, TextView xiaomi, TextView xperia) {
        this.root = root;
        this.btnHelpAsus = btnHelpAsus;
        this.btnHelpHuawei = btnHelpHuawei;
        this.btnHelpLenovo = btnHelpLenovo;
        this.btnHelpOnePlus = btnHelpOnePlus;
        this.btnHelpOppo = btnHelpOppo;
        this.btnHelpOthers = btnHelpOthers;
        this.btnHelpSamsung = btnHelpSamsung;
        this.btnHelpXiaomi = btnHelpXiaomi;
        this.btnHelpXperia = btnHelpXperia;
        this.btnOpenPowerSettings = btnOpenPowerSettings;
        this.ivHelpBack = ivHelpBack;
        // Each label is stored under the tvHelp…Desc name of the row it pairs with.
        this.tvHelpAsusDesc = asus;
        this.tvHelpHuaweiDesc = huawei;
        this.tvHelpLenovoDesc = lenovo;
        this.tvHelpOnePlusDesc = onePlus;
        this.tvHelpOppoDesc = oppo;
        this.tvHelpOthersDesc = others;
        this.tvHelpSamsungDesc = samsung;
        this.tvHelpXiaomiDesc = xiaomi;
        this.tvHelpXperiaDesc = xperia;
    }
}
