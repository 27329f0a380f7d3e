/*
 * Tests how the stored appearance choice and the THEME_CODE extra decide the app list's theme and
 * whether its appearance menu item shows. startAppList builds MainActivity from the add-on launch
 * intent and waits until its loading has settled. night and darkTheme then read the resolved
 * configuration and theme of any activity. The first test drives the choice dialog and checks that
 * the saved value reaches the next screen opened; the second walks a table of theme codes.
 */
package inc.trilokia.addon.preference.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Menu;
import android.widget.ListView;
import android.widget.Toolbar;

import imaging.ImageLoader;

import inc.trilokia.addon.preference.manager.ui.activity.DefaultActivity;
import inc.trilokia.addon.preference.manager.ui.activity.MainActivity;

import n.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppearanceTest extends AppScenario {

    @Test
    public void appearanceChoiceAppliesToNextScreen() throws Exception {
        // Dark was chosen before: the next start applies it.
        AppUtils.getDefaultPreferences(app()).edit().putInt("APPEARANCE", 2).commit();
        // onCreate runs a second time so application start-up reads APPEARANCE = 2 as a fresh
        // start would; the ImageLoader singleton is cleared first so that start-up does not find
        // the instance left by the first one.
        ImageLoader.instance = null;
        app().onCreate();

        // Theme code 0 keeps the appearance item, as the table in the second test shows.
        MainActivity main = startAppList(0);
        assertTrue(night(main) && darkTheme(main));

        Menu menu = ((Toolbar) main.m().q).getMenu();
        assertTrue(menu.findItem(R.id.action_appearance).isVisible());
        assertTrue(menu.performIdentifierAction(R.id.action_appearance, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = dialog.getListView();
        // The dialog has three rows with "Follow system" at position 0, and the checked row is
        // position 2, equal to the stored value 2, so row positions and stored values line up.
        assertEquals(3, choices.getCount());
        assertEquals("Follow system", choices.getItemAtPosition(0).toString());
        assertEquals(2, choices.getCheckedItemPosition());

        // Choosing light saves it and the next screen opened resolves the light configuration.
        shadowOf(dialog).clickOnItem(1);
        // Idling the main looper lets the click's dismissal and save run before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, AppUtils.getDefaultPreferences(app()).getInt("APPEARANCE", 0));
        // The about item starts DefaultActivity; a screen built from that intent is created after
        // the change and must resolve light.
        menu.performIdentifierAction(R.id.about, 0);
        Intent about = shadowOf(main).getNextStartedActivity();
        DefaultActivity next = Robolectric.buildActivity(DefaultActivity.class, about).setup().get();
        assertFalse(night(next) || darkTheme(next));
    }

    @Test
    public void themeCodeAppliesAndHidesAppearanceForOneToEight() throws Exception {
        // Each pair is {theme code, 1 if the appearance item must show}: 1, 2 and 8 hide it while
        // 0 and 9 keep it, so both edges of the range 1 to 8 are tested.
        int[][] cases = {{0, 1}, {1, 0}, {2, 0}, {8, 0}, {9, 1}};
        for (int[] c : cases) {
            MainActivity main = startAppList(c[0]);
            // Each launch must leave its extra in the static AppUtils.themeCode, replacing the
            // value from the previous pass.
            assertEquals(c[0], AppUtils.themeCode);
            boolean shown = ((Toolbar) main.m().q).getMenu().findItem(R.id.action_appearance).isVisible();
            assertEquals("theme code " + c[0], c[1] == 1, shown);
        }
        // Even codes are the dark variants of the code themes.
        assertTrue(darkTheme(startAppList(2)));
        assertFalse(darkTheme(startAppList(1)));
    }

    /** Starts the app list the way the launcher's button does, and lets its background work end. */
    private MainActivity startAppList(int themeCode) throws Exception {
        Intent intent = new Intent(app(), MainActivity.class)
                .setAction("inc.trilokia.addon.preference.manager.LAUNCH_ADDON")
                .putExtra("MAIN_APP_PACKAGE_NAME", app().getPackageName())
                .putExtra("THEME_CODE", themeCode);
        // rootGranted is static, so it is reset here; otherwise the wait below could pass on a
        // value left by an earlier activity.
        MainActivity.rootGranted = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The wait needs an adapter, a cleared load task and root granted, so callers see a
        // settled screen.
        waitFor(() -> main.appAdapter != null && main.loadTask == null && MainActivity.rootGranted);
        return main;
    }

    private static boolean night(Activity activity) {
        // Reads only the night bits of uiMode, so it reports the configuration, independent of the
        // theme.
        return (activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    private static boolean darkTheme(Activity activity) {
        TypedValue light = new TypedValue();
        // The attribute must resolve or the test fails; data 0 means isLightTheme is false, which
        // counts as dark.
        assertTrue(activity.getTheme().resolveAttribute(android.R.attr.isLightTheme, light, true));
        return light.data == 0;
    }
}
