// Stand-in for AndroidX AppCompat's AlertController.AlertParams: what an alert dialog is built from.
package ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class AlertBuilder {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemsListener;
    public int checkedItem = -1;
    public boolean singleChoice;

    public AlertBuilder(Context context) {
        this.context = context;
    }
}
