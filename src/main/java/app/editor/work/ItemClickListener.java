/*
 * Item-click listener with two behaviours, chosen by mode. Mode 0 treats the owner as
 * MainActivity: with root it opens PreferencesActivity for the tapped app, and without root it
 * starts a root check instead. Any other mode treats the owner as a PreferenceFragment, maps the
 * tapped entry's value type to a numeric type code, and either opens the editor or shows an
 * "unsupported" tooltip.
 */
package app.editor.work;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.prefs.AppEntry;

import inc.trilokia.addon.preference.manager.R;
import inc.trilokia.addon.preference.manager.ui.activity.MainActivity;
import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import java.util.Map;
import java.util.Set;

import n.AppUtils;

import preference.dialog.PreferenceFragment;

import app.util2.AsyncExecutor;

public final class ItemClickListener implements AdapterView.OnItemClickListener {

    public final int mode;

    public final Object owner;


    public ItemClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        switch (mode) {

            case 0: {

                final MainActivity activity = (MainActivity) owner;

                // Without root the tap opens nothing. It runs ShellRootCheck in the background,
                // and MainActivityCallback mode 2 shows the root dialog with the result.
                if (MainActivity.rootGranted) {
                    var adapter = activity.appAdapter;
                    var apps = adapter.visibleItems;
                    // position indexes visibleItems, the list currently shown, not the full app
                    // list.
                    final AppEntry app = (AppEntry) apps.get(position);
                    Intent intent = new Intent(activity, PreferencesActivity.class);
                    intent.putExtra("KEY_ICON_URI", app.iconUri);
                    intent.putExtra("EXTRA_TITLE", app.label);
                    intent.putExtra("EXTRA_PACKAGE_NAME", app.applicationInfo.packageName);
                    // Started through the activity's launcher rather than startActivity, so the
                    // activity receives the result.
                    activity.permissionLauncher.launch(intent);
                } else {
                    AsyncExecutor.submitWithCallback(new ShellRootCheck(0),
                        new MainActivityCallback(activity, 2));
                }
                break;
            }

            default: {

                var fragment = (PreferenceFragment) owner;

                Object item = fragment.listView.getAdapter().getItem(position);
                // The adapter's items are assumed to be Map.Entry<String, Object>.
                var entry = (Map.Entry<String, Object>) item;

                var value = entry.getValue();

                // Type code of the value; 8 marks an unsupported type.
                int type;
                // The checks are disjoint, so their order does not matter. Example: 42L gives 5, a
                // Set gives 6, and a null value fails every instanceof and gives 8.
                if (value instanceof String) {
                    type = 2;
                } else if (value instanceof Integer) {
                    type = 3;
                } else if (value instanceof Long) {
                    type = 5;
                } else if (value instanceof Float) {
                    type = 4;
                } else if (value instanceof Double) {
                    type = 7;
                } else if (value instanceof Boolean) {
                    type = 1;
                } else if (value instanceof Set) {
                    type = 6;
                } else {
                    type = 8;
                }

                var isUnsupported = type == 8;
                if (isUnsupported) {

                    AppUtils.showTooltipRes(fragment.requireView(),
                        R.string.preference_unsupported);
                } else {

                    var label = entry.getKey();
                    value = entry.getValue();
                    // Every tap from this list passes true as the last argument to openEditor.
                    boolean existing = true;

                    fragment.openEditor(type, value, label, existing);
                }
            }
        }
    }
}
