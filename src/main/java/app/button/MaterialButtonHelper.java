/*
 * Builds and maintains the button's background as a RippleDrawable. Its content is an
 * InsetDrawable around a two-layer LayerDrawable, with the surface layer at index 0 and the fill
 * layer at index 1, and its mask is a white shape drawable. The public fields hold the shape,
 * tints, colours, corner radius and insets, and updateBackground reads them each time it rebuilds
 * that stack. updateMaskShape and updateTintColors push changed values onto the existing layers
 * without rebuilding, reaching them through getMaterialShapeLayer. That accessor returns null
 * until updateBackground has run, so the two update methods then do nothing.
 */
package app.button;

import callbacks.ListenerHolder;

import shape.MaskShape;
import shape.MaterialShapeDrawable;
import shape.ShapeProvider;
import shape.ShapeState;

import app.ui.TintSpec;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.focus.FocusRingDrawable;

import inc.trilokia.addon.preference.manager.R;

import java.lang.ref.WeakReference;

import n.AppUtils;

import support.AttributeUtils;

import palette.ColorStateListUtils;

public final class MaterialButtonHelper {

  /**
   * Button whose padding setInsets adjusts and whose background updateBackground replaces through
   * setInternalBackground.
   */
  public final MaterialButton button;

  /**
   * Shape source given to every MaterialShapeDrawable created here; updateMaskShape reapplies it
   * to the layers that already exist.
   */
  public ShapeProvider shapeProvider;

  public TintSpec tintSpec;

  public ListenerHolder listenerHolder;

  public int minWidth;

  public PorterDuff.Mode tintMode;

  public ColorStateList tintList;

  public boolean checkable;

  public ColorStateList rippleColor;

  public ColorStateList fillColor;

  /**
   * Integer radius that is copied, as a float, into the cornerSize of both the fill layer and the
   * surface layer.
   */
  public int cornerRadius;

  /**
   * Alpha applied to the fill layer after each rebuild.
   */
  public int rippleAlpha;

  /**
   * Replaced on every rebuild; tinted white and passed to the RippleDrawable as its mask.
   */
  public MaterialShapeDrawable rippleMask;

  /**
   * Null until the first updateBackground; getMaterialShapeLayer and updateMaskShape check for
   * null before use.
   */
  public RippleDrawable rippleDrawable;

  /**
   * When true, the surface layer is filled with the theme's colorSurface; otherwise it is
   * transparent.
   */
  public boolean useSurfaceColor = false;

  /**
   * Once true, setInsets only shifts padding, and the InsetDrawable keeps its old insets until
   * something else rebuilds the background.
   */
  public boolean layoutDone = false;

  public boolean pendingUpdate = false;

  public boolean backgroundVisible = true;

  /**
   * The inset fields are used as the InsetDrawable's insets and are also counted once inside the
   * button's padding.
   */
  public int insetTop;

  public int insetBottom;

  public int insetStart;

  public int insetEnd;

  public MaterialButtonHelper(MaterialButton button, ShapeProvider shapeProvider) {
    this.button = button;
    this.shapeProvider = shapeProvider;
  }

  /**
   * Updates the inset padding amount and applies it to the button's padding by adding the inset
   * amount to the button's existing padding.
   */
  public final void setInsets(int insetStart, int insetTop, int insetEnd, int insetBottom) {
    // The current padding already includes the old insets, so it is read before the fields change.
    int paddingStart = button.getPaddingStart();
    int paddingTop = button.getPaddingTop();
    int paddingEnd = button.getPaddingEnd();
    int paddingBottom = button.getPaddingBottom();

    // The old insets are subtracted so the padding never holds more than the current inset.
    // Example: top padding 20 with old insetTop 6 and new insetTop 10 gives 20 + 10 - 6 = 24.
    int previousInsetStart = this.insetStart;
    int previousInsetTop = this.insetTop;
    int previousInsetEnd = this.insetEnd;
    int previousInsetBottom = this.insetBottom;

    this.insetStart = insetStart;
    this.insetTop = insetTop;
    this.insetEnd = insetEnd;
    this.insetBottom = insetBottom;

    // Rebuilding here makes the InsetDrawable use the new insets.
    if (!layoutDone) {
      updateBackground();
    }
    button.setPaddingRelative(
        paddingStart + insetStart - previousInsetStart,
        paddingTop + insetTop - previousInsetTop,
        paddingEnd + insetEnd - previousInsetEnd,
        paddingBottom + insetBottom - previousInsetBottom);
  }

