package preference.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import app.data.PresetManager;
import app.editor.work.ItemClickListener;
import app.editor.work.LoadTask;
import app.editor.work.WriteTask;
import app.prefs.PreferencesDocument;
import app.search.PreferenceListAdapter;
import app.util2.AsyncExecutor;

import dialog.InputDialog;

import g.j_2;

import inc.trilokia.addon.preference.manager.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import n.AppUtils;

/**
 * One page of the preferences screen: the entries of the file in the FILE argument, loaded
 * through the root shell and written back after every change.
 */
public final class PreferenceFragment extends g1.y_2 {
    public String fileName;
    public String packageName;
    public PreferencesDocument document;
    public final EntryList entries = new EntryList(this);
    public ListView listView;
    public View loadingView;
    public View emptyView;
    /**
     * The running load of the file.
     */
    public Future pendingLoad;
    /**
     * The search field of the screen while this page is shown.
     */
    public View searchView;

    /**
     * The document's entries; toList gives a copy in their current order.
     */
    public static final class EntryList {
        public final PreferenceFragment owner;

        public EntryList(PreferenceFragment owner) {
            this.owner = owner;
        }

        public ArrayList toList() {
            PreferencesDocument document = owner.document;
            return document == null ? new ArrayList() : new ArrayList(document.getEntries());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        fileName = arguments.getString("FILE");
        packageName = arguments.getString("PACKAGE_NAME");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preferences, container, false);
        ((TextView) view.findViewById(R.id.file_path)).setText(PresetManager.formatPath(fileName));
        listView = view.findViewById(R.id.listView);
        loadingView = view.findViewById(R.id.loadingView);
        emptyView = view.findViewById(R.id.emptyView);
        listView.setOnItemClickListener(new ItemClickListener(1, this));
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new PreferenceActionModeCallback((j_2) getHostActivity(), this));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        reloadPreferences();
    }

    /**
     * The shown page changed: the screen's menu is built again for this page.
     */
    @Override
    public void onResume() {
        getHostActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        if (pendingLoad != null) {
            pendingLoad.cancel(true);
        }
    }

    public void reloadPreferences() {
        if (pendingLoad != null) {
            pendingLoad.cancel(true);
        }
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        pendingLoad = AsyncExecutor.submitWithCallback(new LoadTask(1, fileName), new PreferenceResultListener(this, 0));
    }

    /**
     * Lists the document's entries; animate fades the list in.
     */
    public void applyDocument(PreferencesDocument document, boolean animate) {
        this.document = document;
        listView.setAdapter(new PreferenceListAdapter((j_2) getHostActivity(), this));
        loadingView.setVisibility(View.GONE);
        updateViews();
        if (animate) {
            listView.startAnimation(AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in));
        }
    }

    /**
     * Shows the entries again after the document changed.
     */
    public void refresh() {
        PreferenceListAdapter adapter = (PreferenceListAdapter) listView.getAdapter();
        if (adapter != null) {
            adapter.visibleEntries = entries.toList();
            adapter.notifyDataSetChanged();
        }
        updateViews();
    }

    /**
     * Writes the entries to the file; a failure is shown by PreferenceResultListener.
     */
    public void saveFile() {
        byte[] bytes;
        try {
            bytes = document.toBytes();
        } catch (IOException e) {
            AppUtils.showTooltipRes(requireView(), R.string.toast_save_fail);
            return;
        }
        AsyncExecutor.submitWithCallback(new WriteTask(requireContext().getApplicationContext(), bytes, fileName, packageName, 1), new PreferenceResultListener(this, 1));
    }

    /**
     * The empty text shows instead of the list when no entry is shown.
     */
    public void updateViews() {
        boolean empty = listView.getAdapter() == null || listView.getAdapter().isEmpty();
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the editor of an entry of the file; type is ItemClickListener's type code.
     */
    public void openEditor(int type, Object value, String key, boolean existing) {
        new InputDialog(this, type, key, value).show();
    }

    /**
     * Filters the shown entries by query, highlighting the matches; null shows them all.
     */
    public static void applyFilter(PreferenceFragment fragment, String query) {
        PreferenceListAdapter adapter = (PreferenceListAdapter) fragment.listView.getAdapter();
        if (adapter == null) {
            return;
        }
        String trimmed = TextUtils.isEmpty(query) ? null : query.trim();
        adapter.highlightPattern = TextUtils.isEmpty(trimmed) ? null : Pattern.compile(Pattern.quote(trimmed), Pattern.CASE_INSENSITIVE);
        adapter.getFilter().filter(trimmed);
    }

    /**
     * Whether an entry's key or value contains text, ignoring case.
     */
    public static boolean hasMatches(PreferenceFragment fragment, String text) {
        String query = text.toLowerCase(Locale.getDefault());
        for (Object item : fragment.entries.toList()) {
            Map.Entry entry = (Map.Entry) item;
            if (((String) entry.getKey()).toLowerCase(Locale.getDefault()).contains(query)
                    || String.valueOf(entry.getValue()).toLowerCase(Locale.getDefault()).contains(query)) {
                return true;
            }
        }
        return false;
    }
}
