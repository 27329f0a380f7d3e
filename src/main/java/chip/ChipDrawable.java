package chip;

import android.graphics.drawable.Drawable;

import java.util.Arrays;

/**
 * The drawable behind a Chip: its text and its close icon with the close icon's own state.
 */
public abstract class ChipDrawable extends Drawable {
    /** State of a close icon that is neither pressed nor focused. */
    public static final int[] T0 = {android.R.attr.state_enabled};

    /** The chip text, used in place of the view's text when Q0 holds. */
    public CharSequence S;
    public boolean Q0;
    /** Whether the close icon is shown. */
    public boolean Y;
    /** The close icon, or null. */
    public Drawable Z;
    public int[] closeIconState = T0;

    /** Sets the close icon's state; true when the shown icon changed and must be redrawn. */
    public boolean V(int[] state) {
        if (Arrays.equals(closeIconState, state)) {
            return false;
        }
        closeIconState = state;
        return Y && Z != null && Z.setState(state);
    }
}
