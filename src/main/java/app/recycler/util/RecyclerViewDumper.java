/*
 * Appends the result of the recycler view's z() to the given builder and returns all the builder's
 * text, including anything it held before.
 */
package app.recycler.util;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewDumper {
    public static String appendViewInfo(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.z());
        return builder.toString();
    }
}
