/*
 * Tests the raw XML editor against a real preference file. The first test opens it from the
 * preferences screen's menu, edits, saves and checks that the screen reloads the page. Other tests
 * cover text that is not valid XML, the unsaved-changes prompt from back and from the up arrow,
 * the stored theme and size choices, and an editor started without a file or package. Each test
 * waits until loading ends before it reads or changes the editor's text, because the file is read
 * in the background.
 */
package inc.trilokia.addon.preference.manager;

import static inc.trilokia.addon.preference.manager.PreferencesActivityTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;
import inc.trilokia.addon.preference.manager.ui.activity.RawEditorActivity;

import java.io.File;
import java.time.Duration;

import n.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import preference.dialog.PreferenceFragment;

public class RawEditorActivityTest extends AppScenario {

    /**
     * Package name for every test here; writePrefsFile puts its files under /data/user/0/ with
     * this name.
     */
    static final String PKG = "com.example.rawedit";
    /**
     * Holds one int (count = 3) and one string (name = Ann); tests change one of them with
     * replace, so each edit differs from TEXT in a single value.
     */
    static final String TEXT = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
            + "    <int name=\"count\" value=\"3\" />\n"
            + "    <string name=\"name\">Ann</string>\n</map>\n";

    /** The editor as the preferences screen's raw-editor item opens it, with the file loaded. */
    RawEditorActivity openEditor(File file) throws Exception {
        // Builds the editor's intent by hand so a test can skip the preferences screen; only the
        // file path and package are needed to stay open, as closesWithoutFileOrPackage shows.
        Intent intent = new Intent(app(), RawEditorActivity.class)
                .putExtra("EXTRA_FILE", file.getPath())
                .putExtra("EXTRA_PACKAGE_NAME", PKG)
                .putExtra("EXTRA_TITLE", "Notes");
        return loaded(Robolectric.buildActivity(RawEditorActivity.class, intent).setup().get());
    }

    /**
     * Runs the main looper until the loading view is no longer VISIBLE; before that the editor's
     * text may still be empty.
     */
    static RawEditorActivity loaded(RawEditorActivity editor) throws Exception {
        waitFor(() -> editor.loadingView.getVisibility() != View.VISIBLE);
        return editor;
    }

    /**
     * Counts the colour spans over the whole text; 0 means the text is not coloured.
     */
    static int colourSpans(RawEditorActivity editor) {
        return editor.editor.getText().getSpans(0, editor.editor.length(), ForegroundColorSpan.class).length;
    }

    @Test
    public void editorLoadsEditsAndSavesTheFile() throws Exception {
        installApp(PKG, "Notes", false);
        File file = writePrefsFile(PKG, "settings.xml", TEXT);
        PreferencesActivity screen = Robolectric.buildActivity(PreferencesActivity.class,
                PreferencesActivityTest.intentFromAppList(PKG)).setup().get();
        PreferenceFragment page = PreferencesActivityTest.loadedPage(screen);
        menu(screen).performIdentifierAction(R.id.action_raw_editor, 0);
        // The screen starts the editor for a result, so the same intent is later handed back to
        // receiveResult.
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RawEditorActivity.class.getName(), started.getComponent().getClassName());

        // Builds the editor from the intent the screen sent, so the title, subtitle and file
        // checked below come from the screen's own extras.
        RawEditorActivity editor = loaded(Robolectric.buildActivity(RawEditorActivity.class, started).setup().get());
        Toolbar toolbar = (Toolbar) editor.m().q;
        assertEquals("settings.xml", toolbar.getTitle().toString());
        assertEquals("Notes", toolbar.getSubtitle().toString());
        assertNotNull(upArrow(editor));
        assertEquals(TEXT, editor.editor.getText().toString());
        // Colouring is applied as soon as the file loads, with no delay.
        assertTrue(colourSpans(editor) > 0);

        // Typing colours the text again once it pauses for 250 ms.
        String edited = TEXT.replace("value=\"3\"", "value=\"9\"");
        editor.editor.setText(edited);
        // setText drops the old spans at once; new ones come only after the delay.
        assertEquals(0, colourSpans(editor));
        // Moves the paused main looper's clock forward by 250 ms so the delayed colouring task
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(colourSpans(editor) > 0);

        menu(editor).performIdentifierAction(R.id.action_save_file, 0);
        // Saving runs off the main thread; RESULT_OK is set only once the write is done, so the
        // file is read after that.
        waitFor(() -> shadowOf(editor).getResultCode() == Activity.RESULT_OK);
        assertEquals(edited, read(file));
        assertEquals(editor.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(editor).getResultIntent();
        // The result names the saved file so the screen knows which page to reload.
        assertEquals(file.getPath(), result.getStringExtra("EXTRA_FILE"));

        // The screen reloads the page of the saved file.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, result);
        // The reloaded page reads count as an int, so it is compared with Integer 9, not the
        // string "9".
        waitFor(() -> Integer.valueOf(9).equals(page.document.values.get("count")));
    }

