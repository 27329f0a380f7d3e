/*
 * Receives background results for a PreferenceFragment, with kind choosing how. Kind 0 takes a
 * loaded PreferencesDocument; any other kind takes a save outcome as a Boolean. In both cases the
 * UI is touched only when the fragment is added and has a view.
 */
package preference.dialog;

import app.prefs.PreferencesDocument;

import g1.y_2;

import inc.trilokia.addon.preference.manager.R;

import n.AppUtils;

import app.util2.ResultCallback;

public final class PreferenceResultListener implements ResultCallback {
    public final int kind;
    public final PreferenceFragment owner;

    @Override
    public final void onResult(Object result) {
        switch (this.kind) {
            case 0:
                PreferencesDocument document = (PreferencesDocument) result;
                PreferenceFragment fragment = this.owner;
                // pendingLoad is cleared before the checks, so it is reset even when the result is
                // then dropped.
                fragment.pendingLoad = null;
                if (fragment.isAdded()) {
                    if (fragment.view != null) {
                        fragment.applyDocument(document, true);
                        return;
                    }
                    return;
                }
                return;
            default:
                Boolean saved = (Boolean) result;
                y_2 fragment2 = this.owner;
                if (fragment2.isAdded()) {
                    // Only Boolean.TRUE counts as success; false or null shows the save-failure
                    // tooltip.
                    if (fragment2.view != null && !Boolean.TRUE.equals(saved)) {
                        AppUtils.showTooltipRes(fragment2.requireView(), R.string.toast_save_fail);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public PreferenceResultListener(PreferenceFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
