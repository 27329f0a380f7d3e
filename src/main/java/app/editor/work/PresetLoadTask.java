/*
 * Background loader for PreferencesActivity, chosen by kind. Kind 0 reads a preset archive from a
 * content Uri and returns its PackageMapEntry, or null when the stream can't be opened or reading
 * throws an IOException. Any other kind returns a Pair of the preference files RootFiles finds for
 * a package and the prefs PresetManager has saved for it.
 */
package app.editor.work;

import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.util2.PackageMapEntry;
import app.data.PresetManager;
import app.util2.RootFiles;

import n.AppUtils;

public final class PresetLoadTask implements Callable {
    public final int kind;
    public final PreferencesActivity activity;
    /**
     * A Uri for kind 0 and a package name for other kinds; call casts it accordingly.
     */
    public final Comparable input;

    public PresetLoadTask(PreferencesActivity preferencesActivity, Comparable input, int kind) {
        this.kind = kind;
        this.activity = preferencesActivity;
        this.input = input;
    }

    public final Object call() {
        int kind = this.kind;
        Comparable input = this.input;
        PreferencesActivity preferencesActivity = this.activity;
        switch (kind) {
            case 0: {
                Uri uri = (Uri) input;
                PackageMapEntry packageMapEntry = null;
                try {
                    InputStream openInputStream = preferencesActivity.getContentResolver().openInputStream(uri);
                    PackageMapEntry loaded;
                    if (openInputStream == null) {
                        loaded = null;
                    } else {
                        try {
                            loaded = AppUtils.readPresetArchive(openInputStream);
                        } catch (Throwable e) {
                            try {
                                openInputStream.close();
                            } catch (Throwable closeError) {
                                e.addSuppressed(closeError);
                            }
                            throw e;
                        }
                    }
                    if (openInputStream != null) {
                        openInputStream.close();
                    }
                    packageMapEntry = loaded;
                } catch (IOException e) {
                    // An open or read failure is logged, and null is returned instead of an
                    // exception.
                    Log.e("PreferencesActivity", "importPreset", e);
                }
                return packageMapEntry;
            }
            default: {
                String packageName = (String) input;
                ArrayList files = RootFiles.findPrefsFiles(packageName);
                Log.d("h", "findPreferenceFiles(" + packageName + "): " + files);
                return Pair.create(files, PresetManager.loadPrefs(preferencesActivity.getApplicationContext(), packageName));
            }
        }
    }
}
