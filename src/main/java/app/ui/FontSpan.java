package app.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;

/**
 * A text span with its own typeface and, when given, its own size in sp.
 */
public class FontSpan extends MetricAffectingSpan {

    private final Typeface typeface;
    private final float textSize;

    /**
     * @param typeface the typeface, or null to keep the text's own.
     * @param context  the context whose display metrics turn sp into pixels.
     * @param sizeSp   the text size in sp; 0 or less keeps the text's own size.
     */
    public FontSpan(Typeface typeface, Context context, float sizeSp) {
        this.typeface = typeface;
        this.textSize = (sizeSp > 0)
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, context.getResources().getDisplayMetrics())
                : 0;
    }

    public FontSpan(Typeface typeface) {
        this.typeface = typeface;
        this.textSize = 0;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }
    }
}
