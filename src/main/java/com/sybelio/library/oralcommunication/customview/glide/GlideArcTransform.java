/*
 * Redraws the source bitmap onto a canvas as wide as the screen and 320 dp tall, then paints a
 * shallow filled arc along its bottom edge in a fixed light color. transform hands the work to
 * roundCrop, which ignores the requested output size. getId adds the arc height to the cache key,
 * so transforms with different heights are cached separately.
 */
package com.sybelio.library.oralcommunication.customview.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

public class GlideArcTransform extends BitmapTransformation {

    /**
     * Offset of the curve's control point above the bottom edge, in pixels as given; no dp
     * conversion is applied.
     */
    private float mArcHeight = 0f;

    public GlideArcTransform(Context context, int arcHeight) {
        super(context);
        this.mArcHeight = arcHeight;
    }

    public GlideArcTransform(Context context) {
        this(context, 4);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        Bitmap result;
        if (source == null)
            return null;
        int imgWidth = ScreenUtils.getScreenWidth();
        int imgHeight = StringUtils.dp2px(320f);
        result = pool.get(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP draws the source at its own pixel size from the top-left corner and repeats its
        // edge pixels over any area it does not cover.
        BitmapShader bitmapShader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        //绘制图片
        RectF rectF = new RectF(0, 0, imgWidth, imgHeight);
        canvas.drawRect(rectF, paint);
        //绘制弧形
        Path path = new Path();
        path.moveTo(0, imgHeight);
        // The curve runs from corner to corner with its control point mArcHeight above the bottom,
        // so its highest point is at half that height; the default 4 gives an arc peaking 2 px up.
        // Filling closes the path along the bottom edge.
        path.quadTo(imgWidth / 2, imgHeight - mArcHeight, imgWidth, imgHeight);

        Paint mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);//抗锯齿
        mArcPaint.setColor(Color.parseColor("#FAFAFA"));//画笔颜色
        mArcPaint.setStyle(Paint.Style.FILL);//画笔样式设置
        canvas.drawPath(path, mArcPaint);
        return result;
    }

    @Override
    public String getId() {
        // For a height of 4 this gives the class name followed by "4".
        return getClass().getName() + Math.round(mArcHeight);
    }
}
