/*
 * Uses the libsu Shell to find, read, write and repair an app's data files and to manage packages
 * for the current Android user. Paths are built under /data/user and /data/user_de with USER_ID.
 * findPrefsFiles lists preference files there, readBytes and writeBytes move whole files through
 * root streams, and fixOwnership resets a file's owner, mode and SELinux context. Shell failures
 * are logged and reported through return values rather than exceptions.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import app.text.StringUtils;

import com.topjohnwu.superuser.Shell;
import com.topjohnwu.superuser.io.SuFileInputStream;
import com.topjohnwu.superuser.io.SuFileOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class RootFiles {
    /**
     * Android gives each user a block of 100000 uids, so dividing the process uid gives the user
     * id; uid 1010123 yields user 10.
     */
    public static final int USER_ID = android.os.Process.myUid() / 100000;
    public static final String TAG = "RootFiles";

    public static String getUserPath(String pkg) {
        return "/data/user/" + USER_ID + "/" + pkg;
    }

    public static String getUserDePath(String pkg) {
        return "/data/user_de/" + USER_ID + "/" + pkg;
    }

    // Escapes a value for use inside a single-quoted shell argument
    private static String escapeSingleQuoted(String value) {
        return value.replace("'", "'\\''");
    }

    /**
     * Runs one find over both data directories for files ending in .xml or .preferences_pb,
     * discarding error output. It returns full paths in the order find prints them.
     */
    public static ArrayList findPrefsFiles(String pkg) {
        StringBuilder builder = new StringBuilder();
        builder.append("find \"");
        builder.append(getUserPath(pkg));
        builder.append("\" \"");
        builder.append(getUserDePath(pkg));
        builder.append("\" -type f \\( -name \\*.xml -o -name \\*.preferences_pb \\) 2>/dev/null");

        List output = Shell.cmd(builder.toString()).exec().getOut();
        ArrayList list = new ArrayList<>(output.size());
        for (Object line : output) {
            // Empty lines are dropped, so a package with no matching files gives an empty list.
            if (!((String)line).isEmpty()) {
                list.add(line);
            }
        }

        return list;
    }

    /**
     * Gets the package's uid from PackageManager. If the package is not found, it falls back to
     * the numeric owner of its /data/user directory. A missing or unparsable stat result leaves
     * uid at -1, and the method returns false without running any command.
     */
    public static boolean fixOwnership(Context context, String path, String pkg, String permission) {
        int uid;
        try {
            PackageManager pm = context.getPackageManager();
            uid = pm.getApplicationInfo(pkg, 0).uid;
        } catch (PackageManager.NameNotFoundException e) {
            List stats = Shell.cmd(StringUtils.concat("stat -c %u \"", getUserPath(pkg), "\"")).exec().getOut();
            int statUid = -1;
            if (!stats.isEmpty()) {
                try {
                    statUid = Integer.parseInt(((String)stats.get(0)).trim());
                } catch (NumberFormatException ignored) {}
            }
            uid = statUid;
        }

        if (uid < 0) {
            Log.e(TAG, "fixOwnership: unknown uid for " + pkg);
            return false;
        }

        String quotedPath = escapeSingleQuoted(path);
        // Runs three commands in one shell call: chown user and group to the app uid, chmod to the
        // given mode, and restorecon to reset the SELinux context.
        Shell.Result result = Shell.cmd(String.format("chown %d:%d '%s'", uid, uid, quotedPath),
                        "chmod " + permission + " '" + quotedPath + "'",
                        StringUtils.concat("restorecon -D '", quotedPath, "'"))
                .exec();
        // Command failures are only logged; the method still returns true once a uid was found.
        if (!result.isSuccess()) {
            Log.w(TAG, "fixOwnership: " + result.getErr());
        }
        return true;
    }

    public static void forceStop(Context context, String pkg) {
        // Skips its own package so the process never force-stops itself.
        if (pkg.equals(context.getPackageName())) {
            return;
        }

        boolean isSuccess = Shell.cmd("am force-stop ".concat(pkg)).exec().isSuccess();
        Log.d(TAG, "force-stop " + pkg + " -> " + isSuccess);
    }

    /**
     * Maps package name to APK path in pm's output order. includeSystem true lists only system
     * packages (-s), and false lists only third-party ones (-3).
     */
    public static LinkedHashMap listPackages(boolean includeSystem) {
        StringBuilder builder = new StringBuilder();
        builder.append("pm list packages -f --user ");
        builder.append(android.os.Process.myUid() / 100000);
        builder.append(includeSystem ? " -s" : " -3");
        Shell.Result result = Shell.cmd(builder.toString()).exec();

        LinkedHashMap map = new LinkedHashMap<>();
        for (String line : result.getOut()) {
            if (!line.startsWith("package:")) {
                continue;
            }
            // 8 is the length of the package: prefix.
            String entry = line.substring(8);
            // The last = separates path from name, because the APK path itself may contain =; a
            // line with no = or with an empty path is skipped.
            int separator = entry.lastIndexOf('=');
            if (separator <= 0) {
                continue;
            }

            // For package:/data/app/x/base.apk=com.x the key is com.x and the value is
            // /data/app/x/base.apk.
            String packageName = entry.substring(separator + 1);
            String apkPath = entry.substring(0, separator);
            map.put(packageName, apkPath);
        }

        return map;
    }

    /**
     * Reads the whole file through a root input stream in 8192-byte chunks. It returns null on
     * IOException. The stream is closed on both success and failure, and non-IO throwables
     * propagate after the close.
     */
    public static byte[] readBytes(String path) {
        try {
            InputStream stream = SuFileInputStream.open(path);
            byte[] byteArray;

            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                byte[] chunk = new byte[8192];
                int read;
                while((read = stream.read(chunk)) != -1) {
                    buffer.write(chunk, 0, read);
                }

                byteArray = buffer.toByteArray();
            } catch (Throwable throwable) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        throwable.addSuppressed(closeError);
                    }
                }

                throw throwable;
            }
            stream.close();
            return byteArray;
        } catch (IOException e) {
            Log.e(TAG, "readBytes " + path, e);
            return null;
        }
    }

    /**
     * Writes and flushes all of data through a root output stream, then closes it. It returns true
     * on success and false on IOException, with the stream closed on the failure path as well.
     */
    public static boolean writeBytes(String path, byte[] data) {
        try {
            OutputStream stream = SuFileOutputStream.open(path);

            try {
                stream.write(data);
                stream.flush();
            } catch (Throwable throwable) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        throwable.addSuppressed(closeError);
                    }
                }

                throw throwable;
            }
            stream.close();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "writeBytes " + path, e);
            return false;
        }
    }
}
