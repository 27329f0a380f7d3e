/*
 * Reads and writes one float transform property of a view, chosen by an index fixed at
 * construction. getValue and setValue use the same index mapping, so a value read can be written
 * back to the same property. Any index outside 0 to 4 falls through to rotation Y.
 */
package app.ui;

import android.view.View;

import shape.MaskShape;

public final class ViewPropertyHelper extends LauncherCheck {
    // Selects the view property: alpha, scale X, scale Y, rotation, rotation X, otherwise rotation Y.
    public final int property;

    public ViewPropertyHelper(int property) {
        super(0);
        this.property = property;
    }

    /**
     * Casts the MaskShape to View, so the object passed must also be a View or a
     * ClassCastException follows.
     */
    @Override
    public final float getValue(MaskShape maskShape) {
        switch (this.property) {
            case 0:
                return ((View) maskShape).getAlpha();
            case 1:
                return ((View) maskShape).getScaleX();
            case 2:
                return ((View) maskShape).getScaleY();
            case 3:
                return ((View) maskShape).getRotation();
            case 4:
                return ((View) maskShape).getRotationX();
            default:
                return ((View) maskShape).getRotationY();
        }
    }

    /**
     * Writes through the same mapping as getValue, using the index captured in the constructor.
     */
    @Override
    public final void setValue(MaskShape maskShape, float value) {
        switch (this.property) {
            case 0:
                ((View) maskShape).setAlpha(value);
                return;
            case 1:
                ((View) maskShape).setScaleX(value);
                return;
            case 2:
                ((View) maskShape).setScaleY(value);
                return;
            case 3:
                ((View) maskShape).setRotation(value);
                return;
            case 4:
                ((View) maskShape).setRotationX(value);
                return;
            default:
                ((View) maskShape).setRotationY(value);
                return;
        }
    }
}
