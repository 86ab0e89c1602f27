/*
 * Fills its bounds with a vertical two-colour gradient; the shader is rebuilt on each bounds
 * change, and the paint carries the alpha and colour filter.
 */
package com.sybelio.teacher.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Background of a report title area: the theme blue fading to a lighter blue towards the bottom.
 */
public class LoadingDrawable extends Drawable {

    private static final int TOP_COLOR = 0xFF15A6EE;
    private static final int BOTTOM_COLOR = 0xFF6CC8F5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The gradient's coordinates are absolute, so it has to follow the bounds. x stays 0 at
        // both ends, which makes it run straight down from bounds.top to bounds.bottom.
        paint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom, TOP_COLOR, BOTTOM_COLOR, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because setAlpha can make the paint partly transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
