// Stand-in for AndroidX AppCompat's SuggestionsAdapter (a SearchView's suggestion list).
package widget;

import android.app.SearchableInfo;
import android.database.Cursor;
import android.view.View;

import adapters.CursorListAdapter;

public abstract class SuggestionListAdapter extends CursorListAdapter {
    public View queryView;
    public SearchableInfo queryInfo;

    /** No suggestion provider is used here, so there are no suggestions. */
    public Cursor fetchSuggestions(SearchableInfo searchable, String query) {
        return null;
    }
}
