// Stand-in for Material Components' focus ring drawable.
package com.google.android.material.focus;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

import java.lang.ref.WeakReference;

public abstract class FocusRingDrawable extends Drawable {
    /** The button layer that the ring follows. */
    public WeakReference<Drawable> m;

    /** Adds a focus ring to the ripple when the theme asks for one; the stand-in's themes never do. */
    public static void e(Context context, RippleDrawable ripple, Drawable ring) {
    }
}
