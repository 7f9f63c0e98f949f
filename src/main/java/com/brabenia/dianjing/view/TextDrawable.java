/*
 * Renders text into a drawable's bounds: setters change the paint, text or alignment and ask for a
 * redraw, and draw lays the text out fresh at the current bound width, wrapping lines, then
 * centres the block vertically.
 */
package com.brabenia.dianjing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.annotation.NonNull;

/**
 * Draws a text, vertically centred, inside its bounds.
 */
public class TextDrawable extends Drawable {

    private final Resources mResources;
    /**
     * Holds size, typeface, colour, alpha and colour filter for all drawing.
     */
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence mText = "";
    private Layout.Alignment mAlignment = Layout.Alignment.ALIGN_NORMAL;

    public TextDrawable(Context context) {
        mResources = context.getResources();
        mPaint.density = mResources.getDisplayMetrics().density;
    }

    public void setText(CharSequence text) {
        // Null becomes empty, so draw never lays out null.
        mText = text == null ? "" : text;
        invalidateSelf();
    }

    public void setTextAlign(Layout.Alignment alignment) {
        mAlignment = alignment;
        invalidateSelf();
    }

    public void setTextSize(int unit, float size) {
        // unit is a TypedValue unit: COMPLEX_UNIT_SP with 14 on a display of density 2 and font
        // scale 1 gives 28 px.
        mPaint.setTextSize(TypedValue.applyDimension(unit, size, mResources.getDisplayMetrics()));
        invalidateSelf();
    }

    /** style: Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC (android:textStyle values). */
    public void setTextStyle(int style) {
        mPaint.setTypeface(Typeface.defaultFromStyle(style));
        invalidateSelf();
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // A zero or negative width cannot hold a layout, so nothing is drawn.
        if (bounds.width() <= 0) {
            return;
        }
        // Built on every draw so it always reflects the current text, paint and width; line
        // spacing multiplier 1, no extra spacing, no font padding.
        StaticLayout layout = new StaticLayout(mText, mPaint, bounds.width(), mAlignment, 1f, 0f, false);
        canvas.save();
        // Centres the block: bounds height 100 and text height 40 start it 30 below the top, while
        // taller text gets a negative offset and spills over both edges.
        canvas.translate(bounds.left, bounds.top + (bounds.height() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the text covers only part of the bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
