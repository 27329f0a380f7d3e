/*
 * Backs a list of AppEntry items with search filtering, match highlighting and an empty view that
 * is shown or hidden. allItems is the full list and visibleItems the one on screen. SearchFilter
 * in mode 0 replaces visibleItems and calls notifyDataSetChanged, which sorts both lists under
 * lock and updates the empty view. getView binds each row's label, package name and favourite
 * star. It then loads the app icon through a shared ImageLoader created on first use, showing a
 * memory-cached bitmap when there is one and otherwise the launcher placeholder while a load is
 * queued.
 */
package app.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.editor.work.RowClickListener;
import app.prefs.AppEntry;
import app.ui.ActionDelegate;

import base.FontFetchResult;

import com.squareup.picasso.PicassoProvider;

import app.util2.CollatorComparator;

import imaging.CachedBitmap;
import imaging.FadingDrawable;
import imaging.ImageLoader;
import imaging.ImageTargetAction;
import imaging.LoadDispatcher;
import imaging.LoadRequest;
import imaging.LoadRequestBuilder;
import imaging.LoadStats;
import imaging.LoadUtils;
import imaging.LoaderExecutor;
import imaging.PriorityThreadFactory;

import inc.trilokia.addon.preference.manager.R;
import inc.trilokia.addon.preference.manager.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import n.AppUtils;

public final class AppListAdapter extends BaseAdapter implements Filterable {

    /**
     * The full list as passed in; it is never reassigned, and notifyDataSetChanged sorts it in
     * place.
     */
    public final ArrayList allItems;
    /**
     * Starts as the same object as allItems; SearchFilter swaps in a new filtered list, or
     * allItems itself again for an empty query.
     */
    public ArrayList visibleItems;
    public final MainActivity activity;
    /**
     * Guards SearchFilter's reads of allItems and the sorts in notifyDataSetChanged.
     */
    public final Object lock = new Object();

    public final LayoutInflater inflater;
    public final int highlightColor;
    public final View emptyView;
    /**
     * Starts null; getView passes it as it is to AppUtils.highlightMatches.
     */
    public Pattern highlightPattern;

    public AppListAdapter(MainActivity mainActivity, ArrayList arrayList, View view) {
        this.activity = mainActivity;
        this.allItems = arrayList;
        this.visibleItems = arrayList;
        this.inflater = LayoutInflater.from(mainActivity);
        this.highlightColor = mainActivity.getColor(R.color.blue);
        this.emptyView = view;
        // Called here so the empty view matches the initial list before any filtering.
        updateEmptyView();
    }

