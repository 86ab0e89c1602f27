/*
 * A Glide bitmap transformation that box-blurs the whole source bitmap and, for a positive corner
 * radius, redraws the blurred copy into a rounded rectangle. transform copies the pixels into an
 * array, runs blur once along rows and once along columns through a second array, and builds the
 * result at the source size; outWidth and outHeight are ignored. getId joins the class name with
 * both radii, so each setting gets its own cache key.
 */
package com.sybelio.library.oralcommunication.customview.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Blurs a loaded bitmap with a box blur of the given radius (px, at most 25) and rounds its corners
 * when a corner radius is given.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final int MAX_RADIUS = 25;
    private final int blurRadius;
    private final int cornerRadius;

    public BlurTransformation(Context context, int blurRadius, int cornerRadius) {
        super(context);
        // Clamped to 1..25, so 0 becomes 1 and 40 becomes 25.
        this.blurRadius = Math.max(1, Math.min(MAX_RADIUS, blurRadius));
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        // Two passes, rows then columns, make a box blur.
        int[] temp = new int[pixels.length];
        // Rows pass: each line is width pixels long, starts at line*width and steps by 1. The
        // second call swaps these roles: it reads temp column by column (step width, each column 1
        // further along) and writes back into pixels.
        blur(pixels, temp, width, height, 1, width);
        blur(temp, pixels, height, width, width, 1);
        Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (cornerRadius <= 0) {
            return blurred;
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(blurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);
        return result;
    }

    /** Averages each pixel with its neighbours along one direction (step) of every line. */
    private void blur(int[] in, int[] out, int lineLength, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < lineLength; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is cut at the ends of the line, so edge pixels average fewer values.
                // With radius 2, pixel 0 averages indexes 0 to 2, a count of 3.
                for (int k = Math.max(0, i - blurRadius); k <= Math.min(lineLength - 1, i + blurRadius); k++) {
                    int c = in[start + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                // Integer division truncates each channel. Alpha was read with >>>, so it is taken
                // as unsigned.
                out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }

    @Override
    public String getId() {
        return getClass().getName() + blurRadius + "_" + cornerRadius;
    }
}
