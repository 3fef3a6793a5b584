package app.tools;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour filters.
 */
public class ColorFilters {

    // Luminance weights of red, green and blue
    private static final float LUM_R = 0.213f;
    private static final float LUM_G = 0.715f;
    private static final float LUM_B = 0.072f;

    /**
     * A filter that changes brightness (-100 to 100, added to each channel as a share of 255),
     * contrast (-100 to 100), saturation (-100 greys out, 100 doubles) and hue (degrees; -200 turns
     * as 160 does). 0 leaves a property as it is, so (0, 0, 0, 0) changes nothing.
     */
    public static ColorFilter createColorFilter(int brightness, int contrast, int saturation, int hue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.postConcat(hueMatrix(hue));
        ColorMatrix sat = new ColorMatrix();
        sat.setSaturation(1f + clamp(saturation) / 100f);
        matrix.postConcat(sat);
        float scale = 1f + clamp(contrast) / 100f;
        float offset = 128f * (1f - scale) + 255f * clamp(brightness) / 100f;
        matrix.postConcat(new ColorMatrix(new float[] {
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(matrix);
    }

    private static float clamp(int value) {
        return Math.max(-100, Math.min(100, value));
    }

    // Turns the colours around the grey axis, keeping their luminance.
    private static ColorMatrix hueMatrix(int degrees) {
        double angle = Math.toRadians(((degrees % 360) + 540) % 360 - 180);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        return new ColorMatrix(new float[] {
                LUM_R + cos * (1 - LUM_R) + sin * (-LUM_R), LUM_G + cos * (-LUM_G) + sin * (-LUM_G), LUM_B + cos * (-LUM_B) + sin * (1 - LUM_B), 0, 0,
                LUM_R + cos * (-LUM_R) + sin * 0.143f, LUM_G + cos * (1 - LUM_G) + sin * 0.140f, LUM_B + cos * (-LUM_B) + sin * -0.283f, 0, 0,
                LUM_R + cos * (-LUM_R) + sin * (-(1 - LUM_R)), LUM_G + cos * (-LUM_G) + sin * LUM_G, LUM_B + cos * (1 - LUM_B) + sin * LUM_B, 0, 0,
                0, 0, 0, 1, 0});
    }
}
