// Stand-in for AndroidX Fragment's DialogFragment (R8 name g1.q_2).
package g1;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

public class q_2 extends y_2 {
    public Dialog p0;
    public boolean dismissed;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog with the default theme and no extra setup; AndroidX's
        // DialogFragment passes the fragment's getTheme() when it builds its dialog.
        return new Dialog(requireContext());
    }

    public void show(q0_2 manager, String tag) {
        dismissed = false;
        a_2 transaction = new a_2(manager);
        transaction.f(0, this, tag, 1);
        transaction.e(false, true);
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (p0 != null) {
            p0.setOnDismissListener(null);
            p0.dismiss();
        }
        if (isAdded()) {
            a_2 transaction = new a_2(manager);
            transaction.h(this);
            transaction.e(true, true);
        }
    }

    @Override
    public void performCreateView(ViewGroup container) {
        p0 = onCreateDialog(g);
        super.performCreateView(null);
        if (view != null) {
            p0.setContentView(view);
        }
        // Closing the dialog (button, back, outside touch) removes the fragment.
        p0.setOnDismissListener(d -> dismiss());
    }

    @Override
    public void performStart() {
        super.performStart();
        if (p0 != null) {
            p0.show();
        }
    }

    @Override
    public void performStop() {
        if (p0 != null) {
            p0.hide();
        }
        super.performStop();
    }

    @Override
    public void performDestroyView() {
        if (p0 != null) {
            p0.setOnDismissListener(null);
            p0.dismiss();
            p0 = null;
        }
        super.performDestroyView();
    }
}
