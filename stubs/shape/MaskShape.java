// Stand-in for Material Components' Shapeable interface.
package shape;

public interface MaskShape {
    void setShapeAppearanceModel(ShapeModel shapeModel);
}
