package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import app.editor.work.MainActivityCallback;
import app.editor.work.ShellRootCheck;
import app.util2.AsyncExecutor;

import dialogs.MismatchDialogBuilder;

import g1.q_2;

import inc.trilokia.addon.preference.manager.R;
import inc.trilokia.addon.preference.manager.ui.activity.MainActivity;

import ui.AlertBuilder;

/**
 * Tells that root is not granted. Retry asks for root again on a fresh shell; the result goes back
 * to MainActivity, which shows this dialog again or loads the apps.
 */
public final class RootDialogFragment extends q_2 {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        MainActivity activity = (MainActivity) context;
        MismatchDialogBuilder dialogBuilder = new MismatchDialogBuilder(context);
        AlertBuilder params = dialogBuilder.params;
        params.title = context.getText(R.string.root_not_granted_title);
        params.message = context.getText(R.string.root_not_granted_message);
        params.positiveButtonText = context.getText(R.string.retry);
        params.positiveButtonListener = (dialog, which) -> AsyncExecutor.submitWithCallback(
                new ShellRootCheck(1), new MainActivityCallback(activity, 3));
        params.negativeButtonText = context.getText(R.string.close);
        return dialogBuilder.create();
    }
}
