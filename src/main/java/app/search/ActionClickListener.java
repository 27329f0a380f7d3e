/*
 * Handles a click tied to one backup path, with the kind of click chosen by action. Action 0 opens
 * a PreferenceDiffDialog for the preset's full path and this backup. Any other value deletes the
 * backup: the path is removed from the activity's per-key backup map, the file is deleted and the
 * map is saved through PresetManager. The adapter then either refreshes its list or dismisses the
 * preset entry when no backups remain for the key.
 */
package app.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import g1.q0_2;

import app.data.PresetManager;

import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import java.util.HashMap;
import java.util.List;

import preference.dialog.PreferenceDiffDialog;
import preference.dialog.PresetEntry;

public final class ActionClickListener implements View.OnClickListener {

    public final BackupListAdapter owner;
    public final String backupPath;
    /**
     * 0 shows the diff; any other value deletes the backup.
     */
    public final int action;

    public ActionClickListener(BackupListAdapter owner, String backupPath, int action) {
        this.action = action;
        this.owner = owner;
        this.backupPath = backupPath;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch(action) {
            case 0: {
                PresetEntry entry = owner.preset;
                q0_2 manager = entry.getScreenManager();
                String fullPath = entry.fullPath;
                PreferenceDiffDialog diffDialog = new PreferenceDiffDialog();
                Bundle bundle = new Bundle();
                bundle.putString("FULL_PATH", fullPath);
                bundle.putString("BACKUP", backupPath);
                diffDialog.setArguments(bundle);
                diffDialog.show(manager, "DiffDialogFragment");
            break;
            }

            default: {
                BackupListAdapter backupAdapter = owner;
                PreferencesActivity prefsActivity = (PreferencesActivity) backupAdapter.host;
                String key = backupAdapter.fileKey;
                HashMap backups = prefsActivity.prefs.map;
                // Backups are grouped under the file key, and when the last path for a key is
                // removed the key goes too, so this code leaves no empty list behind.
                if (backups.containsKey(key)) {
                    List keyBackups = (List) backups.get(key);
                    keyBackups.remove(backupPath);
                    if (keyBackups.isEmpty()) {
                        backups.remove(key);
                    }
                }
                prefsActivity.deleteFile(backupPath);
                // Saving follows the map edit and file delete, so the stored map lists only the
                // backups that remain.
                PresetManager.save(prefsActivity, prefsActivity.packageName, prefsActivity.prefs);
                prefsActivity.invalidateOptionsMenu();
                // Re-read after saving; null here means the key was removed above, which leads to
                // the dismiss branch.
                List list = (List) prefsActivity.prefs.map.get(key);
                backupAdapter.items = list;
                if (list != null && !list.isEmpty()) {
                    backupAdapter.notifyDataSetChanged();
                } else {
                    // With no backups left, the entry is closed and its host's options menu is
                    // rebuilt, as the preferences activity's menu was above.
                    PresetEntry entry = backupAdapter.preset;
                    entry.dismiss();
                    Activity activity = entry.getHostActivity();
                    // A null host activity is skipped.
                    if (activity != null) {
                        activity.invalidateOptionsMenu();
                    }
                }
            break;
            }
        }
    }
}
