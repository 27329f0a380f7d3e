/*
 * Applies the Boolean result of a save to RawEditorActivity. On success it records the saved text
 * as lastText and sets RESULT_OK with resultFile under "EXTRA_FILE". It then either finishes the
 * activity or shows a success tooltip, as finishOnSuccess decides. Failure shows a failure tooltip
 * instead.
 */
package app.editor.work;

import android.app.Activity;
import android.content.Intent;

import inc.trilokia.addon.preference.manager.R;
import inc.trilokia.addon.preference.manager.ui.activity.RawEditorActivity;

import app.util2.ResultCallback;
import n.AppUtils;

public final class SaveResultCallback implements ResultCallback {
    public final RawEditorActivity activity;
    public final String savedFile;
    public final String resultFile;
    public final boolean finishOnSuccess;

    public SaveResultCallback(RawEditorActivity activity, String savedFile, String resultFile, boolean finishOnSuccess) {
        this.activity = activity;
        this.savedFile = savedFile;
        this.resultFile = resultFile;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public final void onResult(Object result) {
        Boolean isSuccess = (Boolean) result;
        RawEditorActivity activity = this.activity;
        // A result that arrives after the activity began closing is dropped, so no result or
        // tooltip is applied to a closing screen.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A null result fails this check and is treated as a failed save.
        if (Boolean.TRUE.equals(isSuccess)) {
            activity.lastText = this.savedFile;
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_FILE", this.resultFile));
            if (this.finishOnSuccess) {
                activity.finish();
            } else {
                AppUtils.showTooltipRes(activity.findViewById(android.R.id.content), R.string.save_success);
            }
        } else {
            AppUtils.showTooltipRes(activity.findViewById(android.R.id.content), R.string.toast_save_fail);
        }
    }
}
