// Stand-in for Material Components' StateListShapeAppearanceModel.
package shape;

public class ShapeProvider {
    public ShapeModel shape;

    /** The shape used in the default state. */
    public ShapeModel getShape() {
        return shape;
    }
}
