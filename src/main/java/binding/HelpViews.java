package binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

/** Views of include_help; viewM to viewU are the vendors' descriptions in id order. */
public class HelpViews {
    public final LinearLayout root;
    public final LinearLayout btnHelpAsus, btnHelpHuawei, btnHelpLenovo, btnHelpOnePlus, btnHelpOppo,
            btnHelpOthers, btnHelpSamsung, btnHelpXiaomi, btnHelpXperia;
    public final AppCompatButton btnOpenPowerSettings;
    public final AppCompatImageView ivHelpBack;
    public final TextView viewM, viewN, viewO, viewP, viewQ, viewR, viewS, viewT, viewU;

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
        this.viewM = asus;
        this.viewN = huawei;
        this.viewO = lenovo;
        this.viewP = onePlus;
        this.viewQ = oppo;
        this.viewR = others;
        this.viewS = samsung;
        this.viewT = xiaomi;
        this.viewU = xperia;
    }
}
