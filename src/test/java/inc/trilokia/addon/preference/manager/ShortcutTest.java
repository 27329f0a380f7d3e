/*
 * Tests the preferences screen's shortcut menu item against the platform ShortcutManager. Each
 * test installs an app with one preference file, opens the screen, waits for the page to load,
 * then runs the item. The first test checks the pinned shortcut's id, label, icon and intent, then
 * opens a screen from that intent. The second makes pinning unsupported and expects a toast and
 * nothing pinned.
 */
package inc.trilokia.addon.preference.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.widget.Toolbar;

import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The shortcut item pins a shortcut that opens the app's preferences screen. */
public class ShortcutTest extends AppScenario {
    static final String PKG = "com.example.shortcut";

    /**
     * Waits for both the page and its parsed document; before that the menu item and the entries
     * may not be ready.
     */
    PreferencesActivity open(Intent intent) throws Exception {
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
        waitFor(() -> activity.currentPage() != null && activity.currentPage().document != null);
        return activity;
    }

    void clickShortcut(PreferencesActivity activity) {
        // Runs queued work first so the menu is up to date before its state is read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.m().q).getMenu();
        // Asserts the item is visible first, so a hidden item fails here and not as a silent
        // no-op.
        assertTrue(menu.findItem(R.id.action_shortcut).isVisible());
        menu.performIdentifierAction(R.id.action_shortcut, 0);
    }

    @Test
    public void shortcutItemPinsAShortcutThatOpensTheScreen() throws Exception {
        installApp(PKG, "Clock", false);
        // A 4×4 red bitmap set as the app's icon; sameAs below compares pixels, proving the
        // shortcut icon is the app's icon.
        Bitmap appIcon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        appIcon.eraseColor(Color.RED);
        shadowOf(app().getPackageManager()).setApplicationIcon(PKG, new BitmapDrawable(app().getResources(), appIcon));
        writePrefsFile(PKG, "alarms.xml", "<map><int name=\"snooze\" value=\"5\" /></map>");
        PreferencesActivity activity = open(new Intent(app(), PreferencesActivity.class)
                .putExtra("EXTRA_PACKAGE_NAME", PKG).putExtra("EXTRA_TITLE", "Clock"));

        clickShortcut(activity);
        waitFor(() -> "Shortcut requested".equals(ShadowToast.getTextOfLatestToast()));
        List<ShortcutInfo> pinned = app().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        ShortcutInfo shortcut = pinned.get(0);
        // The id is "prefs:" plus the package, so each app gets one shortcut.
        assertEquals("prefs:" + PKG, shortcut.getId());
        assertEquals("Clock", shortcut.getShortLabel().toString());
        assertTrue(((BitmapDrawable) shortcut.getIcon().loadDrawable(app())).getBitmap().sameAs(appIcon));
        Intent intent = shortcut.getIntent();
        assertEquals(PreferencesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PKG, intent.getStringExtra("EXTRA_PACKAGE_NAME"));
        assertEquals("Clock", intent.getStringExtra("EXTRA_TITLE"));
        // EXTRA_SHORTCUT marks a screen opened from the shortcut.
        assertTrue(intent.getBooleanExtra("EXTRA_SHORTCUT", false));

        // Opening from the shortcut's own intent checks that it alone is enough to show the app's
        // page.
        PreferencesActivity opened = open(intent);
        assertEquals(PKG, opened.getActionBar().getSubtitle());
        assertEquals("Clock", opened.getActionBar().getTitle());
        // The page lists the single key from alarms.xml.
        assertEquals(List.of("snooze"), List.of(((java.util.Map.Entry) opened.currentPage().entries.toList().get(0)).getKey()));
    }

    @Test
    public void launcherWithoutPinningShowsUnsupported() throws Exception {
        installApp(PKG, "Clock", false);
        writePrefsFile(PKG, "alarms.xml", "<map><int name=\"snooze\" value=\"5\" /></map>");
        ShortcutManager shortcuts = app().getSystemService(ShortcutManager.class);
        // The shadow now reports that the launcher cannot pin shortcuts.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(false);
        PreferencesActivity activity = open(new Intent(app(), PreferencesActivity.class)
                .putExtra("EXTRA_PACKAGE_NAME", PKG).putExtra("EXTRA_TITLE", "Clock"));

        clickShortcut(activity);
        waitFor(() -> "Your launcher does not support shortcuts".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is pinned when pinning is not supported.
        assertTrue(shortcuts.getPinnedShortcuts().isEmpty());
    }
}
