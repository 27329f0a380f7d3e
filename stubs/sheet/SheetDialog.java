// Stand-in for Material's BottomSheetDialog (plain shell: the fields ActionDelegate uses).
package sheet;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetDialog extends Dialog {
    public final BottomSheetBehavior behavior = new BottomSheetBehavior();
    public FrameLayout container;
    public EdgeToEdgeCallback edgeCallback;

    public SheetDialog(Context context) {
        super(context);
    }
}
