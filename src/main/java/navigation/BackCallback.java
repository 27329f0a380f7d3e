package navigation;

import app.editor.work.ConfirmClickListener;

import dialogs.MismatchDialogBuilder;

import g.BackPressedCallback;

import inc.trilokia.addon.preference.manager.R;
import inc.trilokia.addon.preference.manager.ui.activity.RawEditorActivity;

import ui.AlertBuilder;

/**
 * Back in the raw editor. Text that differs from the last loaded or saved text makes it ask first:
 * save and close, or close without saving.
 */
public final class BackCallback extends BackPressedCallback {
    public final RawEditorActivity activity;

    public BackCallback(RawEditorActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        if (activity.editor.getText().toString().equals(activity.lastText)) {
            activity.finish();
            return;
        }
        MismatchDialogBuilder builder = new MismatchDialogBuilder(activity);
        AlertBuilder params = builder.params;
        params.message = params.context.getText(R.string.raw_editor_unsaved);
        params.positiveButtonText = params.context.getText(R.string.action_save_file);
        params.positiveButtonListener = new ConfirmClickListener(activity, 0);
        params.negativeButtonText = params.context.getText(R.string.discard);
        params.negativeButtonListener = new ConfirmClickListener(activity, 1);
        builder.create().show();
    }
}
