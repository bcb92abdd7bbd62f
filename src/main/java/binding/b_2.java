package binding;

import android.view.View;

/**
 * Views of navigation_menu, include_about and recycler_alarm_item, in the order of their ids: b is
 * the root, c to i the children.
 */
public class b_2 {
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;
    public final View i;

    public b_2(View b, View c, View d, View e, View f, View g, View h, View i) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }
}
