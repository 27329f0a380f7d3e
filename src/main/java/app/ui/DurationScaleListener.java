/*
 * Copies each animator duration-scale change into the AnimationContext held in the owner's second
 * slot.
 */
package app.ui;

import android.animation.ValueAnimator;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final Holder owner;

    public DurationScaleListener(Holder owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(float scale) {
        ((AnimationContext) this.owner.second).durationScale = scale;
    }
}
