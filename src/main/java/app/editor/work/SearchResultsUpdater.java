/*
 * Runnable that SearchTask posts to the UI handler after each app. It appends that app's matches
 * to the adapter and updates the progress text, unless the search has since been replaced.
 */
package app.editor.work;

import inc.trilokia.addon.preference.manager.R;
import inc.trilokia.addon.preference.manager.ui.activity.GlobalSearchActivity;

import java.util.ArrayList;

public final class SearchResultsUpdater implements Runnable {

  public final int requestId;

  /**
   * Number of apps finished so far and the total; these fill the progress text.
   */
  public final int processed;

  public final int total;

  public final GlobalSearchActivity activity;

  public final ArrayList<SearchResult> results;

  public SearchResultsUpdater(
    GlobalSearchActivity activity,
    int requestId,
    ArrayList<SearchResult> results,
    int processed,
    int total
  ) {

    this.activity = activity;
    this.requestId = requestId;
    this.results = results;
    this.processed = processed;
    this.total = total;
  }

  @Override
  public void run() {

    var activity = this.activity;
    // A stale batch is dropped. Example: search 3 is still posting when search 4 starts and sets
    // pendingCount to 4, so every batch with requestId 3 is ignored.
    if (requestId != activity.pendingCount || activity.isFinishing()) {
      return;
    }
    var adapter = activity.resultsAdapter;
    var results = adapter.results;
    int position = results.size();
    var newItems = this.results;
    results.addAll(newItems);
    var updateNotifier = adapter.observers;
    // The inserted range starts at the list size from before the append.
    updateNotifier.notifyInserted(position, newItems.size());
    activity.statusText.setText(
      activity.getString(R.string.global_search_running, processed, total));
  }
}
