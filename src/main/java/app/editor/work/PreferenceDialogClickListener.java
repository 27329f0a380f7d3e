/*
 * Click handler for single-choice dialogs. Mode 0 treats the owner as MainActivity: it stores the
 * chosen index under "APPEARANCE" and applies the matching night mode. Any other mode treats it as
 * PreferencesActivity: it sets the sort type, stores the index under "KEY_SORT_TYPE", and re-sorts
 * every open PreferenceFragment.
 */
package app.editor.work;

import android.content.DialogInterface;

import theme.ThemeApplier;
import g.j_2;

import g1.y_2;

import inc.trilokia.addon.preference.manager.ui.activity.MainActivity;
import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import java.util.List;

import n.AppUtils;

import preference.dialog.PreferenceFragment;

import sort.SortTypes;

public final class PreferenceDialogClickListener implements DialogInterface.OnClickListener {

  /**
   * Cast to MainActivity or PreferencesActivity by mode; a wrong pairing throws
   * ClassCastException.
   */
  public final j_2 owner;

  public final int mode;

  public PreferenceDialogClickListener(j_2 owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }


  @Override
  public void onClick(DialogInterface dialog, int which) {

    switch (mode) {

      case 0: {
        var activity = (MainActivity) this.owner;

        var preferences = AppUtils.getDefaultPreferences(activity);
        // The raw item index is stored, not the night-mode value derived from it.
        preferences.edit().putInt("APPEARANCE", which).apply();

        int nightMode;

        // Items 1 and 2 select their night mode, any other item follows the system (-1).
        if(which == 1) {

          nightMode = 1;
        } else if (which == 2) {

          nightMode = 2;
        } else {
          nightMode = -1;
        }
        ThemeApplier.applyNightMode(nightMode);
        dialog.dismiss();
        break;
      }

      default: {
        var activity = (PreferencesActivity) this.owner;

        // which indexes SortTypes.getIds(2); a value outside that array throws.
        PreferencesActivity.sortType = SortTypes.getIds(2)[which];

        var preferences = AppUtils.getDefaultPreferences(activity);

        // The index is stored, not the id, so the id is looked up again from SortTypes when the
        // index is read.
        preferences.edit().putInt("KEY_SORT_TYPE", which).apply();

        List<y_2> items = (List<y_2>) activity.n().c.getFragments();
        // Only PreferenceFragment instances that have a loaded document are re-sorted and
        // refreshed; other fragments are skipped.
        for (var item : items) {
          if (item instanceof PreferenceFragment) {
            PreferenceFragment fragment = (PreferenceFragment) item;
            var document = fragment.document;
            if (document != null) {
              document.sortEntries();
              fragment.refresh();
            }
          }
        }
        dialog.dismiss();
      }
    }
  }
}
