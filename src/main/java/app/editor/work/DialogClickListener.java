/*
 * Runs the confirm action of a dialog, chosen by kind. Kind 0 applies a preset to the activity's
 * own package in the background, and PresetResultHandler kind 3 merges the restored values and
 * reloads. Any other kind starts BackgroundTask kind 2 with a PresetEntry's store, the chosen
 * string and the entry's full path, and reports to a ListenerHolder for that entry.
 */
package app.editor.work;

import android.content.DialogInterface;

import callbacks.ListenerHolder;

import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import preference.dialog.PreferenceDiffDialog;
import preference.dialog.PresetEntry;
import preference.dialog.PresetStore;

import app.util2.AsyncExecutor;
import app.util2.PackageMapEntry;

import g1.y_2;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object value;

    /**
     * onClick casts target and value by kind: a PreferencesActivity and a PackageMapEntry for kind
     * 0, otherwise a PreferenceDiffDialog and a String.
     */
    public DialogClickListener(Object target, Object value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0: {
                PreferencesActivity preferencesActivity = (PreferencesActivity) target;
                PackageMapEntry packageMapEntry = (PackageMapEntry) value;
                String packageName = preferencesActivity.packageName;
                AsyncExecutor.submitWithCallback(new BackgroundTask(preferencesActivity, packageName, packageMapEntry, 0), new PresetResultHandler(preferencesActivity, 3));
                return;
            }
            default: {
                PreferenceDiffDialog preferenceDiffDialog = (PreferenceDiffDialog) target;
                String selected = (String) value;
                y_2 parent = preferenceDiffDialog.parent;
                // When the dialog's parent is not a PresetEntry, or the entry has no store, the
                // click does nothing.
                if (parent instanceof PresetEntry) {
                    PresetEntry presetEntry = (PresetEntry) parent;
                    PresetStore presetStore = presetEntry.store;
                    if (presetStore != null) {
                        String presetName = presetEntry.fullPath;
                        AsyncExecutor.submitWithCallback(new BackgroundTask(presetStore, selected, presetName, 2), new ListenerHolder(6, presetEntry));
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
