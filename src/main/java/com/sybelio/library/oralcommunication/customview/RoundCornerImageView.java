/*
 * Clips the image to a rounded rectangle and, when the tint is anything but Color.TRANSPARENT,
 * strokes a rounded frame of that colour over it. setRadius and setTintColor change plain fields
 * and then invalidate, so onDraw rebuilds the clip from the current size and radius on every draw.
 */
package com.sybelio.library.oralcommunication.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sybelio.utils.StringUtils;

/**
 * Image with rounded corners (10dp unless set) and a thin frame in the tint colour (none until set).
 */
public class RoundCornerImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels: it starts as StringUtils.dip2px of 10, and setRadius replaces it with the value
     * given, unconverted.
     */
    private float radius;
    private int tintColor = Color.TRANSPARENT;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = StringUtils.dip2px(context, 10);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(StringUtils.dip2px(context, 2));
    }

    /** Corner radius in px. */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setTintColor(int color) {
        tintColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        // The frame is drawn after restore, so the clip does not cut it. The bounds shrink by half
        // the stroke so that the whole stroke stays inside the view.
        if (tintColor != Color.TRANSPARENT) {
            float half = framePaint.getStrokeWidth() / 2;
            bounds.inset(half, half);
            framePaint.setColor(tintColor);
            canvas.drawRoundRect(bounds, radius, radius, framePaint);
        }
    }
}
