// Stand-in for Material Components' MaterialShapeDrawable.MaterialShapeDrawableState.
package shape;

import android.content.res.ColorStateList;

public final class ShapeState {
    public float cornerSize;
    public ColorStateList fillColor;
}
