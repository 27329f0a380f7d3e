/*
 * Starts a global search on the search IME action, or on the key-down of Enter. It hides the
 * keyboard, normalises the query, cancels any running search and increments pendingCount to get a
 * request id. It then clears the old results, shows progress, and submits a SearchTask and a
 * SearchCallback that carry the same id. SearchResultsUpdater compares that id with pendingCount
 * to drop batches from older searches.
 */
package app.editor.work;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import callback.SearchCallback;

import inc.trilokia.addon.preference.manager.R;
import inc.trilokia.addon.preference.manager.ui.activity.GlobalSearchActivity;

import java.util.Locale;

import app.util2.AsyncExecutor;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

  public final GlobalSearchActivity activity;

  public SearchEditorActionListener(GlobalSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView ignoredView, int actionId, KeyEvent event) {

    // Only the key-down of Enter counts, so the matching key-up returns false and cannot start a
    // second search.
    var enterPressed = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
    if (actionId != EditorInfo.IME_ACTION_SEARCH && !enterPressed) {
      return false;
    }
    var activity = this.activity;

    var inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.hideSoftInputFromWindow(activity.queryInput.getWindowToken(), 0);
    var text = activity.queryInput.getText().toString();
    // Lowercased with the default locale, as SearchTask does for keys and values. Example: "  Dark
    // " becomes "dark".
    var query = text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
    if (query.isEmpty()) {
      // An empty query consumes the event and hides the keyboard, but leaves the previous results
      // in place.
      return true;
    }
    if (activity.searchTask != null) {
      // cancel(true) interrupts the worker, and SearchTask checks for interruption between apps.
      activity.searchTask.cancel(true);
    }
    // Incremented before the id is read, so each search gets a new id and earlier ones become
    // stale.
    activity.pendingCount++;
    var currentRequest = activity.pendingCount;
    var adapter = activity.resultsAdapter;

    var results = adapter.results;
    int previousSize = results.size();
    results.clear();
    var updateNotifier = adapter.observers;
    // Observers are notified with the size from before the clear.
    updateNotifier.notifyRemoved(previousSize);
    activity.progressView.setVisibility(View.VISIBLE);
    // Shows 0 of 0 until the first batch arrives.
    activity.statusText.setText(
      activity.getString(R.string.global_search_running, 0, 0));
    activity.searchTask = AsyncExecutor.submitWithCallback(new SearchTask(activity, query, currentRequest),
      new SearchCallback(currentRequest, activity));
    return true;
  }
}
