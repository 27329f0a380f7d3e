// Stand-in for AndroidX ViewPager2's ViewPager2.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import r1.c0_2;

/**
 * Shows one page of its adapter at a time through an inner RecyclerView. A horizontal fling moves
 * to the next or previous page.
 */
public class ViewPager2 extends FrameLayout {

    public abstract static class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }

    /** The page-change callbacks, in b. */
    public static final class Callbacks {
        public final ArrayList b = new ArrayList();
    }

    public final Callbacks h = new Callbacks();
    public final RecyclerView recyclerView;
    public final GestureDetector gestures;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.paging = true;
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                int next = getCurrentItem() + (velocityX < 0 ? 1 : -1);
                c0_2 adapter = getAdapter();
                if (adapter == null || next < 0 || next >= adapter.getItemCount()) {
                    return false;
                }
                setCurrentItem(next);
                return true;
            }
        });
    }

    public void setAdapter(c0_2 adapter) {
        recyclerView.setAdapter(adapter);
    }

    public c0_2 getAdapter() {
        return recyclerView.getAdapter();
    }

    public int getCurrentItem() {
        return recyclerView.current;
    }

    /**
     * Jumps straight to the page and calls only onPageSelected, unlike ViewPager2, which
     * smooth-scrolls by default and also reports scroll and state changes.
     */
    public void setCurrentItem(int item) {
        int before = recyclerView.current;
        recyclerView.showPage(item);
        int now = recyclerView.current;
        if (now != before) {
            for (Object callback : new ArrayList(h.b)) {
                ((OnPageChangeCallback) callback).onPageSelected(now);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        return true;
    }
}
