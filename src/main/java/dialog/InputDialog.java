/*
 * Builds an editor for one entry from dialog_editor: the key field is filled in, and type 1 gets a
 * checkbox while every other type gets a value field with its own keyboard. show must run before
 * onInputChanged, which reads the fields and the dialog's Save button. Clicking Save runs onClick,
 * which changes the fragment's document, refreshes the page and saves the file, in that order.
 */
package dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.editor.work.EditorTextWatcher;
import app.prefs.PreferencesDocument;

import dialogs.MismatchDialogBuilder;

import inc.trilokia.addon.preference.manager.R;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import preference.dialog.PreferenceFragment;

import ui.AlertBuilder;

/**
 * Edits one entry of a page. Type codes as in ItemClickListener: 1 Boolean, 2 String, 3 Integer,
 * 4 Float, 5 Long, 6 string Set (one item per line), 7 Double. Save is enabled only while the key
 * is not empty and the value reads as the type.
 */
public final class InputDialog implements DialogInterface.OnClickListener {
    public final PreferenceFragment fragment;
    public final int type;
    public final String originalKey;
    public final Object value;
    public EditText keyInput;
    public EditText valueInput;
    public CheckBox booleanInput;
    public AlertDialog dialog;

    /**
     * value is shown as the starting value and may be null, which leaves the value field empty.
     */
    public InputDialog(PreferenceFragment fragment, int type, String key, Object value) {
        this.fragment = fragment;
        this.type = type;
        this.originalKey = key;
        this.value = value;
    }

    public void show() {
        View view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_editor, null);
        keyInput = view.findViewById(R.id.editor_key);
        valueInput = view.findViewById(R.id.editor_value);
        booleanInput = view.findViewById(R.id.editor_boolean);
        keyInput.setText(originalKey);
        if (type == 1) {
            valueInput.setVisibility(View.GONE);
            // A null or non-Boolean value leaves the box unchecked.
            booleanInput.setChecked(Boolean.TRUE.equals(value));
        } else {
            booleanInput.setVisibility(View.GONE);
            valueInput.setInputType(inputTypeOf(type));
            // Set items are joined with newlines to match how readValue splits type 6 text.
            if (value instanceof Set) {
                valueInput.setText(TextUtils.join("\n", (Set) value));
            } else if (value != null) {
                valueInput.setText(String.valueOf(value));
            }
        }
        EditorTextWatcher watcher = new EditorTextWatcher(1, this);
        keyInput.addTextChangedListener(watcher);
        valueInput.addTextChangedListener(watcher);

        MismatchDialogBuilder builder = new MismatchDialogBuilder(fragment.requireContext());
        AlertBuilder params = builder.params;
        params.title = originalKey;
        params.view = view;
        params.positiveButtonText = params.context.getText(R.string.action_save_file);
        params.positiveButtonListener = this;
        params.negativeButtonText = params.context.getText(R.string.dialog_cancel);
        dialog = builder.create();
        // The positive button exists only once the dialog is shown, so the first onInputChanged
        // must follow show.
        dialog.show();
        onInputChanged();
    }

    private static int inputTypeOf(int type) {
        switch (type) {
            case 3:
            case 5:
                // Integer and Long take a signed whole-number keyboard; Float and Double below
                // also allow a decimal point.
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
            case 4:
            case 7:
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            case 6:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    /**
     * The value the fields hold, or null when the text does not read as the type.
     */
    public Serializable readValue() {
        // The value field is read even for type 1, where it is hidden and unused.
        String text = valueInput.getText().toString();
        try {
            switch (type) {
                case 1:
                    return Boolean.valueOf(booleanInput.isChecked());
                case 3:
                    // Numbers are trimmed, so " 42 " gives 42, while "4.5" or "3000000000" throws
                    // and gives null, which disables Save.
                    return Integer.valueOf(text.trim());
                case 4:
                    return Float.valueOf(text.trim());
                case 5:
                    return Long.valueOf(text.trim());
                case 6: {
                    LinkedHashSet items = new LinkedHashSet();
                    // Empty lines are dropped and repeats collapse in first-seen order, so
                    // "a\n\na\nb" gives [a, b]. Empty text gives an empty set, which still counts
                    // as valid.
                    for (String line : text.split("\n")) {
                        if (!line.isEmpty()) {
                            items.add(line);
                        }
                    }
                    return items;
                }
                case 7:
                    return Double.valueOf(text.trim());
                default:
                    return text;
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Enables Save only for a valid entry.
     */
    public void onInputChanged() {
        // The key is not trimmed, so a key of one space still enables Save.
        boolean valid = keyInput.getText().length() > 0 && readValue() != null;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(valid);
    }

    /**
     * Save: the entry is put in the page's document under its key, replacing the edited one, and
     * the file is written.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        PreferencesDocument document = fragment.document;
        String key = keyInput.getText().toString();
        // On a rename the old key is removed so that the entry does not stay under both names. An
        // unchanged key is simply overwritten by putValue.
        if (!originalKey.equals(key)) {
            document.removeKey(originalKey);
        }
        // readValue runs again here and reads the fields as they are at the time of the click.
        document.putValue(key, readValue());
        fragment.refresh();
        fragment.saveFile();
    }
}
