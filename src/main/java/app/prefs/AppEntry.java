/*
 * Wraps an installed application's ApplicationInfo with a display label and an icon URI. The
 * constructor loads the label through the PackageManager when the APK file at sourceDir exists,
 * falls back to the package name otherwise, and replaces each whitespace character with a space.
 * setSelected keeps decoratedLabel in step with the selection flag by prefixing a space while
 * selected.
 */
package app.prefs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public final class AppEntry {
    public final ApplicationInfo applicationInfo;
    public final Uri iconUri;
    public String label;
    public String decoratedLabel;
    public boolean selected;

    public AppEntry(ApplicationInfo appInfo, Context context) {
        applicationInfo = appInfo;
        File apkFile = new File(applicationInfo.sourceDir);
        if (label == null) {
            if (apkFile.exists()) {
                PackageManager pm = context.getPackageManager();
                CharSequence loadedLabel = null;
                if (pm != null) {
                    loadedLabel = applicationInfo.loadLabel(pm);
                }
                // A missing PackageManager or a null label from loadLabel also falls back to the
                // package name.
                label = (loadedLabel != null) ? loadedLabel.toString() : applicationInfo.packageName;
            } else {
                label = applicationInfo.packageName;
            }
            // Each whitespace character is replaced on its own and runs are not collapsed, so
            // "a\n\tb" becomes "a  b".
            label = label.replaceAll("\\s", " ");
        }

        if (decoratedLabel == null) {
            // selected is still false at this point, so decoratedLabel starts as an exact copy of
            // label.
            decoratedLabel = (selected ? " " : "") + label;
        }

        normalizeLabel(label);

        String iconContainingPackageName = applicationInfo.packageName;
        int iconResourceId = applicationInfo.icon;
        Uri.Builder builder = new Uri.Builder();
        builder = builder.scheme("android.resource");
        builder.authority(iconContainingPackageName);
        builder.appendPath(Integer.toString(iconResourceId));
        iconUri = builder.build();
    }

    @Override
    public final String toString() {
        return label;
    }

    public final void normalizeLabel(String label) {
        if (selected) {
            return;
        }
        if (!TextUtils.isEmpty(label)) {
            Character.toUpperCase(label.charAt(0));
        }
    }

    public final void setSelected(boolean checked) {
        selected = checked;
        // Rebuilt from label every time, so unchecking drops the prefix rather than stacking
        // spaces.
        decoratedLabel = (selected ? " " : "") + label;
        normalizeLabel(label);
    }
}
