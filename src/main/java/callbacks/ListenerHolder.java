package callbacks;

import android.view.View;

import app.prefs.PreferencesDocument;
import app.util2.ResultCallback;

import inc.trilokia.addon.preference.manager.R;
import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;
import inc.trilokia.addon.preference.manager.ui.activity.RawEditorActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import n.AppUtils;

import preference.dialog.PreferenceDiffDialog;
import preference.dialog.PreferenceFragment;
import preference.dialog.PresetEntry;

/**
 * Takes a background result to its screen; the kind says which. Kind 4: the raw editor's file
 * bytes (RawEditorActivity). Kind 5: the diff lines of a backup (PreferenceDiffDialog). Kind 6: the
 * document of a restored backup, or null when the restore failed (PresetEntry).
 */
public final class ListenerHolder implements ResultCallback {
    public final int kind;
    public final Object target;

    public ListenerHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 4: {
                RawEditorActivity activity = (RawEditorActivity) target;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // A file that cannot be read is shown as empty text.
                String text = result == null ? "" : new String((byte[]) result, StandardCharsets.UTF_8);
                activity.lastText = text;
                activity.editor.setText(text);
                activity.applyHighlighting();
                activity.loadingView.setVisibility(View.GONE);
                break;
            }
            case 5: {
                PreferenceDiffDialog dialog = (PreferenceDiffDialog) target;
                if (!dialog.isAdded()) {
                    return;
                }
                dialog.adapter.clear();
                ArrayList lines = (ArrayList) result;
                if (lines == null || lines.isEmpty()) {
                    dialog.adapter.add(dialog.getString(R.string.diff_none));
                } else {
                    dialog.adapter.addAll(lines);
                }
                break;
            }
            default: {
                PresetEntry entry = (PresetEntry) target;
                PreferencesActivity activity = (PreferencesActivity) entry.store;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                PreferencesDocument document = (PreferencesDocument) result;
                if (document == null) {
                    AppUtils.showTooltipRes(activity.findViewById(android.R.id.content), R.string.toast_save_fail);
                    return;
                }
                // The page of the restored file shows its new entries.
                PreferenceFragment page = activity.pageOf(entry.fullPath);
                if (page != null && page.view != null) {
                    page.applyDocument(document, true);
                }
                if (entry.isAdded()) {
                    entry.dismiss();
                }
                break;
            }
        }
    }
}
