package app.color;

/**
 * Constants of the default viewing conditions: the D65 white point, the XYZ to cone response
 * matrix, and the background luminance.
 */
public final class CamConstants {
    /** D65 white point in XYZ, Y = 100. */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};

    /** Converts XYZ to the CAM16 cone responses. */
    public static final float[][] matrix = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    /** Y of a mid-grey background, L* = 50. */
    public static float getLuminance() {
        double fy = (50.0 + 16.0) / 116.0;
        return (float) (fy * fy * fy * 100.0);
    }
}
