// Stand-in for Material Components' MaterialShapeDrawable.
package shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.ui.TintSpec;

/** Fills its bounds as a rounded rectangle with the tint, or else the state's fill colour. */
public class MaterialShapeDrawable extends Drawable implements MaskShape {
    public final ShapeState drawableState = new ShapeState();
    public Object listenerHolder;
    public ShapeProvider shapeProvider;
    public ShapeModel shapeModel;
    public TintSpec tintSpec;
    public Context context;
    private ColorStateList tintList;
    private int alpha = 255;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialShapeDrawable(ShapeProvider shapeProvider) {
        this.shapeProvider = shapeProvider;
    }

    public void setShapeProvider(ShapeProvider shapeProvider) {
        this.shapeProvider = shapeProvider;
        invalidateSelf();
    }

    @Override
    public void setShapeAppearanceModel(ShapeModel shapeModel) {
        // draw never uses the stored model. It always fills a rounded rectangle with the radius
        // drawableState.cornerSize, where Material's drawable draws the model's shape.
        this.shapeModel = shapeModel;
        invalidateSelf();
    }

    public void applyTintSpec(TintSpec tintSpec) {
        this.tintSpec = tintSpec;
    }

    public void attachContext(Context context) {
        this.context = context;
    }

    public void applyAlpha(int alpha) {
        setAlpha(alpha);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.tintList = tint;
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        // This is always true here. Material's drawable answers from whether its colour lists are
        // stateful.
        return true;
    }

    @Override
    public boolean onStateChange(int[] state) {
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        ColorStateList colors = tintList != null ? tintList : drawableState.fillColor;
        if (colors == null) {
            return;
        }
        int color = colors.getColorForState(getState(), colors.getDefaultColor());
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        float radius = drawableState.cornerSize;
        canvas.drawRoundRect(new RectF(getBounds()), radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
