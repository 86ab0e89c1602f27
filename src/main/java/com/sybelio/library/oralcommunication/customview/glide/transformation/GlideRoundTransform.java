/*
 * A Glide bitmap transformation that paints the source through a BitmapShader into a rounded
 * rectangle on a pooled or new ARGB_8888 bitmap, then strokes an optional border just inside the
 * edge. In circle mode the output is a square of the shorter side, the shader is shifted to centre
 * the source, and the radius is half that side. outWidth and outHeight are not used.
 */
package com.sybelio.library.oralcommunication.customview.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of a loaded bitmap (radius in px) and draws a border when its width is above 0.
 * In circle mode it crops the bitmap to a centred square and rounds that into a circle.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final int radius;
    private final int borderWidth;
    private final int borderColor;
    private final boolean circle;

    public GlideRoundTransform(Context context, int radius, int borderWidth, int borderColor) {
        this(context, radius, borderWidth, borderColor, false);
    }

    /**
     * Package-private, so circle mode can only be reached from this package, as
     * GlideRoundTransformCustom does.
     */
    GlideRoundTransform(Context context, int radius, int borderWidth, int borderColor, boolean circle) {
        super(context);
        this.radius = radius;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.circle = circle;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int width = circle ? size : toTransform.getWidth();
        int height = circle ? size : toTransform.getHeight();
        float r = circle ? size / 2f : radius;
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // The shift is zero unless in circle mode. For a 200x100 source, size is 100, the shift is
        // -50 in x and 0 in y, and the radius is 50.
        matrix.setTranslate(-(toTransform.getWidth() - width) / 2f, -(toTransform.getHeight() - height) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        canvas.drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint();
            border.setAntiAlias(true);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // A stroke is centred on its rectangle, so insetting by half its width keeps it inside
            // the bitmap. With size 100 and width 4, the ring sits on 2..98 with radius 48 in
            // circle mode.
            float half = borderWidth / 2f;
            float borderRadius = circle ? r - half : radius;
            canvas.drawRoundRect(new RectF(half, half, width - half, height - half), borderRadius, borderRadius, border);
        }
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName() + radius + "_" + borderWidth + "_" + borderColor;
    }
}
