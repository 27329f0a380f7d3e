// Stand-in for AndroidX profileinstaller's ProfileInstallerInitializer.
package androidx.profileinstaller;

public class ProfileInstallerInitializer {
}
