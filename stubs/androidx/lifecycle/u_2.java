// Stand-in for AndroidX Lifecycle's LifecycleRegistry (R8 name androidx.lifecycle.u_2).
package androidx.lifecycle;

import java.util.ArrayList;

public final class u_2 {

    /** Told of every state the registry moves to. */
    public interface Observer {
        void onStateChanged(u_2 lifecycle, n_2 state);
    }

    public final Object owner;
    public n_2 state = n_2.INITIALIZED;
    public final ArrayList<Observer> observers = new ArrayList<>();

    public u_2(Object owner) {
        this.owner = owner;
    }

    public void a(Observer observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void f(Observer observer) {
        observers.remove(observer);
    }

    public void moveTo(n_2 newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        // A copy, because an observer may remove itself while it is told.
        for (Observer observer : new ArrayList<>(observers)) {
            if (observers.contains(observer)) {
                observer.onStateChanged(this, newState);
            }
        }
    }
}
