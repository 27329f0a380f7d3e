// Stand-in for Material Components' ShapeAppearanceModel.
package shape;

import android.content.Context;

public class ShapeModel {

    /** Returns a builder for the shape appearance style shapeResId with the overlay overlayResId. */
    public static Builder from(Context context, int shapeResId, int overlayResId) {
        return new Builder();
    }

    public static final class Builder {
        public ShapeModel build() {
            return new ShapeModel();
        }
    }
}
