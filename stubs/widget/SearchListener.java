// Stand-in for AndroidX AppCompat's SearchView.OnQueryTextListener (the query-text callback).
package widget;

public interface SearchListener {
    /** Called with the new query text on every change; true when the listener handled it. */
    boolean onQueryChanged(String query);
}
