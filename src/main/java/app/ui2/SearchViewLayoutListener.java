/*
 * Layout listener that sets the horizontal offset and width of the drop-down on an AppCompat
 * SearchView's AutoCompleteTextView on each layout change. The type given at construction picks
 * the behaviour: type 0 throws on every layout change, and any other type treats the stored object
 * as a SearchView.
 */
package app.ui2;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import inc.trilokia.addon.preference.manager.R;

public final class SearchViewLayoutListener implements View.OnLayoutChangeListener {
    public final int type;
    public final Object searchView;

    public SearchViewLayoutListener(int type, Object searchView) {
        this.type = type;
        this.searchView = searchView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (type) {
            case 0:
                throw null;
            default:
                final SearchView searchView = (SearchView) this.searchView;
                AutoCompleteTextView autoCompleteTextView = searchView.u;
                View anchorView = searchView.C;
                // A width of 0 or 1 returns early and leaves the previous drop-down offset and
                // width in place.
                if (anchorView.getWidth() <= 1) {
                    return;
                }
                Resources resources = searchView.getContext().getResources();
                int paddingLeft = searchView.w.getPaddingLeft();
                Rect dropDownPadding = new Rect();
                // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
                boolean isRtl = searchView.getLayoutDirection() == 1;
                // When S is true the drop-down is widened by the item icon width plus the text
                // padding, both read from the appcompat dimensions; otherwise nothing is added.
                int iconWidth = searchView.S ? resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) + resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left) : 0;
                autoCompleteTextView.getDropDownBackground().getPadding(dropDownPadding);
                // With paddingLeft 16, a background left padding of 8 and iconWidth 40, the
                // left-to-right offset is 16 - 48 = -32; right-to-left ignores paddingLeft and the
                // icon and gives -8.
                autoCompleteTextView.setDropDownHorizontalOffset(isRtl ? -dropDownPadding.left : paddingLeft - (dropDownPadding.left + iconWidth));
                // With a view width of 300, background paddings of 8 and 8, iconWidth 40 and
                // paddingLeft 16, the width is 300 + 8 + 8 + 40 - 16 = 340.
                autoCompleteTextView.setDropDownWidth(((anchorView.getWidth() + dropDownPadding.left) + dropDownPadding.right) + iconWidth - paddingLeft);
                return;
        }
    }
}
