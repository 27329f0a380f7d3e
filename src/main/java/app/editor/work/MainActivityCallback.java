/*
 * Receives background results for MainActivity, and mode picks how they are handled. Mode 1
 * installs a loaded app list, mode 2 shows the root dialog, and any other mode shows the dialog
 * and then loads apps when root is granted. onUpdate only refreshes the current adapter.
 */
package app.editor.work;

import inc.trilokia.addon.preference.manager.ui.activity.MainActivity;

import java.util.ArrayList;

import app.prefs.AppEntry;

import app.search.AppListAdapter;

import result.ActivityResult;
import result.ResultListener;

import n.AppUtils;

import app.util2.ResultCallback;

public final class MainActivityCallback implements ResultListener, ResultCallback {

    public final int mode;

    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onUpdate(Object result) {
        ActivityResult result2 = (ActivityResult) result;

        var adapter = activity.appAdapter;
        // The adapter is null until the first list has loaded, and the refresh is skipped then.
        if (adapter != null) {

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResult(Object result) {

        var activity = this.activity;

        switch (mode) {

            case 1: {

                var appList = (ArrayList<AppEntry>) result;
                // loadTask is cleared before the finishing check, so the reference is dropped even
                // when the activity is going away.
                activity.loadTask = null;

                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                if (appList == null) {
                    // A null result is treated as an empty list, so the adapter can still show the
                    // empty view.
                    appList = new ArrayList<>();
                }

                AppListAdapter adapter = new AppListAdapter(activity, appList, activity.emptyView);
                activity.appAdapter = adapter;
                activity.appList.setAdapter(adapter);

                AppUtils.setVisibilityAnimated(activity, activity.loadingView, false, false);
                AppUtils.setVisibilityAnimated(activity, activity.appList, true, true);
            }
            break;

            case 2: {

                var granted = (Boolean) result;
                activity.showRootDialog(granted);
                break;
            }

            default: {

                var granted = (Boolean) result;
                activity.showRootDialog(granted);

                // This tests the static rootGranted flag, not the granted value that was just
                // received.
                if (MainActivity.rootGranted) {
                    activity.loadApps();
                }

            }
        }
    }
}
