/*
 * Exposes a Material Chip to accessibility services as virtual views, id 0 for the chip and id 1
 * for its close icon. addVirtualViewIds decides which ids exist. populateNodeInfo fills each
 * node's description, bounds, click action and class. setCheckedState stores the state on the
 * chip, pushes it into the chip's drawable, and refreshes the chip only when the drawable reports
 * a change.
 */
package chip;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.google.android.material.chip.Chip;

import inc.trilokia.addon.preference.manager.R;

import java.util.ArrayList;

import accessibility.ActionCompat;
import accessibility.NodeInfoCompat;

import explore.ExploreHelper;

public final class ChipAccessibilityHelper extends ExploreHelper {
    public final Chip chip;

    /**
     * Id 0 is added unconditionally. Id 1 is added only when c() is true, the drawable in j is
     * non-null with Y set, and m is non-null, so failing any one check leaves a single virtual
     * view.
     */
    @Override
    public final void addVirtualViewIds(ArrayList ids) {
        ids.add(0);
        Chip chip = this.chip;
        if (chip.c()) {
            ChipDrawable drawable = chip.j;
            if (drawable != null && drawable.Y && chip.m != null) {
                ids.add(1);
            }
        }
    }

    @Override
    public final void populateNodeInfo(int virtualViewId, NodeInfoCompat nodeInfo) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
        CharSequence label = "";
        // Virtual view 1 is the close icon.
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                Context context = chip.getContext();
                Object[] formatArgs = new Object[1];
                // TextUtils.isEmpty is true for both null and zero-length text, so in either case
                // the empty label goes into the format and the formatted result is trimmed.
                if (!TextUtils.isEmpty(text)) {
                    label = text;
                }
                formatArgs[0] = label;
                String description = context.getString(R.string.mtrl_chip_close_icon_content_description, formatArgs);
                accessibilityNodeInfo.setContentDescription(description.trim());
            }
            accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
            nodeInfo.addAction(ActionCompat.ACTION_CLICK);
            accessibilityNodeInfo.setEnabled(chip.isEnabled());
            nodeInfo.setClassName(Button.class.getName());
            return;
        }
        accessibilityNodeInfo.setContentDescription(label);
        accessibilityNodeInfo.setBoundsInParent(Chip.B);
    }

    @Override
    public final void setCheckedState(int virtualViewId, boolean checked) {
        Chip chip = this.chip;
        if (virtualViewId == 1) {
            chip.r = checked;
        }
        ChipDrawable drawable = chip.j;
        // The state passed to V is read from r for every id, so for id 0 the last stored value is
        // applied again. When Z is null, V is skipped and the chip is not refreshed.
        boolean pressed = chip.r;
        if (drawable.Z != null
                ? drawable.V(pressed ? new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled} : ChipDrawable.T0)
                : false) {
            chip.refreshDrawableState();
        }
    }

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }
}
