/*
 * Shows each backup name of one file as a row with its date and time and a relative age, both
 * computed from the name. getView inflates row_backup only when no view is recycled and keeps the
 * row's views in an ActionRowHolder stored as the view's tag. On every bind it attaches new
 * ActionClickListeners that carry this adapter, the row's backup name and 0 for the left button or
 * 1 for the right one.
 */
package app.search;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import inc.trilokia.addon.preference.manager.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import preference.dialog.PresetEntry;

/**
 * The backups of one file, newest last as they were made. A backup's name is its creation time in
 * milliseconds; each row compares it with the file or deletes it.
 */
public final class BackupListAdapter extends BaseAdapter {
    public final PresetEntry preset;
    public final Context host;
    public final String fileKey;
    /**
     * Public and not final, so it can be replaced; getCount reports no rows while it is null.
     */
    public List items;

    public BackupListAdapter(PresetEntry preset, Context host, String fileKey, List items) {
        this.preset = preset;
        this.host = host;
        this.fileKey = fileKey;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ActionRowHolder holder;
        // Only a fresh view is inflated and tagged; a recycled one already carries its holder.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_backup, parent, false);
            holder = new ActionRowHolder();
            holder.container = view;
            holder.titleView = view.findViewById(R.id.backup_time);
            holder.subtitleView = view.findViewById(R.id.backup_age);
            holder.leftButton = (ImageButton) view.findViewById(R.id.backup_diff);
            holder.rightButton = (ImageButton) view.findViewById(R.id.backup_delete);
            view.setTag(holder);
        } else {
            holder = (ActionRowHolder) view.getTag();
        }
        String backup = (String) items.get(position);
        // The name must be decimal millisecond text, or parseLong throws NumberFormatException.
        long time = Long.parseLong(backup);
        holder.titleView.setText(DateFormat.getDateTimeInstance().format(new Date(time)));
        holder.subtitleView.setText(DateUtils.getRelativeTimeSpanString(time));
        // Listeners are set on every bind because a recycled row may have shown another backup.
        holder.leftButton.setOnClickListener(new ActionClickListener(this, backup, 0));
        holder.rightButton.setOnClickListener(new ActionClickListener(this, backup, 1));
        return view;
    }
}
