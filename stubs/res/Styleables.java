// Stand-in for Material's R.styleable.MaterialCalendarItem.
package res;

public class Styleables {
    /**
     * Insets left, right, top, bottom, then fill colour, shape appearance, its overlay, stroke
     * colour, stroke width and text colour. The framework has no shape-appearance attributes, so
     * those two are 0.
     */
    public static final int[] calendarItem = {
            android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop,
            android.R.attr.insetBottom, android.R.attr.fillColor, 0, 0, android.R.attr.strokeColor,
            android.R.attr.strokeWidth, android.R.attr.textColor};
}
