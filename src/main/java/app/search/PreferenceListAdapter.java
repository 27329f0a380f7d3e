/*
 * Lists preference name/value pairs from a PreferenceFragment's entries, with search filtering and
 * match highlighting. visibleEntries holds the Map.Entry items on screen; SearchFilter in mode 1
 * replaces it and calls notifyDataSetChanged. getView highlights matches in both key and value,
 * after cutting each value to 100 characters.
 */
package app.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import g.j_2;

import inc.trilokia.addon.preference.manager.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import preference.dialog.PreferenceFragment;

import app.text.StringUtils;

import n.AppUtils;

public final class PreferenceListAdapter extends BaseAdapter implements Filterable {

    public final PreferenceFragment prefs;
    public List visibleEntries;
    /**
     * SearchFilter holds this lock while it reads prefs.entries and stores its result.
     */
    public final Object lock = new Object();
    public final HashMap selection;
    public final LayoutInflater inflater;
    public final int highlightColor;
    /**
     * Starts null; getView passes it unchanged to highlightMatches.
     */
    public Pattern highlightPattern;

    public PreferenceListAdapter(j_2 themeHost, PreferenceFragment preferenceFragment) {
        this.inflater = (LayoutInflater) themeHost.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.prefs = preferenceFragment;
        this.highlightColor = themeHost.getColor(R.color.blue);
        this.selection = new HashMap();
        // Starts with the whole, unfiltered list returned by entries.toList().
        this.visibleEntries = preferenceFragment.entries.toList();
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.visibleEntries.size();
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        return new SearchFilter(this, 1);
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return visibleEntries.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        PreferenceRowHolder holder;
        View rowView;
        // A fresh row is inflated and its two text views are cached in a PreferenceRowHolder tag.
        if (view == null) {
            View inflated = this.inflater.inflate(R.layout.row_preference, viewGroup, false);
            PreferenceRowHolder newHolder = new PreferenceRowHolder();
            newHolder.nameView = (TextView) inflated.findViewById(R.id.item_name);
            newHolder.valueView = (TextView) inflated.findViewById(R.id.item_value);
            inflated.setTag(newHolder);
            holder = newHolder;
            rowView = inflated;
        } else {
            holder = (PreferenceRowHolder) view.getTag();
            rowView = view;
        }
        Map.Entry entry = (Map.Entry) this.visibleEntries.get(position);
        holder.nameView.setText(AppUtils.highlightMatches(this.highlightPattern, this.highlightColor, (String) entry.getKey()));
        // StringUtils.asString may give null, which is passed on to highlightMatches without being
        // cut.
        String value = StringUtils.asString(entry.getValue());
        // Long values are cut to their first 100 characters: a 250-character value shows
        // characters 0 to 99, so matches past that point are not shown.
        if (value != null && value.length() > 100) {
            value = value.substring(0, 100);
        }
        holder.valueView.setText(AppUtils.highlightMatches(this.highlightPattern, this.highlightColor, value));
        return rowView;
    }
}
