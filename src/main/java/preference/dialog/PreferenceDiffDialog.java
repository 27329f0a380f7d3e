/*
 * Builds a dialog whose list starts with one loading row while a BackgroundTask, built from the
 * FULL_PATH and BACKUP arguments, is submitted to AsyncExecutor. ListenerHolder receives this
 * dialog, whose adapter field holds the list's rows. The positive button's listener carries the
 * backup path. buildMessage styles a single line with a coloured prefix and a bold key.
 */
package preference.dialog;

import callbacks.ListenerHolder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.editor.work.BackgroundTask;
import app.editor.work.DialogClickListener;

import ui.AlertBuilder;

import g1.q_2;

import inc.trilokia.addon.preference.manager.R;

import app.util2.AsyncExecutor;

import dialogs.MismatchDialogBuilder;

public class PreferenceDiffDialog extends q_2 {
    public ArrayAdapter adapter;

    /**
     * Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the colour covers only prefix and the bold only
     * key. For example, ("- ", red, "key", "value") gives a red "- ", a bold "key", then "\n
     * value".
     */
    public static SpannableStringBuilder buildMessage(String prefix, int color, String key, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(prefix, new ForegroundColorSpan(color), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(key, new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The value gets no span and goes on its own line after a four-space indent.
        builder.append('\n').append("    ").append(value);
        return builder;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1);
        this.adapter = arrayAdapter;
        arrayAdapter.add(getString(R.string.loading_preference_application));
        ListView listView = new ListView(context);
        listView.setAdapter(this.adapter);
        listView.setDividerHeight(0);
        Bundle pathArguments = this.arguments;
        // Arguments are required; without them, dialog creation fails with IllegalStateException
        // before any task starts.
        if (pathArguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        String fullPath = pathArguments.getString("FULL_PATH");
        Bundle arguments = this.arguments;
        if (arguments != null) {
            String backupPath = arguments.getString("BACKUP");
            // The task gets the application context rather than the dialog's, plus the path and
            // the backup path. Its result goes to a ListenerHolder of kind 5 that holds this
            // dialog.
            AsyncExecutor.submitWithCallback(new BackgroundTask(context.getApplicationContext(), fullPath, backupPath), new ListenerHolder(5, this));
            MismatchDialogBuilder dialogBuilder = new MismatchDialogBuilder(context);
            AlertBuilder params = dialogBuilder.params;
            // getText keeps any styling in the string resources, which getString would drop.
            params.title = params.context.getText(R.string.diff_title);
            params.view = listView;
            DialogClickListener clickListener = new DialogClickListener(this, backupPath, 1);
            params.positiveButtonText = params.context.getText(R.string.action_restore_file);
            // The positive listener gets this dialog, the backup path and 1; the negative button
            // is given no listener.
            params.positiveButtonListener = clickListener;
            params.negativeButtonText = params.context.getText(R.string.close);
            params.negativeButtonListener = null;
            return dialogBuilder.create();
        }
        throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
    }
}
