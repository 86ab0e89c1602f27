/*
 * Glide transformation that cuts the centre square of a bitmap into a circle and can draw a ring
 * border around it. The border constructor converts the width from dp with the system display
 * density and sets up the stroke paint. The plain constructor leaves borderPaint null and
 * strokeWidth at 0, so no ring is drawn.
 */
package com.sybelio.library.oralcommunication.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransformation extends BitmapTransformation {

    private Paint borderPaint;
    private float strokeWidth;

    public CircleCropTransformation(Context context) {
        super(context);
    }

    /**
     * @param border      圆圈的宽度
     * @param borderColor 圆圈的颜色
     */
    public CircleCropTransformation(Context context, int border, int borderColor) {
        super(context);

        strokeWidth = Resources.getSystem().getDisplayMetrics().density * border;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);

    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }

    /**
     * The side length is the shorter edge minus half the stroke, truncated. A 200x300 source with
     * border 2 at density 2 (stroke 4) gives size 198, cropped from x=1, y=51. The requested
     * output size is not used.
     */
    private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (strokeWidth / 2));
        final Bitmap toTransform = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);


        // Uses a pooled bitmap of that size when there is one, otherwise allocates a new one.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        //先将圆心和半径设置为原来的样子，这样绘制的就是一个正常的圆形图片
        canvas.drawCircle(r, r, r, paint);
        // The ring is drawn at radius r minus half the stroke, so the whole stroke width lies
        // inside the bitmap.
        if (null != borderPaint) {
            //再绘制圆圈
            canvas.drawCircle(r, r, r - (strokeWidth / 2), borderPaint);
        }
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }

}
