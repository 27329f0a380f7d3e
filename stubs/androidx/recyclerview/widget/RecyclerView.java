// Stand-in for AndroidX RecyclerView's RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import r1.b1_2;
import r1.c0_2;

/**
 * Shows the adapter's rows one below the other in a scrolling list and rebinds them on every
 * change. Inside a ViewPager2 it shows one page, the current one, filling the view.
 */
public class RecyclerView extends FrameLayout {

    public abstract static class LayoutManager {
    }

    /** Told of adapter changes; range changes count as a change by default. */
    public abstract static class AdapterDataObserver {
        public abstract void onChanged();

        /**
         * Range inserts and removals fall through to onChanged here, unlike RecyclerView, whose
         * default range callbacks do nothing.
         */
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

    public LayoutManager layoutManager;
    public c0_2 adapter;
    /** Set by ViewPager2: one page at a time. */
    public boolean paging;
    public int current;
    public ListView list;
    public final HashMap<View, b1_2> holders = new HashMap<>();
    public final ArrayList<b1_2> pages = new ArrayList<>();

    public final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }
    };

    /** Binds the list rows through the adapter's holders. */
    public final BaseAdapter rows = new BaseAdapter() {
        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return adapter.b ? adapter.b(position) : position;
        }

        @Override
        public boolean hasStableIds() {
            return adapter != null && adapter.b;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            b1_2 holder = convertView == null ? null : holders.get(convertView);
            if (holder == null) {
                holder = createHolder(parent);
            }
            bindHolder(holder, position);
            return holder.itemView;
        }
    };

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout manager is only stored here, because rows are laid out by an inner ListView or as
     * one pager page, unlike RecyclerView, which lays out its children through the layout manager.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public c0_2 getAdapter() {
        return adapter;
    }

    public void setAdapter(c0_2 newAdapter) {
        if (adapter != null) {
            adapter.observers.unregisterObserver(observer);
            adapter.f(this);
        }
        removeAllViews();
        holders.clear();
        pages.clear();
        list = null;
        current = 0;
        adapter = newAdapter;
        if (newAdapter == null) {
            return;
        }
        newAdapter.observers.registerObserver(observer);
        newAdapter.c(this);
        if (paging) {
            showPage(0);
        } else {
            list = new ListView(getContext());
            list.setDividerHeight(0);
            list.setRecyclerListener(view -> {
                b1_2 holder = holders.get(view);
                if (holder != null) {
                    adapter.i(holder);
                }
            });
            addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            list.setAdapter(rows);
        }
    }

    public b1_2 createHolder(ViewGroup parent) {
        final b1_2 holder = adapter.onCreateViewHolder(parent);
        holders.put(holder.itemView, holder);
        holder.itemView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (adapter != null) {
                    adapter.h(holder);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        return holder;
    }

    public void bindHolder(b1_2 holder, int position) {
        holder.e = adapter.b ? adapter.b(position) : -1;
        adapter.onBindViewHolder(holder, position);
    }

    /** Pager mode: shows the page at position, creating and binding its holder once. */
    public void showPage(int position) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            current = 0;
            removeAllViews();
            return;
        }
        current = Math.max(0, Math.min(position, count - 1));
        while (pages.size() <= current) {
            pages.add(null);
        }
        b1_2 holder = pages.get(current);
        if (holder == null) {
            holder = createHolder(this);
            bindHolder(holder, current);
            pages.set(current, holder);
        }
        if (getChildCount() != 1 || getChildAt(0) != holder.itemView) {
            removeAllViews();
            addView(holder.itemView);
        }
    }

    public void dataChanged() {
        if (adapter == null) {
            return;
        }
        if (!paging) {
            rows.notifyDataSetChanged();
            return;
        }
        // Pages past the end are recycled; the others are bound again to their position's item.
        int count = adapter.getItemCount();
        while (pages.size() > count) {
            b1_2 holder = pages.remove(pages.size() - 1);
            if (holder != null) {
                removeView(holder.itemView);
                holders.remove(holder.itemView);
                adapter.i(holder);
            }
        }
        for (int position = 0; position < pages.size(); position++) {
            b1_2 holder = pages.get(position);
            if (holder != null) {
                bindHolder(holder, position);
            }
        }
        showPage(current);
    }
}
