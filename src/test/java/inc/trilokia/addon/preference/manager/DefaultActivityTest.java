/*
 * Tests the launcher screen DefaultActivity, which shows the about content and forwards to the app
 * list. startLauncher builds it from the package's launch intent, button finds a single view by
 * its visible text, and assertOpensAppList checks the forward intent to MainActivity and that the
 * launcher finishes. The first test covers the checkbox, the licences dialog, the link buttons and
 * the launch button; the second covers the stored forward flag and the way back to this screen
 * through the app list's about item.
 */
package inc.trilokia.addon.preference.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toolbar;

import inc.trilokia.addon.preference.manager.ui.activity.DefaultActivity;
import inc.trilokia.addon.preference.manager.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.Locale;

import n.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DefaultActivityTest extends AppScenario {

    /**
     * Action MainActivity receives when opened as an add-on launch; every forward must carry it.
     */
    private static final String LAUNCH_ADDON = "inc.trilokia.addon.preference.manager.LAUNCH_ADDON";

    @Test
    public void aboutScreenJob() {
        DefaultActivity activity = startLauncher();
        assertFalse(activity.isFinishing());
        assertEquals("Version 2.0 (20)", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        // The checkbox saves MAINACTIVITY in the default preferences, both ways.
        CheckBox checkBox = activity.findViewById(R.id.checkBox);
        assertFalse(checkBox.isChecked());
        checkBox.performClick();
        // Each getBoolean default is the opposite of the expected value, so a missing key fails
        // the assert instead of passing on the default.
        assertTrue(AppUtils.getDefaultPreferences(app()).getBoolean("MAINACTIVITY", false));
        checkBox.performClick();
        assertFalse(AppUtils.getDefaultPreferences(app()).getBoolean("MAINACTIVITY", true));

        // The licences dialog is not cancelable; each of its two buttons dismisses it.
        for (int buttonId : new int[] {R.id.upositiveBtn, R.id.close}) {
            // The dialog is opened afresh for each button, since each press closes it.
            button(activity, "Licences").performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.findViewById(buttonId).performClick();
            // Idling lets the dismissal run before isShowing is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }

        // Each link button starts a VIEW intent for its address with the custom-tab extras.
        String[][] links = {
                {"Website", "https://sampleapps.example"},
                {"Picasso", "https://github.com/square/picasso"},
                {"Material Components", "https://github.com/material-components/material-components-android"},
                {"Android-PreferencesManager", "https://github.com/SimonMarquis/Android-PreferencesManager"},
                {"libsu", "https://github.com/topjohnwu/libsu"},
                {"AndroidX AppCompat", "https://developer.android.com/jetpack/androidx/releases/appcompat"},
                {"AndroidX Browser", "https://developer.android.com/jetpack/androidx/releases/browser"},
        };
        // Each button must start a VIEW intent for its address with the custom-tab extras: a
        // toolbar colour of colorWhite forced opaque by OR with 0xFF000000 (a colour with alpha
        // 0x00 comes out with alpha 0xFF), colorPrimaryDark as the secondary colour, a session
        // extra, instant apps on, share state 0, and an Accept-Language header set to the default
        // locale's tag.
        for (String[] link : links) {
            button(activity, link[0]).performClick();
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link[1], view.getDataString());
            assertEquals(activity.getColor(R.color.colorWhite) | 0xFF000000,
                    view.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
            assertEquals(activity.getColor(R.color.colorPrimaryDark),
                    view.getIntExtra("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", 0));
            assertTrue(view.hasExtra("android.support.customtabs.extra.SESSION"));
            assertTrue(view.getBooleanExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", false));
            assertEquals(0, view.getIntExtra("androidx.browser.customtabs.extra.SHARE_STATE", -1));
            Bundle headers = view.getBundleExtra("com.android.browser.headers");
            assertEquals(Locale.getDefault().toLanguageTag(), headers.getString("Accept-Language"));
        }
        // With no app to open a link, nothing happens.
        shadowOf(app()).checkActivities(true);
        button(activity, "Picasso").performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        shadowOf(app()).checkActivities(false);

        // The launch button opens the app list as an add-on launch and closes the launcher.
        activity.findViewById(R.id.launch).performClick();
        assertOpensAppList(activity);
    }

    @Test
    public void forwardsToAppListWhenSetUnlessOpenedAsAbout() throws Exception {
        // commit stores the flag at once, so the launcher sees it when it is created just below.
        AppUtils.getDefaultPreferences(app()).edit().putBoolean("MAINACTIVITY", true).commit();

        // The start itself forwards to the app list.
        DefaultActivity launcher = startLauncher();
        // With the flag set the launcher forwards during its own start and finishes.
        Intent forward = assertOpensAppList(launcher);

        // The app list's about item opens this screen with LAUNCHABOUT: it stays, the box checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, forward).setup().get();
        // Builds the app list from the forwarded intent itself and waits until its list has loaded
        // before using the menu.
        waitFor(() -> main.appAdapter != null && main.loadTask == null);
        Toolbar toolbar = (Toolbar) main.m().q;
        MenuItem about = toolbar.getMenu().findItem(R.id.about);
        assertTrue(toolbar.getMenu().performIdentifierAction(about.getItemId(), 0));
        Intent aboutIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(DefaultActivity.class.getName(), aboutIntent.getComponent().getClassName());

        // The about intent carries LAUNCHABOUT, so this start does not forward; the box shows the
        // stored flag, and the launch button still opens the app list.
        DefaultActivity aboutScreen = Robolectric.buildActivity(DefaultActivity.class, aboutIntent).setup().get();
        assertFalse(aboutScreen.isFinishing());
        assertNull(shadowOf(aboutScreen).getNextStartedActivity());
        assertTrue(((CheckBox) aboutScreen.findViewById(R.id.checkBox)).isChecked());
        aboutScreen.findViewById(R.id.launch).performClick();
        assertOpensAppList(aboutScreen);
    }

    private DefaultActivity startLauncher() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(DefaultActivity.class, launch).setup().get();
    }

    private Intent assertOpensAppList(Activity launcher) {
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LAUNCH_ADDON, started.getAction());
        assertEquals(app().getPackageName(), started.getStringExtra("MAIN_APP_PACKAGE_NAME"));
        // The forward always asks for theme code 0, and the launcher must be finishing.
        assertEquals(0, started.getIntExtra("THEME_CODE", -1));
        assertTrue(launcher.isFinishing());
        return started;
    }

    private static View button(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text containing the query while ignoring case, so requiring
        // exactly one match fails the lookup when the label also appears inside another view's
        // text.
        activity.findViewById(R.id.root).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }
}
