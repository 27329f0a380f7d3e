/*
 * Checks a plain launcher start. The package's launch intent must resolve to DefaultActivity, and
 * building that activity shows the version text and a visible checkbox that starts unchecked.
 */
package inc.trilokia.addon.preference.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import inc.trilokia.addon.preference.manager.ui.App;
import inc.trilokia.addon.preference.manager.ui.activity.DefaultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppScenario {

    @Test
    public void launcherShowsVersionAndCheckbox() {
        // app() must be the App subclass, so the test runs the application class the manifest
        // declares rather than a bare Application.
        assertTrue(app() instanceof App);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(DefaultActivity.class.getName(), launch.getComponent().getClassName());

        // setup() runs create, start and resume, so the views are laid out before the test reads
        // them.
        DefaultActivity activity = Robolectric.buildActivity(DefaultActivity.class, launch).setup().get();

        assertEquals("Version 2.0 (20)", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        CheckBox checkBox = activity.findViewById(R.id.checkBox);
        assertTrue(checkBox.isShown());
        // On a fresh start the box is unchecked; DefaultActivityTest shows it mirrors the stored
        // MAINACTIVITY flag.
        assertFalse(checkBox.isChecked());
    }
}