  public final void updateBackground() {
    // First create a Drawable for the button's background to use.
    MaterialShapeDrawable fillBackground = new MaterialShapeDrawable(shapeProvider);
    if (tintSpec != null) {
      fillBackground.applyTintSpec(tintSpec);
    }
    if (listenerHolder != null) {
      fillBackground.listenerHolder = listenerHolder;
    }
    fillBackground.attachContext(button.getContext());
    fillBackground.setTintList(tintList);
    if (tintMode != null) {
      fillBackground.setTintMode(tintMode);
    }
    // cornerSize is written straight into the state, so invalidateSelf is needed to redraw with
    // it.
    fillBackground.drawableState.cornerSize = cornerRadius;
    fillBackground.invalidateSelf();
    ShapeState fillState = fillBackground.drawableState;
    // The colour is compared by reference. It is assigned, and the state re-evaluated, only when a
    // different object is given.
    if (fillState.fillColor != fillColor) {
      fillState.fillColor = fillColor;
      fillBackground.onStateChange(fillBackground.getState());
    }

    // Create the drawable that will be the main layer of the button's ripple drawable with a
    // transparent fill.
    MaterialShapeDrawable surfaceLayer = new MaterialShapeDrawable(shapeProvider);
    if (tintSpec != null) {
      surfaceLayer.applyTintSpec(tintSpec);
    }
    surfaceLayer.setTint(Color.TRANSPARENT);

    float cornerRadius = this.cornerRadius;
    // The surface colour is resolved from the theme attribute only when useSurfaceColor is set.
    int colorSurface = useSurfaceColor
            ? AppUtils.resolveColor(
                    button.getContext(), AttributeUtils.resolveAttribute(button, R.attr.colorSurface))
            : Color.TRANSPARENT;

    surfaceLayer.drawableState.cornerSize = cornerRadius;
    surfaceLayer.invalidateSelf();
    ColorStateList surfaceColor = ColorStateList.valueOf(colorSurface);
    ShapeState maskState = surfaceLayer.drawableState;
    if (maskState.fillColor != surfaceColor) {
      maskState.fillColor = surfaceColor;
      surfaceLayer.onStateChange(surfaceLayer.getState());
    }

    // Create a Drawable for the mask of the button's ripple drawable.
    rippleMask = new MaterialShapeDrawable(shapeProvider);
    if (tintSpec != null) {
      rippleMask.applyTintSpec(tintSpec);
    }
    // An opaque white mask limits the ripple to the mask's shape.
    rippleMask.setTint(Color.WHITE);

    ColorStateList rippleColor = ColorStateListUtils.toRippleColor(this.rippleColor);

    // Layer order matters: getMaterialShapeLayer expects the InsetDrawable as the ripple's layer
    // 0, with the surface layer at index 0 and the fill at index 1 inside it.
    rippleDrawable =
        new RippleDrawable(
            rippleColor,
            new InsetDrawable(
                new LayerDrawable(new Drawable[] {surfaceLayer, fillBackground}),
                insetStart,
                insetTop,
                insetEnd,
                insetBottom),
            rippleMask);
    FocusRingDrawable.e(button.getContext(), rippleDrawable, null);

    button.setInternalBackground(rippleDrawable);

    // The fill layer takes rippleAlpha and the button's current drawable state, so it matches
    // pressed or disabled states as soon as it is installed.
    MaterialShapeDrawable background = getMaterialShapeLayer(false);
    if (background != null) {
      background.applyAlpha(rippleAlpha);
      background.setState(button.getDrawableState());
    }

    // Look for a focus ring directly, inside a wrapper, or among the layers of the background.
    Drawable drawable = button.getBackground();
    FocusRingDrawable ringDrawable = null;
    if (drawable instanceof FocusRingDrawable) {
      ringDrawable = (FocusRingDrawable) drawable;
    } else if (drawable instanceof DrawableWrapper
        && ((DrawableWrapper) drawable).getDrawable() instanceof FocusRingDrawable) {
      ringDrawable = (FocusRingDrawable) ((DrawableWrapper) drawable).getDrawable();
    } else if (drawable instanceof LayerDrawable) {
      LayerDrawable layerDrawable = (LayerDrawable) drawable;
      for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
        Drawable layer = layerDrawable.getDrawable(i);
        if (layer instanceof FocusRingDrawable) {
          ringDrawable = (FocusRingDrawable) layer;
          // Only the first focus ring is used.
          break;
        }
      }
    }
    if (ringDrawable != null) {
      // The button set a new background drawable, let the focus ring know.
      ringDrawable.m = new WeakReference<>(background);
    }
  }

  /**
   * Pushes the current shapeProvider, and tintSpec when set, onto both layers and the ripple mask
   * without building new drawables.
   */
  public final void updateMaskShape() {
    MaterialShapeDrawable backgroundLayer = getMaterialShapeLayer(false);
    if (backgroundLayer != null) {
      backgroundLayer.setShapeProvider(shapeProvider);

      if (tintSpec != null) {
        backgroundLayer.applyTintSpec(tintSpec);
      }
    }

    MaterialShapeDrawable topLayer = getMaterialShapeLayer(true);
    if (topLayer != null) {
      topLayer.setShapeProvider(shapeProvider);

      if (tintSpec != null) {
        topLayer.applyTintSpec(tintSpec);
      }
    }

    // RippleDrawable gives the mask passed to its constructor the android.R.id.mask layer id, so
    // this finds rippleMask.
    Drawable shapeMask = rippleDrawable != null
            ? rippleDrawable.findDrawableByLayerId(android.R.id.mask) : null;
    // A MaterialShapeDrawable mask gets the provider and tint spec; any other MaskShape receives
    // only the shape returned by getShape().
    if (shapeMask instanceof MaskShape) {
      MaskShape maskDrawable = (MaskShape) shapeMask;
      if (maskDrawable instanceof MaterialShapeDrawable) {
        MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) maskDrawable;
        materialShapeDrawable.setShapeProvider(shapeProvider);
        if (tintSpec != null) {
          materialShapeDrawable.applyTintSpec(tintSpec);
        }
      } else {
        maskDrawable.setShapeAppearanceModel(shapeProvider.getShape());
      }
    }
  }

  /**
   * Reapplies corner radius and colours to the existing layers.
   * getMaterialShapeLayer(false) is the fill layer and (true) is the surface layer.
   */
  public final void updateTintColors() {
    MaterialShapeDrawable fillLayer = getMaterialShapeLayer(false);
    MaterialShapeDrawable surfaceLayer = getMaterialShapeLayer(true);
    // Both layers come from the same stack, so the surface layer is handled only inside this
    // branch, when the fill layer exists.
    if (fillLayer != null) {
      float cornerRadius = this.cornerRadius;
      ColorStateList fillColor = this.fillColor;
      fillLayer.drawableState.cornerSize = cornerRadius;
      fillLayer.invalidateSelf();
      ShapeState fillState = fillLayer.drawableState;
      if (fillState.fillColor != fillColor) {
        fillState.fillColor = fillColor;
        fillLayer.onStateChange(fillLayer.getState());
      }
      if (surfaceLayer != null) {
        float rippleCornerRadius = this.cornerRadius;
        int rippleOverlayColor =
            useSurfaceColor
                ? AppUtils.resolveColor(
                        button.getContext(), AttributeUtils.resolveAttribute(button, R.attr.colorSurface))
                : Color.TRANSPARENT;

        surfaceLayer.drawableState.cornerSize = rippleCornerRadius;
        surfaceLayer.invalidateSelf();
        ColorStateList overlayColor = ColorStateList.valueOf(rippleOverlayColor);
        ShapeState rippleState = surfaceLayer.drawableState;
        if (rippleState.fillColor != overlayColor) {
          rippleState.fillColor = overlayColor;
          surfaceLayer.onStateChange(surfaceLayer.getState());
        }
      }
    }
  }

  /**
   * The casts assume the stack that updateBackground builds; any other background structure makes
   * them throw ClassCastException.
   */
  public final MaterialShapeDrawable getMaterialShapeLayer(boolean surface) {
    return rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0
        ? (MaterialShapeDrawable)
            ((LayerDrawable)
                    ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable())
                .getDrawable(surface ? 0 : 1)
        : null;
  }

}
