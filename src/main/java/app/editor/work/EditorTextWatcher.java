/*
 * Serves as a TextWatcher in three roles chosen by mode. Mode 0 debounces edits in
 * RawEditorActivity by re-posting its file-load callback on the activity's handler. Mode 1
 * notifies an InputDialog after each change. Any other mode updates a SearchView's views and
 * listener in onTextChanged. afterTextChanged acts only for modes 0 and 1, onTextChanged only for
 * the remaining modes, and beforeTextChanged does nothing.
 */
package app.editor.work;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import callbacks.FileLoadCallback;
import dialog.InputDialog;
import inc.trilokia.addon.preference.manager.ui.activity.RawEditorActivity;

public final class EditorTextWatcher implements TextWatcher {

    public final int mode;
    /**
     * Must be a RawEditorActivity in mode 0, an InputDialog in mode 1, or a SearchView otherwise;
     * call sites are cast without checks.
     */
    public final Object target;

    public EditorTextWatcher(int mode, Object value) {
        this.mode = mode;
        this.target = value;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0: {
                RawEditorActivity rawEditorActivity = (RawEditorActivity) this.target;
                Handler handler = rawEditorActivity.handler;
                FileLoadCallback callback = rawEditorActivity.fileLoadCallback;
                // Debounce: run the callback only after typing pauses
                handler.removeCallbacks(callback);
                // Each change cancels the pending run and posts a new one, so edits at 0, 100 and
                // 200 ms lead to a single run at 450 ms.
                handler.postDelayed(callback, 250L);
                break;
            }
            case 1:
                ((InputDialog) this.target).onInputChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                break;
            default:
                // The second view is shown only when enabled, not suppressed, and the text is empty.
                SearchView searchView = (SearchView) this.target;
                searchView.f0 = searchView.u.getText();
                boolean isEmpty = TextUtils.isEmpty(searchView.f0);
                searchView.v(!isEmpty);
                boolean enabled = searchView.d0;
                int visibility = View.GONE;
                if (enabled && !searchView.T && isEmpty) {
                    searchView.z.setVisibility(View.GONE);
                    visibility = View.VISIBLE;
                }
                searchView.B.setVisibility(visibility);
                searchView.r();
                searchView.u();
                if (searchView.P != null && !TextUtils.equals(charSequence, searchView.e0)) {
                    searchView.P.onQueryChanged(charSequence.toString());
                }
                // The text is stored after the comparison above, so the next change is compared
                // against this one and repeated equal text notifies no one.
                searchView.e0 = charSequence.toString();
                break;
        }
    }
}
