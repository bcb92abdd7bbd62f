package contract;

import android.app.Activity;
import android.content.Context;

/** A screen as its presenter sees it. */
public interface ActivityContext {
    Context getContext();

    Activity getActivity();
}
