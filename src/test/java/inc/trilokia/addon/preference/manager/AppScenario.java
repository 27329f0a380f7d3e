package inc.trilokia.addon.preference.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import app.data.PresetManager;

import imaging.ImageLoader;

import inc.trilokia.addon.preference.manager.ui.activity.MainActivity;
import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import n.AppUtils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: the app starts from its manifest for each test. Robolectric keeps
 * static fields between tests, so the statics the app sets once per process are cleared after
 * each; the package folders a test makes under /data/user/0 are removed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScenario {

    private final List<File> madeFolders = new ArrayList<>();

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs a package the PackageManager reports, as a third-party or a system app. */
    protected void installApp(String packageName, String label, boolean system) {
        ApplicationInfo info = new ApplicationInfo();
        // An installed app has its APK on disk (AppEntry reads the label only when it exists).
        try {
            File apk = File.createTempFile(packageName, ".apk");
            apk.deleteOnExit();
            info.sourceDir = apk.getPath();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        info.packageName = packageName;
        info.name = label;
        info.nonLocalizedLabel = label;
        info.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        pkg.applicationInfo = info;
        shadowOf(app().getPackageManager()).installPackage(pkg);
    }

    /** Writes a preference file at the real path of an app's data folder. */
    protected File writePrefsFile(String packageName, String name, String content) throws Exception {
        File folder = new File("/data/user/0/" + packageName);
        if (!madeFolders.contains(folder)) madeFolders.add(folder);
        File file = new File(folder, "shared_prefs/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Writes a file at a path inside an app's folder, e.g. /data/user_de/0/<pkg>/shared_prefs/a.xml. */
    protected File writeDataFile(String path, String content) throws Exception {
        File folder = new File(String.join("/", java.util.Arrays.copyOf(path.split("/"), 5)));
        if (!madeFolders.contains(folder)) madeFolders.add(folder);
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    protected static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The shown views with this id under root, in layout order (e.g. one per list row). */
    protected static List<android.view.View> viewsWithId(android.view.View root, int id) {
        List<android.view.View> found = new ArrayList<>();
        if (root.getId() == id && root.isShown()) found.add(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(viewsWithId(group.getChildAt(i), id));
        }
        return found;
    }

    /** The texts of the shown TextViews with this id under root, in layout order. */
    protected static List<String> textsWithId(android.view.View root, int id) {
        List<String> texts = new ArrayList<>();
        for (android.view.View view : viewsWithId(root, id)) texts.add(((android.widget.TextView) view).getText().toString());
        return texts;
    }

    /** Runs the main looper until the condition holds; background tasks post their results there. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    @After
    public final void clearProcessState() throws Exception {
        ImageLoader.instance = null;
        PresetManager.apps = null;
        MainActivity.rootGranted = false;
        AppUtils.themeCode = 0;
        PreferencesActivity.sortType = 1;
        for (File folder : madeFolders) {
            if (!folder.exists()) continue;
            try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(folder.toPath())) {
                paths.sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
    }
}
