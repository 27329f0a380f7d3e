package app.editor.work;

/**
 * One global search match: the app, the file and the entry's key and value as text.
 */
public final class SearchResult {
    public final String appLabel;
    public final String packageName;
    public final String filePath;
    public final String key;
    public final String value;

    public SearchResult(String appLabel, String packageName, String filePath, String key, String value) {
        this.appLabel = appLabel;
        this.packageName = packageName;
        this.filePath = filePath;
        this.key = key;
        this.value = value;
    }
}
