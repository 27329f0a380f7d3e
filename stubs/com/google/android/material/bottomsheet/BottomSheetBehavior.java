// Stand-in for Material's BottomSheetBehavior (plain shell: its list of sheet callbacks).
package com.google.android.material.bottomsheet;

import java.util.ArrayList;

public class BottomSheetBehavior {
    /** The registered bottom-sheet callbacks. */
    public final ArrayList a0 = new ArrayList();
}
