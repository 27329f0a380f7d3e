package preference.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

import app.search.BackupListAdapter;

import dialogs.MismatchDialogBuilder;

import inc.trilokia.addon.preference.manager.R;
import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import ui.AlertBuilder;

/**
 * The backups dialog of one file (FULL_PATH argument): a row per backup, to compare with the file
 * or to delete. Restoring goes through the store, the screen that shows the file.
 */
public final class PresetEntry extends g1.q_2 {
    public PresetStore store;
    public String fullPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        store = (PresetStore) getHostActivity();
        fullPath = arguments.getString("FULL_PATH");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PreferencesActivity activity = (PreferencesActivity) store;
        ListView listView = new ListView(requireContext());
        listView.setAdapter(new BackupListAdapter(this, activity, fullPath, activity.prefs.map.get(fullPath)));
        MismatchDialogBuilder builder = new MismatchDialogBuilder(requireContext());
        AlertBuilder params = builder.params;
        params.title = params.context.getText(R.string.backups_title);
        params.view = listView;
        params.negativeButtonText = params.context.getText(R.string.close);
        return builder.create();
    }
}
