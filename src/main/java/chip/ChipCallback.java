/*
 * Relays text appearance callbacks to one of two targets, chosen by kind. With kind 0 the target
 * is a Chip: state changes are ignored, and an applied font sets the chip's text again and forces
 * layout and redraw. Any other kind targets a CallbackHolder, which is marked dirty before its
 * listener is invoked, if ref still yields one. For font callbacks this happens only when fake is
 * false.
 */
package chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import drawtext.CallbackHolder;
import drawtext.Listener;

import support.AttributeUtils;

public final class ChipCallback extends AttributeUtils {
    public final int kind;
    public final Object target;

    @Override
    public void onStateChanged(int newState) {
        switch (this.kind) {
            case 0:
                return;
            default:
                CallbackHolder holder = (CallbackHolder) this.target;
                holder.dirty = true;
                Listener listener = holder.ref.get();
                if (listener != null) {
                    listener.invoke();
                    return;
                }
                return;
        }
    }

    @Override
    public void onFontApplied(Typeface typeface, boolean fake) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipDrawable drawable = chip.j;
                // When the drawable's Q0 is set, its S text is used; otherwise the current text is
                // set again. requestLayout and invalidate then size and draw it anew.
                chip.setText(drawable.Q0 ? drawable.S : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                if (!fake) {
                    CallbackHolder holder = (CallbackHolder) this.target;
                    holder.dirty = true;
                    Listener listener = holder.ref.get();
                    if (listener != null) {
                        listener.invoke();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    private void notifyChange(int i) {
    }

    public ChipCallback(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
