/*
 * Runs a write off the main thread, chosen by mode. Modes 0 and 1 behave the same: they pass the
 * bytes to PresetManager.writeFile with presetName as the destination and extra as the package
 * name, and return its result. Any other mode exports the preset named presetName, together with
 * the files listed in extra, to a content Uri and returns whether that export succeeded.
 */
package app.editor.work;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.data.PresetManager;
import n.AppUtils;

public final class WriteTask implements Callable {
    public final int mode;
    public final String presetName;
    public final Object input;
    public final Context context;
    public final Serializable extra;

    public WriteTask(Context context, Object input, String presetName, Serializable extra, int mode) {
        this.mode = mode;
        this.context = context;
        this.input = input;
        this.presetName = presetName;
        this.extra = extra;
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        Serializable extra = this.extra;
        String presetName = this.presetName;
        Object input = this.input;
        Context context = this.context;
        switch (mode) {
            case 0: {
                byte[] data = (byte[]) input;
                String packageName = (String) extra;
                return PresetManager.writeFile(context, data, presetName, packageName);
            }
            case 1: {
                byte[] data = (byte[]) input;
                String packageName = (String) extra;
                return PresetManager.writeFile(context, data, presetName, packageName);
            }
            default: {
                // context must be a PreferencesActivity, input a Uri and extra an ArrayList of
                // files.
                Context activityContext = (PreferencesActivity) context;
                Uri uri = (Uri) input;
                ArrayList files = (ArrayList) extra;
                try {
                    // The stream is closed even when the export throws. A null stream yields
                    // FALSE, and any IOException, including one raised on close, is logged and
                    // also yields FALSE.
                    try (OutputStream stream = activityContext.getContentResolver().openOutputStream(uri)) {
                        if (stream != null) {
                            return Boolean.valueOf(AppUtils.exportPreset(activityContext.getApplicationContext(), presetName, files, stream));
                        }
                        return Boolean.FALSE;
                    }
                } catch (IOException e) {
                    Log.e("PreferencesActivity", "exportPreset", e);
                    return Boolean.FALSE;
                }
            }
        }
    }
}
