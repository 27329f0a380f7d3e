package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import app.prefs.AppEntry;
import app.prefs.StringMultiMap;
import app.util2.CollatorComparator;
import app.util2.RootFiles;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import n.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The installed apps, the backups of their preference files and the writes of those files. A
 * backup is a copy in the app's own files directory named by its creation time; the backup index
 * of a package maps each file path to its backup names and is kept in the default preferences as
 * BACKUP_<package>.
 */
public final class PresetManager {
    public static final String TAG = "PresetManager";

    /**
     * The app list of the last load, kept for a restored screen and for the global search.
     */
    public static ArrayList apps;

    /**
     * Third-party apps only unless SHOW_SYSTEM_APPS is set; apps named in FAVORITES_KEY are marked
     * selected. Sorted by decorated label.
     */
    public static ArrayList listPresets(Context context) {
        SharedPreferences preferences = AppUtils.getDefaultPreferences(context);
        boolean showSystem = preferences.getBoolean("SHOW_SYSTEM_APPS", false);
        Set favorites = preferences.getStringSet("FAVORITES_KEY", null);
        ArrayList list = new ArrayList();
        List<ApplicationInfo> installed = context.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo info : installed) {
            if (!showSystem && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppEntry entry = new AppEntry(info, context);
            if (favorites != null && favorites.contains(info.packageName)) {
                entry.setSelected(true);
            }
            list.add(entry);
        }
        Collections.sort(list, new CollatorComparator());
        apps = list;
        return list;
    }

    public static StringMultiMap loadPrefs(Context context, String packageName) {
        StringMultiMap index = new StringMultiMap();
        String stored = AppUtils.getDefaultPreferences(context).getString("BACKUP_" + packageName, null);
        if (stored == null) {
            return index;
        }
        try {
            JSONArray files = new JSONArray(stored);
            for (int i = 0; i < files.length(); i++) {
                JSONObject file = files.getJSONObject(i);
                String path = file.getString("FILE");
                JSONArray backups = file.getJSONArray("BACKUPS");
                for (int j = 0; j < backups.length(); j++) {
                    index.addValue(path, backups.getString(j));
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "loadPrefs " + packageName, e);
        }
        return index;
    }

    public static void save(Context context, String packageName, StringMultiMap index) {
        JSONArray files = new JSONArray();
        try {
            for (Map.Entry<String, List<String>> entry : index.map.entrySet()) {
                JSONObject file = new JSONObject();
                file.put("FILE", entry.getKey());
                file.put("BACKUPS", new JSONArray(entry.getValue()));
                files.put(file);
            }
        } catch (JSONException e) {
            Log.e(TAG, "save " + packageName, e);
            return;
        }
        AppUtils.getDefaultPreferences(context).edit().putString("BACKUP_" + packageName, files.toString()).apply();
    }

    /**
     * Copies the file at path into the backup named backupName.
     */
    public static boolean backupFile(Context context, String backupName, String path) {
        byte[] data = RootFiles.readBytes(path);
        if (data == null) {
            return false;
        }
        try (OutputStream out = context.openFileOutput(backupName, Context.MODE_PRIVATE)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "backupFile " + path, e);
            return false;
        }
    }

    /**
     * The bytes of the backup named backupName, or null when it can't be read.
     */
    public static byte[] readPreset(Context context, String backupName) {
        return RootFiles.readBytes(context.getFileStreamPath(backupName).getPath());
    }

    /**
     * Writes the file as root, gives it back to the app with mode 660 and stops the app, so it
     * reads the new values on its next start instead of overwriting them.
     */
    public static boolean writeFile(Context context, byte[] data, String path, String packageName) {
        boolean written = RootFiles.writeBytes(path, data) && RootFiles.fixOwnership(context, path, packageName, "660");
        if (written) {
            RootFiles.forceStop(context, packageName);
        }
        return written;
    }

    /**
     * "/data/user/0/com.x/shared_prefs/a.xml" gives "a.xml".
     */
    public static String displayName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The path inside the app's data directory: "/data/user/0/com.x/shared_prefs/a.xml" gives
     * "shared_prefs/a.xml" and "/data/user_de/0/com.x/a/b.xml" gives "user_de/a/b.xml". Other paths
     * are returned unchanged.
     */
    public static String formatPath(String path) {
        String[] parts = path.split("/", 6);
        // parts: "", "data", "user" or "user_de", user id, package, rest
        if (parts.length < 6 || !parts[1].equals("data")) {
            return path;
        }
        if (parts[2].equals("user_de")) {
            return "user_de/" + parts[5];
        }
        return parts[2].equals("user") ? parts[5] : path;
    }
}
