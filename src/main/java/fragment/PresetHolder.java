package fragment;

import android.view.MenuItem;

import inc.trilokia.addon.preference.manager.R;
import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import preference.dialog.PreferenceFragment;

import widget.SearchListener;

/**
 * The menu part of the preferences page shown now: the search field filters it, and the file
 * items act on its file.
 */
public final class PresetHolder implements SearchListener {
    public final PreferenceFragment fragment;

    public PresetHolder(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryChanged(String query) {
        PreferenceFragment.applyFilter(fragment, query);
        return true;
    }

    /**
     * Handles the items about the page's file; false for any other item.
     */
    public boolean handleItem(MenuItem item) {
        PreferencesActivity activity = (PreferencesActivity) fragment.getHostActivity();
        int itemId = item.getItemId();
        if (itemId == R.id.action_backup) {
            activity.backupFile(fragment.fileName);
        } else if (itemId == R.id.action_backups) {
            activity.showBackups(fragment.fileName);
        } else if (itemId == R.id.action_raw_editor) {
            activity.openRawEditor(fragment.fileName);
        } else {
            return false;
        }
        return true;
    }
}
