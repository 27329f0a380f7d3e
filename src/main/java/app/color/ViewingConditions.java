package app.color;

/**
 * ViewingConditions holds pre-calculated variables used when calculating a color as seen in a
 * particular set of viewing conditions.
 */
public final class ViewingConditions {
  // Default viewing conditions.
  public static final ViewingConditions DEFAULT;

  /** Ratio of the luminance from CamConstants.getLuminance() to the white point's Y value. */
  public final float adaptingLuminance;

  /** Creates ViewingConditions from already calculated variables. */
  public ViewingConditions(
      float n,
      float w,
      float nbb,
      float ncb,
      float c,
      float nc,
      float[] rgbD,
      float fl,
      float fLRoot,
      float z) {
    // Parameters are stored positionally. For DEFAULT, n is the luminance divided by the white
    // point's Y, not the adapting luminance computed in the static block.
    adaptingLuminance = n;
    achromaticResponse = w;
    backgroundInduction = nbb;
    surroundInduction = ncb;
    surroundFactor = c;
    chromaticInduction = nc;
    rgbFactors = rgbD;
    luminanceFactor = fl;
    luminanceFactorRoot = fLRoot;
    zFactor = z;
  }

  /** Achromatic response to the white point. */
  public final float achromaticResponse;

  /** Background induction factor (nbb). */
  public final float backgroundInduction;

  /** Surround induction factor (ncb). */
  public final float surroundInduction;

  /** Surround factor (c). */
  public final float surroundFactor;

  /** Chromatic induction factor (Nc). */
  public final float chromaticInduction;

  /** Factors applied to the white point's responses for the degree of adaptation. */
  public final float[] rgbFactors;
  /**
   * For DEFAULT these hold fL, fL to the power 0.25, and sqrt(n) + 1.48.
   */
  public final float luminanceFactor;
  public final float luminanceFactorRoot;
  public final float zFactor;

  static {
    // White point of the default viewing conditions.
    float[] whiteRgb = CamConstants.whitePoint;

    // Transform the white point with the conversion matrix.
    float[][] m = CamConstants.matrix;
    // Each white response is later a divisor in the adaptation factors, so none of rW, gW or bW
    // may be zero.
    float rW = m[0][0] * whiteRgb[0] + m[0][1] * whiteRgb[1] + m[0][2] * whiteRgb[2];
    float gW = m[1][0] * whiteRgb[0] + m[1][1] * whiteRgb[1] + m[1][2] * whiteRgb[2];
    float bW = m[2][0] * whiteRgb[0] + m[2][1] * whiteRgb[1] + m[2][2] * whiteRgb[2];

    // Adapting luminance of the default viewing conditions.
    float adaptingLuminance = (float) (CamConstants.getLuminance() * 63.66197723675813 / 100.0);

    // Surround factor, and the degree of adaptation clamped to [0, 1].
    float surroundFactor = 1.0F >= 0.9 ? 0.69F : 0.655F;
    double degreeOfAdaptation;
    float D;
    {
      D = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
      // Only D is clamped to [0, 1]; degreeOfAdaptation keeps the unclamped value.
      degreeOfAdaptation = D;
      if (degreeOfAdaptation > 1) D = 1.0F;
      else if (degreeOfAdaptation < 0) D = 0.0F;
    }

    // White point responses corrected for the degree of adaptation.
    float rD;
    float gD;
    float bD;
    {
      // With D = 1, rD * rW is exactly 100, which is full adaptation. With D = 0 every factor is
      // 1.
      rD = 100.0F / rW * D + 1.0F - D;
      gD = 100.0F / gW * D + 1.0F - D;
      bD = 100.0F / bW * D + 1.0F - D;
    }

    // Luminance level adaptation factor and the adapted responses.
    float fL;
    float rAF;
    float gAF;
    float bAF;
    {
      // Example: a luminance of 0 gives k = 1, k4 = 1 and fL = 0. As the luminance grows, k4 tends
      // to 0 and fL tends to 0.1 * cbrt(5 * luminance).
      float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
      float k4 = k * k * k * k;
      float k4F = 1.0F - k4;
      fL = 0.1F * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
      // A negative base makes Math.pow return NaN, so rD * fL * rW must be non-negative.
      rAF = (float) Math.pow(rD * fL * rW / 100.0, 0.42);
      gAF = (float) Math.pow(gD * fL * gW / 100.0, 0.42);
      bAF = (float) Math.pow(bD * fL * bW / 100.0, 0.42);
    }

    // The response saturates toward 400. Example: rAF = 27.13 gives rA = 200.
    float rA = (400 * rAF) / (rAF + 27.13f);
    float gA = (400 * gAF) / (gAF + 27.13f);
    float bA = (400 * bAF) / (bAF + 27.13f);

    // Achromatic response to the white point.
    float n = CamConstants.getLuminance() / whiteRgb[1];
    // An n of 0 makes the divisor 0 and the induction factor Infinity.
    float backgroundInduction = 0.725f / (float) Math.pow(n, 0.2);
    float achromaticResponse = ((float) ((2 * rA) + gA + (0.05f * bA))) * backgroundInduction;
    // Background and surround induction share one value, and chromatic induction is 1.
    DEFAULT = new ViewingConditions(
        n, achromaticResponse, backgroundInduction,
        backgroundInduction, surroundFactor, 1F, new float[]{rD, gD, bD},
        fL, (float) Math.pow(fL, 0.25),
        (float) Math.sqrt(n) + 1.48f
    );
  }
}
