/*
 * Background search over every app's preference files. It takes the cached app list, or builds
 * one, and reads each app's files through RootFiles. It parses each file and keeps the entries
 * whose key or value text contains the lowercase query. After each app it posts that app's batch
 * to the UI thread. It returns {matchCount, totalApps}, or null when interrupted.
 */
package app.editor.work;

import app.prefs.AppEntry;
import app.prefs.PreferencesDocument;

import inc.trilokia.addon.preference.manager.ui.activity.GlobalSearchActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import app.data.PresetManager;
import app.util2.RootFiles;

import app.text.StringUtils;

public final class SearchTask implements Callable<Object> {

  public final GlobalSearchActivity activity;

  public final String query;

  public final int requestId;

  public SearchTask(
    GlobalSearchActivity activity,
    String query,
    int requestId
  ) {

    this.activity = activity;
    this.query = query;
    this.requestId = requestId;
  }

  @Override
  public Object call() {

    ArrayList<AppEntry> entries = PresetManager.apps;
    // The cached list is used when present; otherwise the list is built from the application
    // context.
    if (entries == null) {
      entries = PresetManager.listPresets(activity.getApplicationContext());
    }
    int totalApps = entries.size();
    int completed = 0;
    int matchCount = 0;

    for (var app : entries) {
      // Interruption is checked only between apps, so all of one app's files are scanned before a
      // cancel takes effect.
      if (Thread.currentThread().isInterrupted()) {
        return null;

      }
      // A new list for each app means a posted batch is never changed by later work.
      var results = new ArrayList<SearchResult>();
      String packageName = app.applicationInfo.packageName;
      ArrayList<String> files = RootFiles.findPrefsFiles(packageName);
      for (String filePath : files) {
        var data = RootFiles.readBytes(filePath);
        var format = PreferencesDocument.detectFormat(filePath);
        var document = PreferencesDocument.fromBytes(data, format);

        Map<?, ?> values = document.values;
        var iterator = values.entrySet().iterator();

        while (iterator.hasNext()) {

          var entry = iterator.next();

          String valueString = StringUtils.valueToString(entry.getValue());
          String keyLower = ((String) entry.getKey()).toLowerCase(Locale.getDefault());
          // Substring match on the key or on the value's string form. Example: query "dark"
          // matches key "theme_dark" or value "Dark".
          if (keyLower.contains(query) || valueString.toLowerCase(Locale.getDefault()).contains(query)) {

            results.add(new SearchResult(app.label, packageName, filePath, (String) entry.getKey(),
              valueString));
          }
        }
      }
      completed++;
      matchCount += results.size();
      // Posted even when there are no matches, so the processed count still moves forward.
      activity.uiHandler.post(new SearchResultsUpdater(activity, requestId, results, completed,
        totalApps));
      // The limit is checked only after a whole app, so the total can pass 500. Example: 480
      // matches, then an app with 30, gives 510 and the loop stops.
      if (matchCount >= 500) {
        break;
      }
    }
    return new int[]{matchCount, totalApps};
  }
}
