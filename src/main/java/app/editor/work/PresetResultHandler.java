/*
 * Chains the preset, export and reload steps of PreferencesActivity, with each finished step
 * starting the next through a new handler. onUpdate receives results from launched screens: a
 * reload signal for edited files, a Uri to export to, or a Uri to import from. onResult receives
 * background results: export and shortcut outcomes become tooltips, and an imported preset is
 * checked and then applied. An applied preset is merged into prefs and saved before a reload, and
 * the reload's Pair replaces prefs and the file list. onResult's branches act only while the
 * activity is neither finishing nor destroyed.
 */
package app.editor.work;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import dialogs.MismatchDialogBuilder;

import app.prefs.StringMultiMap;

import ui.AlertBuilder;

import inc.trilokia.addon.preference.manager.R;
import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import preference.dialog.PreferenceFragment;

import app.util2.AsyncExecutor;
import app.util2.RestoreResult;
import app.util2.PackageMapEntry;
import app.data.PresetManager;
import app.util2.ResultCallback;

import result.ActivityResult;
import result.ResultListener;

import g1.y_2;

import n.AppUtils;

import widget.SnackbarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

/**
 * The kind picks the branch in each method. onUpdate handles kinds 5, 6 and the rest. onResult
 * handles kinds 1 to 4 and, as its default, the Pair from a file load (built here with kind 8). So
 * one number can mean different things in the two methods.
 */
public final class PresetResultHandler implements ResultCallback, ResultListener {
    public final int kind;
    public final PreferencesActivity activity;

    /**
     * Kind selects the branch, and each step passes the kind for the next; for example, an import
     * Uri leads to kind 2, then 3, then 8.
     */
    public PresetResultHandler(PreferencesActivity preferencesActivity, int kind) {
        this.kind = kind;
        this.activity = preferencesActivity;
    }

