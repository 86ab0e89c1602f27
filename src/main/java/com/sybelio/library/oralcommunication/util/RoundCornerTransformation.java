/*
 * Glide transformation that redraws a bitmap at its own size with rounded corners. At construction
 * the corner radius is converted from dp with the system display density, with 4 dp as the
 * default.
 */
package com.sybelio.library.oralcommunication.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundCornerTransformation extends BitmapTransformation {
    private float radius = 0f; // 圆角半径


    public RoundCornerTransformation(Context context) {
        this(context, 4);
    }

    /**
     * With dp 4 on a density-3 screen the radius is 12 px.
     */
    public RoundCornerTransformation(Context context, int dp) {
        super(context);
        // 圆角半径
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }


    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The requested output size is ignored, and the result always matches the source
        // dimensions. It comes from the pool when possible.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only pixels inside the rounded rectangle are painted from the source through the clamped
        // shader.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    @Override
    public String getId() {
        // The rounded radius goes into the cache id, so each radius is cached separately: a radius
        // of 12 gives the class name followed by 12.
        return getClass().getName() + Math.round(radius);
    }
}
