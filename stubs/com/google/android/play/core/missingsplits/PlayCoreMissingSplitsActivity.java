// Stand-in for Play Core's missing-splits screen (Play Core is not served by the registries this
// build reaches): App.onCreate only names this class, to find and open it when splits are missing.
package com.google.android.play.core.missingsplits;

import android.app.Activity;

public class PlayCoreMissingSplitsActivity extends Activity {
}
