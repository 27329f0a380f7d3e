/*
 * Gives a Chip's view its outline by copying it from the ChipDrawable in the chip's j field; with
 * no drawable, the outline gets zero alpha and casts no shadow.
 */
package chip;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    @Override
    public final void getOutline(View view, Outline outline) {
        ChipDrawable drawable = this.chip.j;
        if (drawable != null) {
            drawable.getOutline(outline);
        } else {
            outline.setAlpha(0.0f);
        }
    }

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }
}
