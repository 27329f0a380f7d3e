// Stand-in for Material Components' RippleUtils (ripple colour sanitising).
package palette;

import android.content.res.ColorStateList;
import android.graphics.Color;

public final class ColorStateListUtils {
    /** The ripple colour list; transparent when none is given, as RippleDrawable needs one. */
    public static ColorStateList toRippleColor(ColorStateList rippleColor) {
        return rippleColor != null ? rippleColor : ColorStateList.valueOf(Color.TRANSPARENT);
    }
}
