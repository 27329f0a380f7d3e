// Stand-in for Material Components' Chip (R8 member names).
package com.google.android.material.chip;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import chip.ChipDrawable;

public class Chip extends CheckBox {
    /** Empty bounds, given to virtual views that have none. */
    public static final Rect B = new Rect();

    /** The chip's drawable. */
    public ChipDrawable j;
    /** Close icon click listener. */
    public View.OnClickListener m;
    /** Checked-change listener the chip forwards to. */
    public CompoundButton.OnCheckedChangeListener n;
    /** Whether the close icon has keyboard focus. */
    public boolean r;
    public CharSequence closeIconContentDescription;

    public Chip(Context context) {
        super(context);
    }

    /** Bounds of the close icon's touch area. */
    public static Rect a(Chip chip) {
        return new Rect();
    }

    /** Whether the chip has a close icon. */
    public boolean c() {
        return j != null && j.Z != null;
    }

    public CharSequence getCloseIconContentDescription() {
        return closeIconContentDescription;
    }
}
