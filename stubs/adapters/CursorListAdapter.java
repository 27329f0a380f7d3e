// Stand-in for AndroidX AppCompat's CursorAdapter (a list adapter over a Cursor).
package adapters;

import android.database.Cursor;
import android.widget.BaseAdapter;

public abstract class CursorListAdapter extends BaseAdapter {
    public Cursor cursor;

    public CharSequence convertToString(Cursor cursor) {
        return cursor == null ? "" : cursor.toString();
    }

    /** Replaces the cursor and closes the old one. */
    public void changeCursor(Cursor newCursor) {
        Cursor old = cursor;
        cursor = newCursor;
        if (old != null && old != newCursor) {
            old.close();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        return cursor;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
