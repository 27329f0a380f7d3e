/*
 * Bundles many unrelated callbacks and helpers behind one class: each instance carries a kind tag
 * and an untyped target, and each interface method casts the target to the type it needs. A caller
 * must therefore call only the methods that match the object the instance was built with; any
 * other call fails with ClassCastException. The constructors choose the target: a shape model, a
 * wrapped edit text, an emoji text helper, a memory cache, an HTTP client with a disk cache, a
 * flat name/value list, or the application context. The methods parseLine, addValue, getValue and
 * removeValues share that flat list, where even slots hold names and odd slots hold trimmed
 * values. Among the instance methods, only onApplyWindowInsets reads kind.
 */
package app.ui;

import accessibility.ViewCommand;

import android.app.ActivityManager;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.graphics.Rect;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.StatFs;
import android.os.SystemClock;
import android.system.Os;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import behavior.DismissListener;

import checks.Checks;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import common.DarkModeStyle;
import common.ExecutorUtils;

import coordinator.CoordinatorParams;

import emoji.EmojiGlyph;
import emoji.GlyphCallback;
import emoji.LoaderTask;
import emoji.MetadataLoader;
import emoji.NamedThreadFactory;

import emojiview.EmojiTextHelper;

import fragment.PresetHolder;

import g1.y_2;

import http.ClientBuilder;
import http.DiskCache;
import http.HttpClient;

import imaging.MemoryCache;

import inc.trilokia.addon.preference.manager.ui.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import menu.CascadingPopup;
import menu.HoverTask;
import menu.MenuCallback;
import menu.MenuEntry;
import menu.MenuInfo;
import menu.MenuModel;
import menu.NestedMenu;
import menu.PresenterCallback;

import paging.PageListener;

import res.Styleables;

import shape.ShapeModel;

import sheet.EdgeToEdgeCallback;
import sheet.SheetDialog;

import support.AttributeUtils;

import trace.Scopes;
import trace.ThreadRecord;
import trace.ThreadRegistry;
import trace.TraceState;
import trace.TraceValues;

import app.text.StringUtils;

import viewcompat.InsetsImpl;
import viewcompat.InsetsListener;
import viewcompat.WindowInsetsData;

import widget.ActionPresenter;
import n.AppUtils;
import widget.FocusListener;
import widget.HoverListener;
import widget.MenuItemListener;
import widget.SearchListener;
import widget.ToolbarCallbacks;

public class ActionDelegate implements MetadataLoader, GlyphCallback, InsetsListener, ViewCommand, PageListener, SearchListener, FocusListener, PresenterCallback, MenuCallback, HoverListener {
    /**
     * Tag set by each constructor; onApplyWindowInsets treats 8 as the coordinator-layout case and
     * every other value as the sheet-dialog case.
     */
    public final int kind;
    /**
     * Untyped object that each method casts to its own expected type. It stays null when the
     * kind-only constructor is used.
     */
    public Object target;

