// Stand-in for AndroidX RecyclerView's RecyclerView.Adapter (R8 name r1.c0_2).
package r1;

import android.database.Observable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class c0_2 {

    /** The registered data observers, told of every change. */
    public static final class Observers extends Observable<RecyclerView.AdapterDataObserver> {
        public boolean a() {
            return !mObservers.isEmpty();
        }

        public void notifyChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }

        public void notifyInserted(int position, int count) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeInserted(position, count);
            }
        }

        /** The first count rows are gone. */
        public void notifyRemoved(int count) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeRemoved(0, count);
            }
        }
    }

    public final Observers observers = new Observers();
    /** Stable ids: b(int) gives each row's id. */
    public boolean b;

    public abstract int getItemCount();

    public long b(int position) {
        return -1;
    }

    /** Attached to a RecyclerView. */
    public void c(RecyclerView recyclerView) {
    }

    public abstract void onBindViewHolder(b1_2 holder, int position);

    public abstract b1_2 onCreateViewHolder(ViewGroup parent);

    /** Detached from a RecyclerView. */
    public void f(RecyclerView recyclerView) {
    }

    /** A holder could not be recycled; true lets it be recycled anyway. */
    public boolean g(b1_2 holder) {
        return false;
    }

    /** The holder's view was attached to a window. */
    public void h(b1_2 holder) {
    }

    /** The holder was recycled. */
    public void i(b1_2 holder) {
    }
}