    public final void onUpdate(Object result) {
        String file;
        int kind = this.kind;
        PreferencesActivity preferencesActivity = this.activity;
        switch (kind) {
            case 5: {
                ActivityResult activityResult = (ActivityResult) result;
                // Any other result code leaves every page as it is.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    Intent intent = activityResult.data;
                    if (intent == null) {
                        file = null;
                    } else {
                        // A missing intent or extra leaves file null, which reloads every
                        // PreferenceFragment page.
                        file = intent.getStringExtra("EXTRA_FILE");
                    }
                    // Reload the pages of the changed file, or all pages when no file is named
                    for (y_2 page : (List<y_2>) preferencesActivity.n().c.getFragments()) {
                        if ((page instanceof PreferenceFragment) && (file == null || file.equals(((PreferenceFragment) page).fileName))) {
                            ((PreferenceFragment) page).reloadPreferences();
                        }
                    }
                    return;
                }
                return;
            }
            case 6: {
                Uri uri = (Uri) result;
                if (uri != null) {
                    ArrayList uris;
                    // pendingUris is copied into a new list, or an empty one is used when it is
                    // null, so the background write gets its own list.
                    if (preferencesActivity.pendingUris == null) {
                        uris = new ArrayList();
                    } else {
                        uris = new ArrayList(preferencesActivity.pendingUris);
                    }
                    String packageName = preferencesActivity.packageName;
                    // The write's Boolean goes to kind 1, which shows the exported or
                    // export-failed tooltip.
                    AsyncExecutor.submitWithCallback(new WriteTask(preferencesActivity, uri, packageName, uris, 2), new PresetResultHandler(preferencesActivity, 1));
                    return;
                }
                return;
            }
            default: {
                Uri uri = (Uri) result;
                // A null Uri starts nothing; otherwise PresetLoadTask kind 0 reads the archive and
                // kind 2 checks it.
                if (uri != null) {
                    AsyncExecutor.submitWithCallback(new PresetLoadTask(preferencesActivity, uri, 0), new PresetResultHandler(preferencesActivity, 2));
                    return;
                }
                return;
            }
        }
    }

    public final void onResult(Object result) {
        int kind = this.kind;
        PreferencesActivity preferencesActivity = this.activity;
        switch (kind) {
            case 1: {
                Boolean success = (Boolean) result;
                // Background results can arrive after the activity closes, which is why every
                // onResult branch checks this first.
                if (!preferencesActivity.isFinishing() && !preferencesActivity.isDestroyed()) {
                    int messageRes = R.string.preset_export_failed;
                    // Anything but Boolean.TRUE, null included, shows the failure message.
                    if (Boolean.TRUE.equals(success)) {
                        messageRes = R.string.preset_exported;
                    }
                    AppUtils.showTooltipRes(preferencesActivity.findViewById(android.R.id.content), messageRes);
                    return;
                }
                return;
            }
            case 2: {
                PackageMapEntry packageMapEntry = (PackageMapEntry) result;
                if (!preferencesActivity.isFinishing() && !preferencesActivity.isDestroyed()) {
                    // A null entry, as returned when reading failed, or one with no values is
                    // reported as invalid and not applied.
                    if (packageMapEntry == null || packageMapEntry.values.isEmpty()) {
                        AppUtils.showTooltipRes(preferencesActivity.findViewById(android.R.id.content), R.string.preset_invalid);
                        return;
                    }
                    String presetPackage = packageMapEntry.key;
                    // A preset with no recorded package, or one for this package, is applied at
                    // once. One naming another package, say a preset for com.example.other opened
                    // while editing com.example.app, goes through the mismatch dialog first.
                    if (presetPackage == null || presetPackage.equals(preferencesActivity.packageName)) {
                        String packageName = preferencesActivity.packageName;
                        AsyncExecutor.submitWithCallback(new BackgroundTask(preferencesActivity, packageName, packageMapEntry, 0), new PresetResultHandler(preferencesActivity, 3));
                        return;
                    }
                    // The preset belongs to another package: ask before applying it
                    MismatchDialogBuilder mismatchDialogBuilder = new MismatchDialogBuilder(preferencesActivity);
                    AlertBuilder alertBuilder = mismatchDialogBuilder.params;
                    alertBuilder.message = preferencesActivity.getString(R.string.preset_package_mismatch, new Object[]{presetPackage, preferencesActivity.packageName});
                    // Apply runs DialogClickListener kind 0, which starts the same BackgroundTask
                    // and kind 3 handler as the direct path; Cancel gets no listener.
                    DialogClickListener dialogClickListener = new DialogClickListener(preferencesActivity, packageMapEntry, 0);
                    alertBuilder.positiveButtonText = alertBuilder.context.getText(R.string.apply);
                    alertBuilder.positiveButtonListener = dialogClickListener;
                    alertBuilder.negativeButtonText = alertBuilder.context.getText(R.string.dialog_cancel);
                    alertBuilder.negativeButtonListener = null;
                    mismatchDialogBuilder.create().show();
                    return;
                }
                return;
            }
            case 3: {
                RestoreResult restoreResult = (RestoreResult) result;
                if (!preferencesActivity.isFinishing() && !preferencesActivity.isDestroyed()) {
                    // A null result skips the merge and snackbar, but the file list is still
                    // reloaded.
                    if (restoreResult != null) {
                        // Every restored entry is added to prefs, all are then saved once, and the
                        // snackbar shows restoredCount.
                        for (Map.Entry entry : (Set<Map.Entry>) restoreResult.entries.entrySet()) {
                            preferencesActivity.prefs.addValue((String) entry.getKey(), (String) entry.getValue());
                        }
                        PresetManager.save(preferencesActivity, preferencesActivity.packageName, preferencesActivity.prefs);
                        SnackbarUtils.make(preferencesActivity.findViewById(android.R.id.content), preferencesActivity.getString(R.string.preset_applied, new Object[]{Integer.valueOf(restoreResult.restoredCount)})).show();
                    }
                    String packageName = preferencesActivity.packageName;
                    // A load still held in pendingLoad is cancelled before the new one replaces
                    // it, so the activity keeps a single pending load.
                    Future future = preferencesActivity.pendingLoad;
                    if (future != null) {
                        future.cancel(true);
                    }
                    // PresetLoadTask kind 1 returns the files-and-prefs Pair that kind 8, the
                    // default branch, applies.
                    preferencesActivity.pendingLoad = AsyncExecutor.submitWithCallback(new PresetLoadTask(preferencesActivity, packageName, 1), new PresetResultHandler(preferencesActivity, 8));
                    return;
                }
                return;
            }
            case 4: {
                Boolean success = (Boolean) result;
                if (!preferencesActivity.isFinishing() && !preferencesActivity.isDestroyed()) {
                    int messageRes = R.string.shortcut_unsupported;
                    // Any result but TRUE reports shortcuts as unsupported.
                    if (Boolean.TRUE.equals(success)) {
                        messageRes = R.string.shortcut_requested;
                    }
                    AppUtils.showTooltipRes(preferencesActivity.findViewById(android.R.id.content), messageRes);
                    return;
                }
                return;
            }
            default: {
                Pair pair = (Pair) result;
                // pendingLoad is cleared before the alive check, so it never points at a finished
                // load even when the activity is closing.
                preferencesActivity.pendingLoad = null;
                if (!preferencesActivity.isFinishing() && !preferencesActivity.isDestroyed()) {
                    // A null Pair resets to empty prefs and an empty file list rather than keeping
                    // stale values.
                    if (pair == null) {
                        preferencesActivity.prefs = new StringMultiMap();
                    } else {
                        preferencesActivity.prefs = (StringMultiMap) pair.second;
                    }
                    if (pair == null) {
                        preferencesActivity.setPrefFiles(new ArrayList());
                        return;
                    } else {
                        preferencesActivity.setPrefFiles((List) pair.first);
                        return;
                    }
                }
                return;
            }
        }
    }
}
