/*
 * Loads data for the UI off the main thread, with the job chosen by mode. Mode 0 returns a path's
 * raw bytes read over root. Mode 1 parses those bytes into a PreferencesDocument, using the format
 * detected from the path. Any other mode lists the saved presets.
 */
package app.editor.work;

import android.content.Context;

import inc.trilokia.addon.preference.manager.ui.activity.MainActivity;

import java.util.concurrent.Callable;

import app.prefs.PreferencesDocument;
import app.data.PresetManager;
import app.util2.RootFiles;

public final class LoadTask implements Callable {
    public final int mode;
    public final Object value;

    public LoadTask(int mode, Object value) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        Object value = this.value;
        switch (mode) {
            case 0: {
                String path = (String) value;
                return RootFiles.readBytes(path);
            }
            case 1: {
                String path = (String) value;
                return PreferencesDocument.fromBytes(RootFiles.readBytes(path), PreferencesDocument.detectFormat(path));
            }
            // value must be a MainActivity here; only its application context is used.
            default: {
                Context applicationContext = ((MainActivity) value).getApplicationContext();
                return PresetManager.listPresets(applicationContext);
            }
        }
    }
}
