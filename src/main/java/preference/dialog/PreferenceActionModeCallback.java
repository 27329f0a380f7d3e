/*
 * Runs the multi-select action mode of a PreferenceFragment's list. Checking an item records its
 * entry in the adapter's selection map, which delete and copy read back. Delete rebuilds the
 * document from the unselected visible entries and saves it, select all checks or unchecks every
 * row, and copy puts the selected pairs on the clipboard. Ending the mode clears the selection and
 * asks callback to invalidate the options menu.
 */
package preference.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import app.prefs.PreferencesDocument;
import app.search.PreferenceListAdapter;

import app.text.StringUtils;

import ui.HtmlHelper;
import g.j_2;

import inc.trilokia.addon.preference.manager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import n.AppUtils;

public final class PreferenceActionModeCallback implements AbsListView.MultiChoiceModeListener {
    public final PreferenceFragment owner;
    public final j_2 callback;

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        PreferenceFragment owner = this.owner;
        if (itemId == R.id.action_delete) {
            PreferenceListAdapter adapter = (PreferenceListAdapter) owner.listView.getAdapter();
            HashMap selection = adapter.selection;
            ArrayList list = new ArrayList();
            Iterator it = ((List) adapter.visibleEntries).iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // An entry survives unless its selection value is true, and surviving entries also
                // lose any false mark. Selected entries are left out of list, which is how they
                // get deleted. Example: visible entries a, b and c with only b marked true keep
                // [a, c].
                if (!selection.containsKey(entry) || !((Boolean) selection.get(entry)).booleanValue()) {
                    selection.remove(entry);
                    list.add(entry);
                }
            }
            PreferencesDocument preferencesDocument = adapter.prefs.document;
            // The document's entry list and its key-to-value map are both rebuilt from list and
            // then sorted. After that the adapter shows the same list, the file is saved and the
            // views are updated.
            preferencesDocument.entries = list;
            preferencesDocument.values = new HashMap();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Map.Entry entry = (Map.Entry) list.get(i);
                preferencesDocument.values.put((String) entry.getKey(), entry.getValue());
            }
            preferencesDocument.sortEntries();
            adapter.visibleEntries = list;
            owner.saveFile();
            owner.updateViews();
            actionMode.finish();
        } else if (itemId == R.id.action_select_all) {
            // If any row is unchecked, every row gets checked; otherwise every row gets unchecked.
            // With 3 of 5 checked, check is true; with 5 of 5, it is false.
            boolean check = owner.listView.getCheckedItemCount() != owner.listView.getCount();
            for (int i = 0; i < owner.listView.getCount(); i++) {
                owner.listView.setItemChecked(i, check);
            }
        } else {
            if (itemId != R.id.action_copy) {
                return false;
            }
            PreferenceListAdapter adapter = (PreferenceListAdapter) owner.listView.getAdapter();
            Context context = owner.requireContext();
            StringBuilder sb = new StringBuilder();
            for (Map.Entry entry : (List<Map.Entry>) adapter.visibleEntries) {
                Boolean selected = (Boolean) adapter.selection.get(entry);
                if (selected != null && selected.booleanValue()) {
                    // Lines are joined by newlines with no trailing one. Two selected entries give
                    // a = 1, a newline, then b = x. An entry absent from selection counts as not
                    // selected.
                    if (sb.length() > 0) {
                        sb.append('\n');
                    }
                    sb.append((String) entry.getKey());
                    sb.append(" = ");
                    sb.append(StringUtils.valueToString(entry.getValue()));
                }
            }
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("preferences", sb.toString()));
            }
            // The copied tooltip is shown and the mode finishes even when no clipboard service was
            // found.
            AppUtils.showTooltipRes(owner.requireView(), R.string.copied);
            actionMode.finish();
        }
        return true;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.selected_menu, menu);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        ListAdapter adapter = this.owner.listView.getAdapter();
        // When the list has no adapter, clearing is skipped; the options menu is invalidated
        // either way.
        if (adapter != null) {
            ((PreferenceListAdapter) adapter).selection.clear();
            ((PreferenceListAdapter) adapter).notifyDataSetChanged();
        }
        this.callback.invalidateOptionsMenu();
    }

    @Override
    public final void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
        PreferenceFragment owner = this.owner;
        PreferenceListAdapter adapter = (PreferenceListAdapter) owner.listView.getAdapter();
        // The position indexes visibleEntries, so selection keys are the same entry objects that
        // delete and copy look up.
        adapter.selection.put((Map.Entry) adapter.visibleEntries.get(position), Boolean.valueOf(checked));
        adapter.notifyDataSetChanged();
        int checkedItemCount = owner.listView.getCheckedItemCount();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The title is the checked row count in bold. API 24 and later go through HtmlHelper;
            // older releases use the single-argument Html.fromHtml.
            actionMode.setTitle(HtmlHelper.fromHtml("<b>" + checkedItemCount + "</b>"));
            return;
        }
        actionMode.setTitle(Html.fromHtml("<b>" + checkedItemCount + "</b>"));
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false reports that the menu was not changed.
        return false;
    }

    public PreferenceActionModeCallback(j_2 themeHost, PreferenceFragment preferenceFragment) {
        this.owner = preferenceFragment;
        this.callback = themeHost;
    }
}
