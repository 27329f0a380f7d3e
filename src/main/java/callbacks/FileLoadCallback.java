package callbacks;

import inc.trilokia.addon.preference.manager.ui.activity.RawEditorActivity;

/**
 * Posted by the raw editor's text watcher; kind 12 colours the edited text again.
 */
public final class FileLoadCallback implements Runnable {
    public final int kind;
    public final RawEditorActivity activity;

    public FileLoadCallback(int kind, RawEditorActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.applyHighlighting();
    }
}
