/*
 * Finishes a backup from its Boolean outcome: on success it records the key and value in the
 * activity's prefs, saves them with PresetManager, refreshes the options menu and shows a success
 * tooltip; otherwise it shows a failure tooltip.
 */
package app.editor.work;

import inc.trilokia.addon.preference.manager.R;
import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import app.data.PresetManager;
import app.util2.ResultCallback;

import n.AppUtils;

public final class BackupCallback implements ResultCallback {
    public final PreferencesActivity activity;
    public final String key;
    public final String value;

    public BackupCallback(PreferencesActivity preferencesActivity, String key, String value) {
        this.activity = preferencesActivity;
        this.key = key;
        this.value = value;
    }

    public final void onResult(Object result) {
        Boolean success = (Boolean) result;
        PreferencesActivity preferencesActivity = this.activity;
        // The result can come back after the activity has closed, so prefs, menu and views are
        // only touched while it is alive; otherwise the outcome is dropped.
        if (!preferencesActivity.isFinishing() && !preferencesActivity.isDestroyed()) {
            // A null result counts as failure.
            if (Boolean.TRUE.equals(success)) {
                preferencesActivity.prefs.addValue(this.key, this.value);
                PresetManager.save(preferencesActivity, preferencesActivity.packageName, preferencesActivity.prefs);
                // The backups item shows once the file has a backup.
                preferencesActivity.invalidateOptionsMenu();
                AppUtils.showTooltipRes(preferencesActivity.findViewById(android.R.id.content), R.string.toast_backup_success);
                return;
            }
            AppUtils.showTooltipRes(preferencesActivity.findViewById(android.R.id.content), R.string.toast_backup_fail);
        }
    }
}
