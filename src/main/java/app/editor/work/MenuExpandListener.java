/*
 * Resets a search filter when its menu item collapses, by passing null to MainActivity.filterApps
 * for kind 0 or to PreferenceFragment.applyFilter on the holder's fragment for other kinds.
 */
package app.editor.work;

import android.view.MenuItem;

import inc.trilokia.addon.preference.manager.ui.activity.MainActivity;

import preference.dialog.PreferenceFragment;

import fragment.PresetHolder;

public final class MenuExpandListener implements MenuItem.OnActionExpandListener {
    public final int kind;

    public final Object target;

    public MenuExpandListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                MainActivity.filterApps((MainActivity) this.target, null);
                return true;
            default:
                PreferenceFragment.applyFilter(((PresetHolder) this.target).fragment, null);
                return true;
        }
    }

    /**
     * Expanding needs no work, so both kinds just return true to let the item expand.
     */
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                return true;
            default:
                return true;
        }
    }
}
