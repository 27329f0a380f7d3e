package callback;

import android.view.View;

import app.util2.ResultCallback;

import inc.trilokia.addon.preference.manager.R;
import inc.trilokia.addon.preference.manager.ui.activity.GlobalSearchActivity;

/**
 * Ends a global search: hides the progress and shows the match and app counts. The result is
 * SearchTask's {matchCount, totalApps}, or null when the search was interrupted.
 */
public final class SearchCallback implements ResultCallback {
    public final int requestId;
    public final GlobalSearchActivity activity;

    public SearchCallback(int requestId, GlobalSearchActivity activity) {
        this.requestId = requestId;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        GlobalSearchActivity activity = this.activity;
        // A newer search owns the screen; this one only ends its own request.
        if (requestId != activity.pendingCount || activity.isFinishing()) {
            return;
        }
        activity.searchTask = null;
        activity.progressView.setVisibility(View.GONE);
        if (result != null) {
            int[] counts = (int[]) result;
            activity.statusText.setText(activity.getString(R.string.global_search_done, counts[0], counts[1]));
        }
    }
}
