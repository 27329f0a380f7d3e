/*
 * Filters one of three adapters, chosen by filterMode: 0 for AppListAdapter, 1 for
 * PreferenceListAdapter, and any other value (2 by default) for SuggestionListAdapter.
 * performFiltering builds FilterResults off the UI thread, and publishResults then puts them into
 * the adapter and notifies it. App search is a plain substring match on label or package name.
 * Preference search compiles the query as a case-insensitive regex and runs it over keys and
 * values. Suggestions come from the adapter's fetchSuggestions as a Cursor.
 */
package app.search;

import adapters.CursorListAdapter;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Filter;

import app.prefs.AppEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import widget.SuggestionListAdapter;

public final class SearchFilter extends Filter {

    public final int filterMode;
    /**
     * Cast to the adapter type that matches filterMode, so a mismatch throws ClassCastException.
     */
    public BaseAdapter adapter;

    /**
     * Mode 2 with no adapter; adapter must be set before any filtering.
     */
    public SearchFilter() {
        this.filterMode = 2;
    }

    public SearchFilter(BaseAdapter adapter, int filterMode) {
        this.filterMode = filterMode;
        this.adapter = adapter;
    }

    /**
     * Preference search for mode 1, called from performFiltering.
     */
    private Filter.FilterResults filterEntries(CharSequence charSequence) {
        Filter.FilterResults filterResults = new Filter.FilterResults();
        // A null or empty query returns the full entry list, with toList() called once for the
        // values and once for the count.
        if (charSequence == null || charSequence.length() == 0) {
            synchronized(((PreferenceListAdapter)this.adapter).lock) {
                filterResults.values = ((PreferenceListAdapter)this.adapter).prefs.entries.toList();
                filterResults.count = ((ArrayList) ((PreferenceListAdapter)this.adapter).prefs.entries.toList()).size();
            }
        } else {
            // The query is lower-cased and trimmed, then compiled as a regular expression with
            // flag 2 (CASE_INSENSITIVE). Characters such as '.' or '(' therefore act as regex
            // syntax; a malformed query is matched as plain text.
            String query = charSequence.toString().toLowerCase(Locale.getDefault()).trim();
            Pattern pattern;
            try {
                // For example, "a.c" matches "abc" because '.' is any character, while "a(" fails
                // to compile and is retried as literal text.
                pattern = Pattern.compile(query, Pattern.CASE_INSENSITIVE);
            } catch (PatternSyntaxException e) {
                pattern = Pattern.compile(query, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
            }
            ArrayList arrayList = new ArrayList();
            synchronized(((PreferenceListAdapter)this.adapter).lock) {
                ArrayList entries = (ArrayList)((PreferenceListAdapter)this.adapter).prefs.entries.toList();
                int size = entries.size();
                for(int i = 0; i < size; ++i) {
                    Map.Entry entry = (Map.Entry)entries.get(i);
                    // An entry matches if the pattern is found anywhere in its lower-cased,
                    // trimmed key, or in its value's toString() when the value is non-null.
                    if (pattern.matcher(((String)entry.getKey()).toLowerCase(Locale.getDefault()).trim()).find() || ((entry.getValue() != null) && pattern.matcher(entry.getValue().toString().toLowerCase(Locale.getDefault()).trim()).find())) {
                        arrayList.add(entry);
                    }
                }
            }
            synchronized(((PreferenceListAdapter)this.adapter).lock) {
                filterResults.values = arrayList;
                filterResults.count = arrayList.size();
            }
        }
        return filterResults;
    }

    @Override // android.widget.Filter
    public CharSequence convertResultToString(Object obj) {
        // Only suggestion mode turns a result Cursor into text through the adapter; the other
        // modes use the default.
        switch (filterMode) {
            case 2:
                return ((SuggestionListAdapter) adapter).convertToString((Cursor) obj);
        }
        return super.convertResultToString(obj);
    }

    @Override // android.widget.Filter
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        switch (filterMode) {
            case 0: { // App List Adapter
                Filter.FilterResults filterResults = new Filter.FilterResults();
                if (charSequence == null || charSequence.length() == 0) {
                 // An empty query returns allItems itself rather than a copy, so publishResults
                 // makes visibleItems that same object again.
                 synchronized(((AppListAdapter) this.adapter).lock) {
                   filterResults.values = ((AppListAdapter) this.adapter).allItems;
                   filterResults.count = ((AppListAdapter) this.adapter).allItems.size();
                 }
                } else {
                    // The query is lower-cased in the default locale and trimmed, and labels and
                    // package names are lower-cased but not trimmed before contains; " Cam " finds
                    // "Camera" and com.android.camera.
                    String query = charSequence.toString().toLowerCase(Locale.getDefault()).trim();
                    ArrayList arrayList = new ArrayList();
                // The scan holds the adapter's lock so notifyDataSetChanged cannot sort allItems
                // while it is being iterated.
                synchronized (((AppListAdapter) this.adapter).lock) {
                    Iterator<AppEntry> it = ((AppListAdapter) adapter).allItems.iterator();
                    while (it.hasNext()) {
                        AppEntry next = it.next();
                        if (next.label.toLowerCase(Locale.getDefault()).contains(query) || next.applicationInfo.packageName.toLowerCase(Locale.getDefault()).contains(query)) {
                            arrayList.add(next);
                        }
                    }
                                 }
                    filterResults.values = arrayList;
                    filterResults.count = arrayList.size();
                }
                return filterResults;
            }
            case 1: // Preference List Adapter
                return filterEntries(charSequence);
            default: {
                SuggestionListAdapter suggestionsAdapter = (SuggestionListAdapter) this.adapter;
                View queryView = suggestionsAdapter.queryView;
                // A null query is treated as the empty string.
                if (charSequence == null) {
                    charSequence = "";
                }
                String query = charSequence.toString();
                Cursor cursor = null;
                // Suggestions are fetched only while both the query view and its window are
                // visible. Otherwise the result is empty.
                if (queryView.getVisibility() != View.VISIBLE || queryView.getWindowVisibility() != View.VISIBLE) {
                    cursor = null;
                } else {
                    try {
                        cursor = suggestionsAdapter.fetchSuggestions(suggestionsAdapter.queryInfo, query);
                        if (cursor != null) {
                            // getCount() is called inside the try, so a query that fails at this
                            // point is logged, closed and dropped instead of escaping.
                            cursor.getCount();
                        }
                    } catch (RuntimeException e) {
                        Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                        if (cursor != null) {
                            cursor.close();
                        }
                        cursor = null;
                    }
                }
                FilterResults filterResults2 = new Filter.FilterResults();
                // A null cursor gives count 0 and null values.
                if (cursor != null) {
                    filterResults2.count = cursor.getCount();
                    filterResults2.values = cursor;
                } else {
                    filterResults2.count = 0;
                    filterResults2.values = null;
                }
                return filterResults2;
            }
        }
    }

    @Override // android.widget.Filter
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        switch(filterMode) {
            // publishResults runs on the UI thread, so the list swap and the notify both happen
            // there.
            case 0: // App List Adapter
                ((AppListAdapter) adapter).visibleItems = (ArrayList)filterResults.values;
                ((AppListAdapter) adapter).notifyDataSetChanged();
            break;
            case 1: // Preference List Adapter
                ((PreferenceListAdapter)adapter).visibleEntries = (List) filterResults.values;
                ((PreferenceListAdapter)adapter).notifyDataSetChanged();
            break;
            default: {
                CursorListAdapter suggestionsAdapter = (CursorListAdapter) this.adapter;
                Cursor cursor = suggestionsAdapter.cursor;
                Object newCursor = filterResults.values;
                // Only a new, non-null cursor replaces the current one; a null result leaves the
                // old suggestions shown.
                if (newCursor != null && newCursor != cursor) {
                    ((SuggestionListAdapter) suggestionsAdapter).changeCursor((Cursor) newCursor);
                }
                break;
            }
        }
    }
}
