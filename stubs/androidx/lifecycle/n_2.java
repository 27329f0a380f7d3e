// Stand-in for AndroidX Lifecycle's Lifecycle.State (R8 name androidx.lifecycle.n_2).
package androidx.lifecycle;

public enum n_2 {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
}
