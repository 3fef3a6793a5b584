package app.display;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.IOException;
import java.io.InputStream;

import app.util.StringUtils;

/**
 * Display helpers: colours, sizes, images.
 */
public class DisplayUtils {

    /**
     * @return the colour of the text ("#RRGGBB", "#AARRGGBB" or a colour name), or the default
     * when the text is empty or no colour.
     */
    public static int parseColor(String text, int defaultColor) {
        if (StringUtils.hasText(text)) {
            try {
                return Color.parseColor(text.trim());
            } catch (IllegalArgumentException ex) {
                Log.w("AB-Display", "Not a colour: " + text);
            }
        }
        return defaultColor;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @return the hue of the colour, 0 to 360 degrees.
     */
    public static float getHue(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[0];
    }

    /**
     * @return the image at the path in the assets, or null if there is none.
     */
    public static Bitmap loadBitmap(AssetManager assets, String path) {
        try (InputStream in = assets.open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException ex) {
            Log.w("AB-Display", "Image not found: " + path);
            return null;
        }
    }

    /**
     * @return the drawable resource tinted with the colour.
     */
    public static Drawable getTinted(Context context, int resourceId, int color) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, resourceId).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * Gives the view a background that fades from the colour at the top to transparent.
     */
    public static void applyShadow(View view, int color) {
        GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { color, Color.TRANSPARENT });
        view.setBackground(shadow);
    }
}