    /**
     * Throws any Throwable without declaring it: the cast to T is unchecked because of erasure.
     * The RuntimeException return type lets callers write throw rethrowUnchecked(th) so the
     * compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Validates a header pair. The name must be non-null, non-empty and made only of visible ASCII
     * (0x21 to 0x7E). The value must be non-null and made only of tab or 0x20 to 0x7E. For
     * example, name "X-Id" with value "a\tb" passes.
     */
    public static void checkHeader(String name, String value) {
        if (name != null) {
            if (!name.isEmpty()) {
                int length = name.length();
                for (int i = 0; i < length; i++) {
                    char c = name.charAt(i);
                    // Rejects space, every control character, DEL and anything non-ASCII; a name
                    // like "Content Type" fails at index 7, the space.
                    if (c <= ' ' || c >= 127) {
                        throw new IllegalArgumentException(String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s", Integer.valueOf(c), Integer.valueOf(i), name));
                    }
                }
                // The value is null-checked only after the whole name passes, so a bad name is
                // reported first even when the value is also null.
                if (value == null) {
                    throw new NullPointerException(StringUtils.concat("value for name ", name, " == null"));
                }
                int valueLength = value.length();
                for (int i = 0; i < valueLength; i++) {
                    char c = value.charAt(i);
                    // Unlike the name, a value may hold spaces and tabs; other characters below
                    // 32, DEL and non-ASCII are rejected.
                    if ((c <= 31 && c != '\t') || c >= 127) {
                        throw new IllegalArgumentException(String.format(Locale.US, "Unexpected char %#04x at %d in %s value: %s", Integer.valueOf(c), Integer.valueOf(i), name, value));
                    }
                }
                return;
            }
            throw new IllegalArgumentException("name is empty");
        }
        throw new NullPointerException("name == null");
    }

    /**
     * Reads a style's attributes into insets, colors, outline width and a shape. A zero style id
     * fails the argument check before any resource is read.
     */
    public static ActionDelegate fromStyle(Context context, int styleResId) {
        AppUtils.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);
        TypedArray array = context.obtainStyledAttributes(styleResId, Styleables.calendarItem);
        // Attribute offsets 0, 1, 2 and 3 map to left, right, top and bottom, so top comes from
        // index 2, not 1; absent offsets default to 0.
        int left = array.getDimensionPixelOffset(0, 0);
        int top = array.getDimensionPixelOffset(2, 0);
        int right = array.getDimensionPixelOffset(1, 0);
        int bottom = array.getDimensionPixelOffset(3, 0);
        Rect rect = new Rect(left, top, right, bottom);
        ColorStateList fillColors = AttributeUtils.getColorStateList(context, array, 4);
        ColorStateList labelColors = AttributeUtils.getColorStateList(context, array, 9);
        ColorStateList outlineColors = AttributeUtils.getColorStateList(context, array, 7);
        int outlineWidth = array.getDimensionPixelSize(8, 0);
        // The shape is built from the two resource ids at indices 5 and 6, each defaulting to 0
        // when the attribute is absent.
        ShapeModel shape = ShapeModel.from(context, array.getResourceId(5, 0), array.getResourceId(6, 0)).build();
        // Recycled only after every attribute is read, since a recycled TypedArray must not be
        // read again.
        array.recycle();
        // The constructor rejects any negative inset before the instance is returned.
        return new ActionDelegate(fillColors, labelColors, outlineColors, outlineWidth, shape, rect);
    }

