/*
 * Loads one file named by intent extras into an EditText for raw editing, colors its XML-style
 * markup with spans, and writes it back only after the text passes a preferences-document check.
 * onCreate reads EXTRA_FILE and EXTRA_PACKAGE_NAME, restores the saved theme and text size,
 * attaches a text watcher and a back callback, and then starts an asynchronous load. Menu items
 * switch the theme or the size, store the choice in default preferences, and re-color or resize
 * the editor. Loading and saving run through AsyncExecutor, and their results come back through
 * callback objects that are built with this activity.
 */
package inc.trilokia.addon.preference.manager.ui.activity;

import callbacks.FileLoadCallback;
import callbacks.ListenerHolder;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import app.editor.work.EditorTextWatcher;
import app.editor.work.LoadTask;
import app.editor.work.SaveResultCallback;
import app.editor.work.WriteTask;

import g.j_2;
import g.m0;

import inc.trilokia.addon.preference.manager.R;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import n.AppUtils;
import n.b3_2;

import navigation.BackCallback;

import app.text.StringUtils;

import app.prefs.PreferencesDocument;

import r0.o0_2;

import sort.SortTypes;

import app.util2.AsyncExecutor;
import app.data.PresetManager;

public class RawEditorActivity extends j_2 {
    /**
     * Matches tag openers and closers such as "<item" or "</map", a bare ">" or "/>", and the "<?"
     * and "?>" delimiters. In <a b="c"> it matches "<a" at 0..2 and ">" at 8..9.
     */
    public static final Pattern tagPattern = Pattern.compile("</?[\\w:.-]+|/?>|\\?>|<\\?");
    /**
     * The lookahead requires a following '=' without consuming it, so in b="c" only "b" is
     * colored.
     */
    public static final Pattern attributeNamePattern = Pattern.compile("[\\w:.-]+(?==)");
    /**
     * Matches a double- or single-quoted string together with its quotes, such as "c" at 5..8 in
     * <a b="c">.
     */
    public static final Pattern attributeValuePattern = Pattern.compile("\"[^\"]*\"|'[^']*'");
    /**
     * Group 1 holds the run of characters between '>' and the next '<'. It needs at least one
     * character, so adjacent tags "><" produce no match.
     */
    public static final Pattern textPattern = Pattern.compile(">([^<]+)<");
    /**
     * DOTALL lets a comment span line breaks, and the reluctant ".*?" stops at the first "-->".
     */
    public static final Pattern commentPattern = Pattern.compile("<!--.*?-->", Pattern.DOTALL);
    public String filePath;
    public String packageName;
    public String lastText = "";
    public boolean modified;
    public EditText editor;
    public View loadingView;
    /**
     * applyHighlighting accepts only the values 1 through 5. Any other value reaches a default
     * branch that throws.
     */
    public int themeIndex = 1;
    public int sizeIndex = 3;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final FileLoadCallback fileLoadCallback = new FileLoadCallback(12, this);
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated layout picks it up.
        AppUtils.applyThemeByIndex(this, AppUtils.themeCode);
        setContentView(R.layout.activity_raw_editor);
        m0 actionBar = m();
        if (actionBar != null) {
            View actionBarView = actionBar.q;
            actionBarView.setElevation(0.0F);
        }
        filePath = getIntent().getStringExtra("EXTRA_FILE");
        packageName = getIntent().getStringExtra("EXTRA_PACKAGE_NAME");
        // Both extras are required. The return stops the rest of setup from running with a null
        // path.
        if (filePath == null || packageName == null) {
            finish();
            return;
        }
        setupActionBar();
        // Stored preference values are positions in the theme and size value arrays
        themeIndex = SortTypes.getIds(5)[Math.min(SortTypes.getIds(5).length - 1, AppUtils.getDefaultPreferences(this).getInt("RAW_EDITOR_THEME", 0))];
        // Math.min clamps the stored position to the last array index. With five entries, a stored
        // 9 reads entry 4. The defaults 0 and 2 pick the first and third entries.
        sizeIndex = SortTypes.getIds(5)[Math.min(SortTypes.getIds(5).length - 1, AppUtils.getDefaultPreferences(this).getInt("RAW_EDITOR_SIZE", 2))];
        editor = findViewById(R.id.editor);
        loadingView = findViewById(R.id.loadingView);
        // The size is set before any text is loaded.
        editor.setTextSize(TypedValue.COMPLEX_UNIT_SP, StringUtils.getTextSizeSp(sizeIndex));
        editor.addTextChangedListener(new EditorTextWatcher(0, this));
        i().a(this, new BackCallback(this));
        // Loading starts only after the editor, the loading view and the watcher exist.
        loadFile();
    }
    /**
     * Sets the title to the display name of filePath and the subtitle to EXTRA_TITLE, which may be
     * null. Each is pushed to the toolbar only when the ActionBar.DISPLAY_SHOW_TITLE bit is set in
     * the flags checked.
     */
    private void setupActionBar() {
        m0 actionBar = m();
        if (actionBar != null) {
            String title = PresetManager.displayName(filePath);
            b3_2 titleWrapper = (b3_2) actionBar.r;
            titleWrapper.g = true;
            Toolbar toolbar = titleWrapper.a;
            titleWrapper.h = title;
            if ((titleWrapper.b & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                toolbar.setTitle(title);
                if (titleWrapper.g) {
                    o0_2.n(toolbar.getRootView(), title);
                }
            }
            String subtitle = getIntent().getStringExtra("EXTRA_TITLE");
            b3_2 subtitleWrapper = (b3_2) actionBar.r;
            subtitleWrapper.i = subtitle;
            if ((subtitleWrapper.b & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                subtitleWrapper.a.setSubtitle(subtitle);
            }
            actionBar.A0(true);
        }
    }
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.raw_editor_menu, menu);
        return true;
    }
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Checks the menu entries for the current theme and size so the menu shows the active
        // choice. A value with no matching item is skipped.
        MenuItem themeItem = menu.findItem(StringUtils.getThemeMenuId(themeIndex));
        if (themeItem != null) {
            themeItem.setChecked(true);
        }
        MenuItem sizeItem = menu.findItem(StringUtils.getSizeMenuId(sizeIndex));
        if (sizeItem != null) {
            sizeItem.setChecked(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            i().b().a();
            return true;
        }
        // Saves without closing the screen afterwards.
        if (itemId == R.id.action_save_file) {
            saveFile(false);
            return true;
        }
        // Zero serves as "no match", so an array value of 0 could never be selected here.
        int newThemeIndex = 0;
        int[] themeValues = SortTypes.getIds(5);
        int themeCount = themeValues.length;
        // Maps each candidate value to its theme menu id and keeps the first one equal to the
        // tapped item.
        for (int index = 0; index < themeCount; ++index) {
            int value = themeValues[index];
            if (StringUtils.getThemeMenuId(value) == itemId) {
                newThemeIndex = value;
                break;
            }
        }
        if (newThemeIndex != 0) {
            themeIndex = newThemeIndex;
            // The choice is stored through toStoredValue, the position form that onCreate reads
            // back through the same array lookup.
            AppUtils.getDefaultPreferences(this).edit().putInt("RAW_EDITOR_THEME", SortTypes.toStoredValue(newThemeIndex)).apply();
            item.setChecked(true);
            // The colors depend on themeIndex, so the whole text is re-highlighted.
            applyHighlighting();
            return true;
        } else {
            int newSizeIndex = 0;
            // Sizes use the same id array as themes, but they are matched against size menu ids.
            int[] sizeValues = SortTypes.getIds(5);
            int sizeCount = sizeValues.length;
            for (int index = 0; index < sizeCount; ++index) {
                int value = sizeValues[index];
                if (StringUtils.getSizeMenuId(value) == itemId) {
                    newSizeIndex = value;
                    break;
                }
            }
            if (newSizeIndex != 0) {
                sizeIndex = newSizeIndex;
                AppUtils.getDefaultPreferences(this).edit().putInt("RAW_EDITOR_SIZE", SortTypes.toStoredValue(newSizeIndex)).apply();
                item.setChecked(true);
                // A size change only resizes the text, so no re-highlighting is needed.
                editor.setTextSize(TypedValue.COMPLEX_UNIT_SP, StringUtils.getTextSizeSp(sizeIndex));
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        }
    }
    private void loadFile() {
        // Reads filePath off the UI thread and hands the result to a ListenerHolder built with
        // this activity.
        AsyncExecutor.submitWithCallback(new LoadTask(0, filePath), new ListenerHolder(4, this));
    }
    /**
     * Validates the editor text and, if it is valid, writes it asynchronously. closeAfterSave is
     * passed to SaveResultCallback together with the text and path.
     */
    public final void saveFile(boolean closeAfterSave) {
        String text = editor.getText().toString();
        // Empty text reaches the validator as null, not as an empty array.
        byte[] bytes = TextUtils.isEmpty(text) ? null : text.getBytes(StandardCharsets.UTF_8);
        // Invalid text shows a tooltip on the content view, and nothing is written.
        if (!PreferencesDocument.fromBytes(bytes, 1).valid) {
            AppUtils.showTooltipRes(findViewById(android.R.id.content), R.string.raw_editor_invalid);
        } else {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            String path = filePath;
            // The write task receives the application context, not the activity.
            Context appContext = getApplicationContext();
            AsyncExecutor.submitWithCallback(new WriteTask(appContext, data, path, packageName, 0), new SaveResultCallback(this, text, path, closeAfterSave));
        }
    }
    public final void applyHighlighting() {
        Editable editable = editor.getText();
        if (editable == null) {
            return;
        }
        // Old color spans are cleared before the size check, so text over 200000 characters ends
        // up with no spans at all, and repeated calls never stack spans.
        ForegroundColorSpan[] spans = editable.getSpans(0, editable.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan span : spans) {
            editable.removeSpan(span);
        }
        // Very large files are left without highlighting
        if (editable.length() > 200000) {
            return;
        }

        // Each switch maps themeIndex 1..5 to one palette: eclipse, google, roboticket, notepad,
        // netbeans.
        int defaultColor;
        switch (themeIndex) {
            case 1:
                defaultColor = R.color.xml_eclipse_default;
                break;
            case 2:
                defaultColor = R.color.xml_google_default;
                break;
            case 3:
                defaultColor = R.color.xml_roboticket_default;
                break;
            case 4:
                defaultColor = R.color.xml_notepad_default;
                break;
            case 5:
                defaultColor = R.color.xml_netbeans_default;
                break;
            default:
                throw null;
        }
        // The base color is set on the whole view, and the spans below recolor only the matched
        // ranges.
        editor.setTextColor(getColor(defaultColor));

        int tagColor;
        switch (themeIndex) {
            case 1:
                tagColor = R.color.xml_eclipse_tag;
                break;
            case 2:
                tagColor = R.color.xml_google_tag;
                break;
            case 3:
                tagColor = R.color.xml_roboticket_tag;
                break;
            case 4:
                tagColor = R.color.xml_notepad_tag;
                break;
            case 5:
                tagColor = R.color.xml_netbeans_tag;
                break;
            default:
                throw null;
        }
        // Passes run in this order: tags, attribute names, attribute values, text, and comments
        // last.
        this.applySpans(editable, tagPattern, tagColor, 0);

        int attributeNameColor;
        switch (themeIndex) {
            case 1:
                attributeNameColor = R.color.xml_eclipse_attribute_name;
                break;
            case 2:
                attributeNameColor = R.color.xml_google_attribute_name;
                break;
            case 3:
                attributeNameColor = R.color.xml_roboticket_attribute_name;
                break;
            case 4:
                attributeNameColor = R.color.xml_notepad_attribute_name;
                break;
            case 5:
                attributeNameColor = R.color.xml_netbeans_attribute_name;
                break;
            default:
                throw null;
        }
        this.applySpans(editable, attributeNamePattern, attributeNameColor, 0);

        int attributeValueColor;
        switch (themeIndex) {
            case 1:
                attributeValueColor = R.color.xml_eclipse_attribute_value;
                break;
            case 2:
                attributeValueColor = R.color.xml_google_attribute_value;
                break;
            case 3:
                attributeValueColor = R.color.xml_roboticket_attribute_value;
                break;
            case 4:
                attributeValueColor = R.color.xml_notepad_attribute_value;
                break;
            case 5:
                attributeValueColor = R.color.xml_netbeans_attribute_value;
                break;
            default:
                throw null;
        }
        // Quoted values match anywhere, including inside text or comments, because no pass
        // excludes ranges that an earlier pass already covered.
        this.applySpans(editable, attributeValuePattern, attributeValueColor, 0);

        int valueColor;
        switch (themeIndex) {
            case 1:
                valueColor = R.color.xml_eclipse_value;
                break;
            case 2:
                valueColor = R.color.xml_google_value;
                break;
            case 3:
                valueColor = R.color.xml_roboticket_value;
                break;
            case 4:
                valueColor = R.color.xml_notepad_value;
                break;
            case 5:
                valueColor = R.color.xml_netbeans_value;
                break;
            default:
                throw null;
        }
        // Group 1 holds only the text between tags
        this.applySpans(editable, textPattern, valueColor, 1);

        int commentColor;
        switch (themeIndex) {
            case 1:
                commentColor = R.color.xml_eclipse_comment;
                break;
            case 2:
                commentColor = R.color.xml_google_comment;
                break;
            case 3:
                commentColor = R.color.xml_roboticket_comment;
                break;
            case 4:
                commentColor = R.color.xml_notepad_comment;
                break;
            case 5:
                commentColor = R.color.xml_netbeans_comment;
                break;
            default:
                throw null;
        }
        // Comments are matched last, so their spans are added over any spans set earlier within
        // the same range.
        this.applySpans(editable, commentPattern, commentColor, 0);
    }

    /**
     * Resolves the color once, then adds a new span for every match over the requested group.
     * Group 0 is the whole match. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge from
     * joining the span.
     */
    public final void applySpans(Editable editable, Pattern pattern, int colorRes, int group) {
        int color = getColor(colorRes);
        Matcher matcher = pattern.matcher(editable);
        while (matcher.find()) {
            editable.setSpan(new ForegroundColorSpan(color), matcher.start(group), matcher.end(group), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
