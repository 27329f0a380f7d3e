// Stand-in for Material's Snackbar: make(view, text).show() shows the text as a short Toast.
package widget;

import android.view.View;
import android.widget.Toast;

public final class SnackbarUtils {
    private final Toast toast;

    private SnackbarUtils(Toast toast) {
        this.toast = toast;
    }

    public static SnackbarUtils make(View view, CharSequence text) {
        return new SnackbarUtils(Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT));
    }

    public void show() {
        toast.show();
    }
}