    /**
     * Returns normally only for an empty list. For a non-empty list it throws: ClassCastException
     * when the first element is non-null, or NullPointerException from getClass when that element
     * is null.
     */
    public static void ensureEmpty(List list) {
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }
    }

    /**
     * When a nested menu closes, first closes its root menu with false, then forwards the event to
     * the presenter's callback if one is set. The target must be an ActionPresenter.
     */
    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusClosing) {
        if (menu instanceof NestedMenu) {
            ((NestedMenu) menu).parentMenu.getRootMenu().close(false);
        }
        PresenterCallback callback = ((ActionPresenter) this.target).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusClosing);
        }
    }

    @Override
    public Object getOwner() {
        return this;
    }

    /**
     * Runs the LoaderTask on a pool with zero core threads, at most one thread and an unbounded
     * queue, so a single worker is started and it never grows past one. Its idle thread ends after
     * 15 seconds. The executor is handed to the task along with this loader and the callback.
     */
    @Override
    public void initialize(LauncherCheck callback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new LoaderTask(this, callback, threadPoolExecutor, 0));
    }

    /**
     * Slides a view off-screen and makes it transparent; the target must be a
     * SwipeDismissBehavior. Returns false with no change when v rejects the view; otherwise it
     * returns true whether or not a listener is set.
     */
    @Override
    public boolean dismissView(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (!swipeDismissBehavior.v(view)) {
            return false;
        }
        boolean rightToLeft = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int swipeDirection = swipeDismissBehavior.e;
        // With e equal to 0 under RTL, or 1 under LTR, the view moves left by its full width;
        // every other case moves it right. For example, a 300-pixel LTR view with e 0 is offset by
        // +300.
        int width = (swipeDirection == 0 && rightToLeft) || (swipeDirection == 1 && !rightToLeft) ? -view.getWidth() : view.getWidth();
        view.offsetLeftAndRight(width);
        view.setAlpha(0.0f);
        // The b listener is told only after the view has already been moved and hidden.
        DismissListener listener = swipeDismissBehavior.b;
        if (listener != null) {
            listener.onDismiss(view);
            return true;
        }
        return true;
    }

    /**
     * Offers the item to each provider on the toolbar host in list order and stops at the first
     * that handles it. Returns false when E is null or no provider claims the item. Iterating a
     * CopyOnWriteArrayList walks a snapshot, so providers added or removed meanwhile don't affect
     * this loop.
     */
    @Override
    public boolean onItemSelected(MenuModel menu, MenuItem menuItem) {
        MenuItemListener listener = ((ActionMenuView) this.target).E;
        if (listener != null) {
            ToolbarCallbacks callbacks = (ToolbarCallbacks) listener;
            Iterator it = ((CopyOnWriteArrayList<PresetHolder>) callbacks.host.menuHost.providers).iterator();
            while (it.hasNext()) {
                PresetHolder provider = (PresetHolder) it.next();
                if (provider.handleItem(menuItem)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Forwards menu changes to the z callbacks when set; the target must be an ActionMenuView.
     */
    @Override
    public void onMenuChanged(MenuModel menu) {
        ToolbarCallbacks callbacks = ((ActionMenuView) this.target).z;
        if (callbacks != null) {
            callbacks.onMenuChanged(menu);
        }
    }

    /**
     * Returns false for the presenter's own menu. Any other menu is cast to NestedMenu, which
     * throws ClassCastException for other types. The menu is then passed to the presenter
     * callback, whose answer is returned, or false when no callback is set.
     */
    @Override
    public boolean onMenuSelected(MenuModel menu) {
        ActionPresenter presenter = (ActionPresenter) this.target;
        if (menu == presenter.menu) {
            return false;
        }
        ((NestedMenu) menu).item.getClass();
        presenter.getClass();
        PresenterCallback callback = presenter.callback;
        if (callback != null) {
            return callback.onMenuSelected(menu);
        }
        return false;
    }

    /**
     * Passes each search-text change to MainActivity's app filter and returns its result.
     */
    @Override
    public boolean onQueryChanged(String query) {
        return MainActivity.filterApps((MainActivity) this.target, query);
    }

    @Override
    public void onPageSelected(int position) {
    }

    // Flags a match of the target text and stops further processing.
    @Override
    public boolean handleMatch(CharSequence text, int start, int end, EmojiGlyph glyph) {
        // Compares the span text[start, end) with the target string. On a match it keeps the low
        // two flag bits, clears the rest and sets the 4 bit. For example, flags 7 stays 7, while
        // flags 9 becomes 5.
        if (TextUtils.equals(text.subSequence(start, end), (String) this.target)) {
            glyph.flags = (glyph.flags & 3) | 4;
            return false;
        }
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
    }

    /**
     * Cancels only the tasks and messages posted with this menu as token, which is how
     * onMenuPreparing tags its delayed hover task.
     */
    @Override
    public void onItemHoverExit(MenuModel menu, MenuItem menuItem) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Hides the soft keyboard using the search view's window token, then clears the view's focus.
     * The target must be a MainActivity with a non-null searchView.
     */
    @Override
    public void hideKeyboard() {
        MainActivity mainActivity = (MainActivity) this.target;
        Context applicationContext = mainActivity.getApplicationContext();
        View view = mainActivity.searchView;
        ((InputMethodManager) applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        mainActivity.searchView.clearFocus();
    }

    /**
     * Finds the menu among the popup's shown menus and posts a HoverTask 200 ms later. The task
     * gets the entry after it, or null when it is the last. An unknown menu schedules nothing.
     */
    @Override
    public void onMenuPreparing(MenuModel menu, MenuEntry item) {
        CascadingPopup popup = (CascadingPopup) this.target;
        Handler handler = popup.handler;
        // A null token clears every pending callback and message on this handler, so a new hover
        // replaces any earlier pending task.
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = popup.menus;
        int size = arrayList.size();
        int index = 0;
        // Linear search by identity; index ends at -1 when no entry's menu matches.
        while (true) {
            if (index < size) {
                if (menu == ((MenuInfo) arrayList.get(index)).menu) {
                    break;
                } else {
                    index++;
                }
            } else {
                index = -1;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        int nextIndex = index + 1;
        MenuInfo next;
        if (nextIndex < arrayList.size()) {
            next = (MenuInfo) arrayList.get(nextIndex);
        } else {
            next = null;
        }
        // The menu is the token so onItemHoverExit can cancel just this task; postAtTime expects
        // the uptimeMillis clock.
        handler.postAtTime(new HoverTask(this, next, item, menu), menu, SystemClock.uptimeMillis() + 200);
    }

    /**
     * Splits a header line at the first colon after index 0. For "a:b" the name is "a" and the
     * value is "b". For ":path:x" the search finds the colon at 5, giving name ":path" and value
     * "x". A leading colon with no later one yields an empty name with that colon dropped; a line
     * with no colon yields an empty name and the whole line as value.
     */
    public void parseLine(String line) {
        int colon = line.indexOf(":", 1);
        if (colon != -1) {
            addValue(line.substring(0, colon), line.substring(colon + 1));
        } else if (line.startsWith(":")) {
            addValue("", line.substring(1));
        } else {
            addValue("", line);
        }
    }

    /**
     * Appends the name and the trimmed value as two consecutive entries, keeping the even/odd
     * pairing. Duplicate names are kept, not replaced, and the name itself is not trimmed.
     */
    public void addValue(String name, String value) {
        ArrayList arrayList = (ArrayList) this.target;
        arrayList.add(name);
        arrayList.add(value.trim());
    }

    /**
     * Scans pairs from the end, so with duplicate names the most recently added value wins, and
     * names compare case-insensitively. Returns null when the name is absent; on an empty list the
     * loop starts at -2 and never runs.
     */
    public String getValue(String name) {
        ArrayList arrayList = (ArrayList) this.target;
        for (int size = arrayList.size() - 2; size >= 0; size -= 2) {
            if (name.equalsIgnoreCase((String) arrayList.get(size))) {
                return (String) arrayList.get(size + 1);
            }
        }
        return null;
    }

    @Override
    public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
        Object target = this.target;
        // Both branches return the insets unchanged: kind 8 stores them on a CoordinatorLayout,
        // and any other kind re-registers an edge-to-edge callback on a sheet dialog.
        switch (this.kind) {
            case 8:
                InsetsImpl impl = insets.impl;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) target;
                // Skips all work when the insets equal the stored ones, so repeated dispatches
                // trigger no layout request.
                if (!Objects.equals(coordinatorLayout.s, insets)) {
                    boolean willNotDraw = false;
                    coordinatorLayout.s = insets;
                    // t takes whether the top inset is positive. Drawing is turned off only when
                    // there is no top inset and no background.
                    boolean hasInsets = insets.getTopInset() > 0;
                    coordinatorLayout.t = hasInsets;
                    if (!hasInsets && coordinatorLayout.getBackground() == null) {
                        willNotDraw = true;
                    }
                    coordinatorLayout.setWillNotDraw(willNotDraw);
                    if (!impl.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        int i = 0;
                        while (true) {
                            if (i >= childCount) {
                                break;
                            }
                            View childAt = coordinatorLayout.getChildAt(i);
                            if (!childAt.getFitsSystemWindows() || ((CoordinatorParams) childAt.getLayoutParams()).behavior == null || !impl.isConsumed()) {
                                i++;
                            } else {
                                break;
                            }
                        }
                    }
                    // Requests layout whenever the stored insets changed, whether or not they were
                    // consumed.
                    coordinatorLayout.requestLayout();
                }
                return insets;
            default:
                SheetDialog dialog = (SheetDialog) target;
                EdgeToEdgeCallback callback = dialog.edgeCallback;
                // The old callback is removed from a0 first, so it doesn't stay registered next to
                // the new one built for the current insets.
                if (callback != null) {
                    dialog.behavior.a0.remove(callback);
                }
                dialog.edgeCallback = new EdgeToEdgeCallback(dialog.container, insets);
                // The callback is bound to the dialog's window before it is registered.
                dialog.edgeCallback.setWindow(dialog.getWindow());
                BottomSheetBehavior bottomSheetBehavior = dialog.behavior;
                EdgeToEdgeCallback newCallback = dialog.edgeCallback;
                ArrayList arrayList = bottomSheetBehavior.a0;
                // The contains check keeps the same callback from being added twice.
                if (!arrayList.contains(newCallback)) {
                    arrayList.add(newCallback);
                }
                return insets;
        }
    }

    @Override
    public void onPageScrolled(int position, float offset) {
    }

    /**
     * Removes every pair whose name matches case-insensitively. Removing at i twice drops the
     * name, then the value. The i -= 2 offsets the loop's += 2, so the pair that slid into i is
     * checked next. For example, [a,1,A,2,b,3] with "a" leaves [b,3].
     */
    public void removeValues(String name) {
        ArrayList arrayList = (ArrayList) this.target;
        for (int i = 0; i < arrayList.size(); i += 2) {
            if (name.equalsIgnoreCase((String) arrayList.get(i))) {
                arrayList.remove(i);
                arrayList.remove(i);
                i -= 2;
            }
        }
    }

    /**
     * Runs the runnable, then releases the chosen scope by its runtime type on both the normal and
     * the failing path. Any Throwable that escapes is rethrown unchecked.
     */
    public void runWithTrace(String name, Runnable runnable) {
        try {
            TraceState current = TraceState.current;
            DarkModeStyle style = current.style;
            AutoCloseable scope;
            if (!Boolean.FALSE) {
                scope = Scopes.none;
            } else {
                ThreadRegistry registry = current.registry;
                Thread thread = Thread.currentThread();
                long id = thread.getId();
                ThreadRecord record = registry.last;
                ThreadRecord previous = registry.previous;
                if (record == null || record.threadId != id) {
                    if (previous != null && previous.threadId == id) {
                        record = previous;
                    } else {
                        record = registry.create(id, Os.gettid(), thread.getName());
                        registry.previous = registry.last;
                        registry.last = record;
                    }
                }
                Holder pair = record.pair;
                pair.first = TraceValues.initial;
                pair.second = Scopes.none;
                record.source.getClass();
                Holder entry = record.pair;
                AttributeUtils writer = (AttributeUtils) entry.first;
                y_2 fragment = (y_2) this.target;
                writer.next();
                Checks.check("mWho", fragment.who);
                writer.next();
                if (fragment.target != null) {
                    writer.next();
                }
                if (fragment.getHost() != null) {
                    writer.next();
                }
                int fragmentId = fragment.fragmentId;
                if (fragmentId != 0) {
                    Integer.toHexString(fragmentId);
                    writer.next();
                }
                ((AttributeUtils) entry.first).end();
                scope = (AutoCloseable) entry.second;
            }
            try {
                runnable.run();
            } catch (Throwable th) {
                try {
                    name.concat(".exception");
                    // Reports the failure with the current trace state before the finally block
                    // releases the scope.
                    AttributeUtils.fail(current, th);
                    throw null;
                } finally {
                    // Release the scope according to its type.
                    if (scope instanceof AutoCloseable) {
                        scope.close();
                    } else if (scope instanceof ExecutorService) {
                        ExecutorUtils.shutdown((ExecutorService) scope);
                    } else if (scope instanceof TypedArray) {
                        ((TypedArray) scope).recycle();
                    } else if (scope instanceof MediaMetadataRetriever) {
                        ((MediaMetadataRetriever) scope).release();
                    } else if (scope instanceof MediaDrm) {
                        ((MediaDrm) scope).release();
                    } else if (scope instanceof DrmManagerClient) {
                        ((DrmManagerClient) scope).release();
                    } else if (scope instanceof ContentProviderClient) {
                        ((ContentProviderClient) scope).release();
                    } else {
                        throw new IllegalArgumentException();
                    }
                }
            }
            // Because scope is typed AutoCloseable, any non-null scope takes the first branch and
            // is closed; only a null scope reaches the final IllegalArgumentException.
            if (scope instanceof AutoCloseable) {
                scope.close();
            } else if (scope instanceof ExecutorService) {
                ExecutorUtils.shutdown((ExecutorService) scope);
            } else if (scope instanceof TypedArray) {
                ((TypedArray) scope).recycle();
            } else if (scope instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) scope).release();
            } else if (scope instanceof MediaDrm) {
                ((MediaDrm) scope).release();
            } else if (scope instanceof DrmManagerClient) {
                ((DrmManagerClient) scope).release();
            } else if (scope instanceof ContentProviderClient) {
                ((ContentProviderClient) scope).release();
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Throwable th) {
            // Turns anything thrown, including checked exceptions from close, into an undeclared
            // throw, so the method needs no throws clause.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Executes the pending operations of the target's manager right away; the target must be a
     * y_2.
     */
    public void runParseLine() {
        ((y_2) this.target).manager.executePending();
    }

    // Waits until no other thread holds the cache's lock.
    public void lockSelf() {
        // Acquiring and releasing the monitor also makes writes made earlier under this lock
        // visible to the calling thread.
        synchronized ((DiskCache) this.target) {
        }
    }

    /**
     * Leaves target null, so any method that casts or dereferences target fails on such an
     * instance.
     */
    public ActionDelegate(int kind) {
        this.kind = kind;
    }

    public ActionDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 7: rejects a negative inset on any side before storing the shape as target.
     */
    public ActionDelegate(ColorStateList fillColors, ColorStateList labelColors, ColorStateList outlineColors, int outlineWidth, ShapeModel shape, Rect insets) {
        this.kind = 7;
        AppUtils.checkNonNegative(insets.left);
        AppUtils.checkNonNegative(insets.top);
        AppUtils.checkNonNegative(insets.right);
        AppUtils.checkNonNegative(insets.bottom);
        this.target = shape;
    }

    /**
     * Kind 10: the target is an emoji helper wrapping the text view.
     */
    public ActionDelegate(TextView textView) {
        this.kind = 10;
        this.target = new EmojiTextHelper(textView);
    }

    /**
     * Kind 9: the target is a Holder around the edit text.
     */
    public ActionDelegate(EditText editText) {
        this.kind = 9;
        this.target = new Holder(editText);
    }

    /**
     * Kind 16 builds a memory cache, kind 17 an HTTP client with a disk cache, and any other kind
     * keeps the application context rather than the passed context.
     */
    public ActionDelegate(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 16: {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // A seventh of the app's memory class, in bytes.
                int maxSize = (int) (((context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0
                        ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass()) * 1048576L / 7L);
                // Apps with the large-heap flag use the large memory class. For example, 256 MB
                // gives 256 * 1048576 / 7 = 38347922 bytes; the long arithmetic avoids int
                // overflow before the division.
                this.target = new MemoryCache(maxSize);
                return;
            }
            case 17: {
                // The directory is created when missing so StatFs can measure its file system.
                File file = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Starts at the 5 MB floor, which stays in place if StatFs throws.
                long size = 5242880L;
                try {
                    StatFs fs = new StatFs(file.getAbsolutePath());
                    // Aims for 2% of the whole file system.
                    size = fs.getBlockCountLong() * fs.getBlockSizeLong() / 50L;
                } catch (IllegalArgumentException ignored) {
                    // Keeps the minimum size when the directory cannot be measured.
                }
                // Clamps the size to between 5 MB and 50 MB. A 1 GB volume (1073741824 bytes)
                // gives 21474836, which is in range; a 100 MB volume (104857600) gives 2097152,
                // which is raised to 5242880.
                long max = Math.max(Math.min(size, 52428800L), 5242880L);
                ClientBuilder builder = new ClientBuilder();
                // The client is built from a builder that carries this disk cache.
                builder.cache = new DiskCache(file, max);
                HttpClient client = new HttpClient(builder);
                this.target = client;
                return;
            }
            default:
                this.target = context.getApplicationContext();
                return;
        }
    }

    /**
     * Kind 24: an empty pair list with initial room for 20 entries, that is 10 name/value pairs.
     */
    public ActionDelegate() {
        this.kind = 24;
        this.target = new ArrayList<>(20);
    }
}
