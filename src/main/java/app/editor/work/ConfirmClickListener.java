/*
 * Handles a dialog button for RawEditorActivity: mode 0 calls saveFile(true), and any other mode
 * finishes the activity.
 */
package app.editor.work;

import android.content.DialogInterface;

import inc.trilokia.addon.preference.manager.ui.activity.RawEditorActivity;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final RawEditorActivity activity;
    public final int mode;

    public ConfirmClickListener(RawEditorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The button index is ignored; only the mode chosen at construction decides the action.
        switch (this.mode) {
            case 0: {
                this.activity.saveFile(true);
                break;
            }
            default: {
                this.activity.finish();
                break;
            }
        }
    }
}
