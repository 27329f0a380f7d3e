/*
 * Row click listener with two behaviours. Mode 0 opens a search result's file in
 * PreferencesActivity. Any other mode toggles an app as a favorite, storing the favorite package
 * names as a string set under "FAVORITES_KEY".
 */
package app.editor.work;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.prefs.AppEntry;

import app.search.AppListAdapter;

import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import java.util.HashSet;

import n.AppUtils;

public final class RowClickListener implements View.OnClickListener {

  public final int mode;

  public final Object owner;

  public final Object item;

  public RowClickListener(Object owner, Object item, int mode) {

    this.mode = mode;
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void onClick(View v) {

    switch (mode) {

      // Toggles the app as a favorite.
      default: {
        var adapter = (AppListAdapter) owner;
        var app = (AppEntry) item;

        // The previous state is captured before toggling and decides whether the package is added
        // or removed.
        var selected = app.selected;
        app.setSelected(!selected);

        var activity = adapter.activity;

        var packageName = app.applicationInfo.packageName;

        var preferences = AppUtils.getDefaultPreferences(activity);
        var favorites = preferences.getStringSet("FAVORITES_KEY", null);

        // The stored set is copied, because a set returned by getStringSet must not be modified. A
        // missing set starts empty.
        var updated = favorites == null ?
          new HashSet<String>() :
          new HashSet<>(favorites);

        // Example: an unselected app becomes selected and its package is added. Removing a package
        // that is not in the set changes nothing.
        if (!selected) {
          updated.add(packageName);
        } else {
          updated.remove(packageName);
        }
        AppUtils.getDefaultPreferences(activity)
          .edit()
          .putStringSet("FAVORITES_KEY", updated)
          .apply();
        adapter.notifyDataSetChanged();
        break;
      }

      // Opens the file of a search result.
      case 0: {
        var adapter = (SearchResultAdapter) this.owner;
        var result = (SearchResult) item;

        Context context = adapter.activity;

        // The package, label and file path identify which file PreferencesActivity opens.
        context.startActivity(new Intent(context, PreferencesActivity.class)
          .putExtra("EXTRA_PACKAGE_NAME", result.packageName)
          .putExtra("EXTRA_TITLE", result.appLabel)
          .putExtra("EXTRA_FILE", result.filePath));
      }
    }
  }
}