    @Test
    public void invalidTextIsNotWritten() throws Exception {
        File file = writePrefsFile(PKG, "settings.xml", TEXT);
        RawEditorActivity editor = openEditor(file);
        // Removing the closing tag leaves the string element open, so the text is not well-formed
        // XML.
        editor.editor.setText(TEXT.replace("</string>", ""));
        menu(editor).performIdentifierAction(R.id.action_save_file, 0);
        // The toast is checked before the looper runs, so the text is checked on the click itself.
        assertEquals(editor.getString(R.string.raw_editor_invalid), ShadowToast.getTextOfLatestToast());
        // Runs any queued work first, so the two checks below see the final state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TEXT, read(file));
        // No result was set, so the code stays at its default, RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    @Test
    public void backWithUnsavedChangesAsksFirst() throws Exception {
        installApp(PKG, "Notes", false);
        File file = writePrefsFile(PKG, "settings.xml", TEXT);

        // No changes: back closes at once.
        RawEditorActivity editor = openEditor(file);
        // Text matches the loaded file, so back finishes at once with no dialog.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());

        // Changes, back, "discard": closes without writing.
        editor = openEditor(file);
        editor.editor.setText(TEXT.replace("Ann", "Bob"));
        editor.onBackPressed();
        // With changed text, back only shows the prompt and does not finish.
        assertFalse(editor.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.raw_editor_unsaved), shadowOf(dialog).getMessage().toString());
        // The negative button discards the edit.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertEquals(TEXT, read(file));

        // Changes, up arrow, "save": writes the file, then closes.
        RawEditorActivity second = openEditor(file);
        String edited = TEXT.replace("Ann", "Cy");
        second.editor.setText(edited);
        // The up arrow shows the same prompt as back.
        upArrow(second).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(second.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button saves first; the editor finishes only after the write, so this
        // waits.
        waitFor(second::isFinishing);
        assertEquals(edited, read(file));
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
    }

    @Test
    public void themeAndSizeFollowTheStoredChoice() throws Exception {
        File file = writePrefsFile(PKG, "settings.xml", TEXT);
        // Stored values are positions; one past the end reads the last entry.
        AppUtils.getDefaultPreferences(app()).edit().putInt("RAW_EDITOR_THEME", 2).putInt("RAW_EDITOR_SIZE", 9).commit();
        RawEditorActivity editor = openEditor(file);
        Menu menu = menu(editor);
        assertTrue(menu.findItem(R.id.theme_roboticket).isChecked());
        assertTrue(menu.findItem(R.id.size_extra_large).isChecked());
        // getTextSize returns pixels, so the expected 20 sp is converted with the display metrics;
        // 0.01 allows for float rounding.
        assertEquals(sp(editor, 20), editor.editor.getTextSize(), 0.01);
        assertEquals(editor.getColor(R.color.xml_roboticket_default), editor.editor.getCurrentTextColor());

        // Choosing items from the menu changes both the editor and the stored choice.
        menu.performIdentifierAction(R.id.theme_eclipse, 0);
        menu.performIdentifierAction(R.id.size_small, 0);
        assertTrue(menu.findItem(R.id.theme_eclipse).isChecked());
        assertTrue(menu.findItem(R.id.size_small).isChecked());
        assertEquals(editor.getColor(R.color.xml_eclipse_default), editor.editor.getCurrentTextColor());
        assertEquals(sp(editor, 14), editor.editor.getTextSize(), 0.01);
        // Eclipse is stored as 0 and small as 1: each choice is kept as its position in the menu
        // list.
        assertEquals(0, AppUtils.getDefaultPreferences(app()).getInt("RAW_EDITOR_THEME", -1));
        assertEquals(1, AppUtils.getDefaultPreferences(app()).getInt("RAW_EDITOR_SIZE", -1));
    }

    @Test
    public void closesWithoutFileOrPackage() {
        // Has a package but no file; setup runs onCreate, which must call finish.
        Intent noFile = new Intent(app(), RawEditorActivity.class).putExtra("EXTRA_PACKAGE_NAME", PKG);
        assertTrue(Robolectric.buildActivity(RawEditorActivity.class, noFile).setup().get().isFinishing());
        // Has a file path but no package name; the editor must finish here too.
        Intent noPackage = new Intent(app(), RawEditorActivity.class).putExtra("EXTRA_FILE", "/data/user/0/" + PKG + "/shared_prefs/a.xml");
        assertTrue(Robolectric.buildActivity(RawEditorActivity.class, noPackage).setup().get().isFinishing());
    }

    /**
     * Returns the first ImageButton child of the toolbar, which the tests use as the up arrow; it
     * fails the test when there is none.
     */
    static View upArrow(RawEditorActivity editor) {
        Toolbar toolbar = (Toolbar) editor.m().q;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no up arrow");
    }

    /**
     * Converts sp to pixels with this activity's display metrics, e.g. 14 sp at density 1 gives
     * 14.0.
     */
    static float sp(Activity activity, int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
    }
}
