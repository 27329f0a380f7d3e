// Stand-in for Material's MaterialAlertDialogBuilder: builds a framework AlertDialog from its params.
package dialogs;

import android.app.AlertDialog;
import android.content.Context;

import ui.AlertBuilder;

public final class MismatchDialogBuilder {
    public final AlertBuilder params;

    public MismatchDialogBuilder(Context context) {
        params = new AlertBuilder(context);
    }

    public AlertDialog create() {
        // Builds a plain framework dialog with no Material background or theme overlay, unlike
        // Material's builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(params.context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setView(params.view);
        if (params.positiveButtonText != null) {
            builder.setPositiveButton(params.positiveButtonText, params.positiveButtonListener);
        }
        if (params.negativeButtonText != null) {
            builder.setNegativeButton(params.negativeButtonText, params.negativeButtonListener);
        }
        if (params.items != null) {
            if (params.singleChoice) {
                builder.setSingleChoiceItems(params.items, params.checkedItem, params.itemsListener);
            } else {
                builder.setItems(params.items, params.itemsListener);
            }
        }
        return builder.create();
    }
}