    public final void updateEmptyView() {
        if (isEmpty()) {
            // The fade-in plays only on a change from GONE to visible, so repeated empty updates
            // do not restart it.
            if (emptyView.getVisibility() == View.GONE) {
                emptyView.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getCount() {
        return this.visibleItems.size();
    }

    @Override
    public final Filter getFilter() {
        return new SearchFilter(this, 0);
    }

    @Override
    public final Object getItem(int position) {
        return this.visibleItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so item ids do not tell rows apart.
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        View rowView;
        AppRowHolder appRowHolder;
        // A null view means a fresh row: it is inflated and its child views are cached in an
        // AppRowHolder tag, which recycled rows reuse.
        if (view == null) {
            rowView = this.inflater.inflate(R.layout.row_application, viewGroup, false);
            appRowHolder = new AppRowHolder();
            appRowHolder.title = (TextView) rowView.findViewById(R.id.item_text);
            appRowHolder.icon = (ImageView) rowView.findViewById(R.id.item_image);
            appRowHolder.packageName = (TextView) rowView.findViewById(R.id.tv_pkgname);
            appRowHolder.favoriteButton = (ImageButton) rowView.findViewById(R.id.item_favorite);
            // A non-focusable button lets the list row itself keep receiving item clicks.
            appRowHolder.favoriteButton.setFocusable(false);
            rowView.setTag(appRowHolder);
        } else {
            appRowHolder = (AppRowHolder) view.getTag();
            rowView = view;
        }
        AppEntry appEntry = (AppEntry) this.visibleItems.get(position);
        appRowHolder.title.setText(AppUtils.highlightMatches(this.highlightPattern, this.highlightColor, appEntry.label));
        appRowHolder.packageName.setText(AppUtils.highlightMatches(this.highlightPattern, this.highlightColor, appEntry.applicationInfo.packageName));
        appRowHolder.favoriteButton.setImageResource(appEntry.selected ? R.drawable.ic_star : R.drawable.ic_star_border);
        appRowHolder.favoriteButton.setContentDescription(this.activity.getString(appEntry.selected ? R.string.action_unfav : R.string.action_fav));
        // A new RowClickListener with code 1 is made on each bind, so the star always acts on this
        // row's current entry.
        appRowHolder.favoriteButton.setOnClickListener(new RowClickListener(this, appEntry, 1));
        // Icons are requested by a pname: uri built from the package name, for example
        // pname:com.example.app.
        Uri iconUri = Uri.parse("pname:" + appEntry.applicationInfo.packageName);
        // lazily create the shared image loader
        if (ImageLoader.instance == null) {
            // Double-checked locking: the second null test under the class lock stops two threads
            // from both building the loader.
            synchronized (ImageLoader.class) {
                if (ImageLoader.instance == null) {
                    Context context = PicassoProvider.f;
                    // PicassoProvider.f must be set before the first row is bound, or this throws.
                    if (context == null) {
                        throw new IllegalStateException("context == null");
                    }
                    Context applicationContext = context.getApplicationContext();
                    ActionDelegate primaryDelegate = new ActionDelegate(applicationContext, 17);
                    ActionDelegate secondaryDelegate = new ActionDelegate(applicationContext, 16);
                    // Three core and three maximum threads with zero keep-alive, taking work from
                    // a priority queue.
                    LoaderExecutor executor = new LoaderExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), new PriorityThreadFactory(0));
                    LoadStats stats = new LoadStats(secondaryDelegate);
                    ImageLoader.instance = new ImageLoader(applicationContext, new LoadDispatcher(applicationContext, executor, ImageLoader.mainHandler, primaryDelegate, secondaryDelegate, stats), secondaryDelegate, null, stats);
                }
            }
        }
        ImageLoader instance = ImageLoader.instance;
        instance.getClass();
        LoadRequestBuilder requestBuilder = new LoadRequestBuilder(instance, iconUri);
        requestBuilder.placeholderResId = R.mipmap.ic_launcher;
        ImageView imageView = appRowHolder.icon;
        FontFetchResult requestData = requestBuilder.data;
            // Checked first, so a call off the main thread throws before any view is touched.
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                throw new IllegalStateException("Method call should happen from the main thread.");
            } else if (imageView == null) {
                throw new IllegalArgumentException("Target must not be null.");
            } else if (requestData.target == null) {
                instance.cancelRequest(imageView);
                Drawable placeholder = requestBuilder.placeholderResId != 0 ? instance.context.getDrawable(requestBuilder.placeholderResId) : null;
                imageView.setImageDrawable(placeholder);
                if (imageView.getDrawable() instanceof Animatable) {
                    ((Animatable) imageView.getDrawable()).start();
                }
            } else {
                LoadRequestBuilder.requestCounter.getAndIncrement();
                // An unset priority of 0 is raised to 2 before the request is built.
                if (requestData.priority == 0) {
                    requestData.priority = 2;
                }
                Uri requestUri = (Uri) requestData.target;
                LoadRequest request = new LoadRequest(requestUri, requestData.priority);
                // cache key: the uri followed by a newline
                StringBuilder keyBuilder = LoadUtils.keyBuilder;
                if (requestUri != null) {
                    String uri = requestUri.toString();
                    keyBuilder.ensureCapacity(uri.length() + 50);
                    keyBuilder.append(uri);
                } else {
                    keyBuilder.ensureCapacity(50);
                    // A null uri gives the key "0\n"; pname:com.example.app gives
                    // "pname:com.example.app\n".
                    keyBuilder.append(0);
                }
                keyBuilder.append('\n');
                String key = keyBuilder.toString();
                keyBuilder.setLength(0);
                LoadStats loadStats = instance.stats;
                // The key is looked up directly in the memory cache's entries map, and a miss or
                // an entry without a bitmap both count as no bitmap.
                CachedBitmap cached = instance.memoryCache.entries.get(key);
                Bitmap bitmap = cached != null ? cached.bitmap : null;
                if (bitmap != null) {
                    // A hit (0) or miss (1) is reported to the stats handler before the result is
                    // acted on.
                    loadStats.handler.sendEmptyMessage(0);
                } else {
                    loadStats.handler.sendEmptyMessage(1);
                }
                if (bitmap != null) {
                    // On a hit the bitmap is shown at once: earlier requests for this view are
                    // cancelled, and an animated previous drawable is stopped before it is handed
                    // to FadingDrawable with the bitmap.
                    instance.cancelRequest(imageView);
                    Drawable drawable = imageView.getDrawable();
                    if (drawable instanceof Animatable) {
                        ((Animatable) drawable).stop();
                    }
                    imageView.setImageDrawable(new FadingDrawable(instance.context, bitmap, drawable, 1));
                } else {
                    // On a miss the placeholder is shown (and started if animated), then an
                    // ImageTargetAction with the view, request and key is queued.
                    Drawable placeholder = requestBuilder.placeholderResId != 0 ? instance.context.getDrawable(requestBuilder.placeholderResId) : null;
                    imageView.setImageDrawable(placeholder);
                    if (imageView.getDrawable() instanceof Animatable) {
                        ((Animatable) imageView.getDrawable()).start();
                    }
                    instance.enqueue(new ImageTargetAction(instance, imageView, request, key));
                }
            }
        return rowView;
    }

    @Override
    public final boolean isEmpty() {
        ArrayList arrayList = this.visibleItems;
        // Only a list of size 0 counts as empty; a null list reports not empty.
        return arrayList != null && arrayList.size() == 0;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Sorting under the lock keeps it from running while SearchFilter iterates allItems on its
        // worker thread.
        synchronized (this.lock) {
            CollatorComparator comparator = new CollatorComparator();
            Collections.sort(this.allItems, comparator);
            // When no filter is active both fields hold the same list, which is then sorted only
            // once.
            if (visibleItems != allItems) {
                Collections.sort(visibleItems, comparator);
            }
        }
        // Runs after the sort and before the base class notifies its observers.
        updateEmptyView();
        super.notifyDataSetChanged();
    }
}
