/*
 * Wraps a bitmap and paints it through a BitmapShader, filling either an oval or a path of rounded
 * corners, with an optional stroked border in a state-dependent color. The static factories turn
 * plain drawables into this type. Bounds, scale type or border width changes all go through
 * updateShaderMatrix. It recomputes where the bitmap lands, drawableRect, and the border line,
 * borderRect. It then flags the shader for rebuilding, so the next draw builds a shader with the
 * new matrix. The corner, oval, tile and color setters return this, so calls can be chained.
 */
package com.sybelio.library.views;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView.ScaleType;

/**
 * Draws a bitmap through a shader clipped to a rounded rectangle (per-corner radii) or an oval,
 * with an optional border; used by RoundedImageView.
 */
public class RoundedDrawable extends Drawable {

    private final Bitmap bitmap;
    private final int bitmapWidth;
    private final int bitmapHeight;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The whole bitmap in its own pixel coordinates; the source rectangle every scale type maps
     * from.
     */
    private final RectF bitmapRect = new RectF();
    private final RectF bounds = new RectF();
    /**
     * Screen area the bitmap covers after scaling, clipped to the inset bounds; it is empty when
     * they do not overlap, and then draw paints nothing.
     */
    private final RectF drawableRect = new RectF();
    private final RectF borderRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    /**
     * Reused on every draw to build the rounded outline, so no Path is allocated per frame.
     */
    private final Path path = new Path();

    private Shader.TileMode tileModeX = Shader.TileMode.CLAMP;
    private Shader.TileMode tileModeY = Shader.TileMode.CLAMP;
    /**
     * Set whenever the matrix or a tile mode changes. The shader keeps the local matrix it was
     * given when created, so a new shader has to be built on the next draw.
     */
    private boolean rebuildShader = true;
    /**
     * All zeros by default, which gives square corners.
     */
    private float[] cornerRadii = new float[8];
    private boolean oval = false;
    private float borderWidth = 0;
    private ColorStateList borderColor = ColorStateList.valueOf(Color.BLACK);
    private ScaleType scaleType = ScaleType.FIT_CENTER;

    /**
     * The bitmap's size is read right away, so a null bitmap throws here; fromBitmap returns null
     * instead.
     */
    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        bitmapRect.set(0, 0, bitmapWidth, bitmapHeight);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor.getDefaultColor());
    }

    public static RoundedDrawable fromBitmap(Bitmap bitmap) {
        return bitmap != null ? new RoundedDrawable(bitmap) : null;
    }

    /**
     * Bitmap drawables and anything that can be drawn into a bitmap are wrapped; the layers of a
     * LayerDrawable are wrapped one by one.
     */
    public static Drawable fromDrawable(Drawable drawable) {
        // Already-rounded drawables are returned unchanged, so wrapping twice is harmless.
        if (drawable == null || drawable instanceof RoundedDrawable) {
            return drawable;
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                // Each layer is wrapped in place, recursively, and the same LayerDrawable object
                // is returned.
                layers.setDrawable(i, fromDrawable(layers.getDrawable(i)));
            }
            return layers;
        }
        Bitmap bm = toBitmap(drawable);
        // When no bitmap can be had, the original drawable is passed back untouched rather than
        // null.
        return bm != null ? new RoundedDrawable(bm) : drawable;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, so it is rendered at least 2x2; for
        // example, -1 by 30 becomes a 2x30 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 2);
        int height = Math.max(drawable.getIntrinsicHeight(), 2);
        try {
            Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bm;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean isStateful() {
        return borderColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // The color for the current state falls back to the list's default when no state matches.
        int color = borderColor.getColorForState(state, borderColor.getDefaultColor());
        if (borderPaint.getColor() != color) {
            borderPaint.setColor(color);
            // Returning true only when the color really changed is what makes the view redraw.
            return true;
        }
        return super.onStateChange(state);
    }

    @Override
    protected void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        bounds.set(rect);
        updateShaderMatrix();
    }

    /**
     * Maps the bitmap into the bounds (less half the border on each side) as the scale type says;
     * drawableRect is where the bitmap lands, borderRect the line the border is stroked on.
     */
    private void updateShaderMatrix() {
        // Insetting by half the border leaves room for the outer half of the centred stroke, so
        // the border stays inside the bounds.
        float half = borderWidth / 2;
        RectF target = new RectF(bounds);
        target.inset(half, half);
        shaderMatrix.reset();
        float dw = target.width();
        float dh = target.height();
        switch (scaleType) {
            case CENTER:
                shaderMatrix.setTranslate(target.left + (dw - bitmapWidth) / 2f, target.top + (dh - bitmapHeight) / 2f);
                break;
            case CENTER_CROP: {
                // The larger scale fills both sides and crops the rest. Example: 100x100 bounds
                // with border 4 give a 96x96 target. A 200x100 bitmap then scales by max(0.48,
                // 0.96) = 0.96 to 192x96, shifted to x = 2 + (96 - 192) / 2 = -46.
                float scale = Math.max(dw / bitmapWidth, dh / bitmapHeight);
                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate(target.left + (dw - bitmapWidth * scale) / 2f, target.top + (dh - bitmapHeight * scale) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                // Capped at 1, so small bitmaps are centred at their own size and never enlarged.
                float scale = Math.min(1f, Math.min(dw / bitmapWidth, dh / bitmapHeight));
                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate(target.left + (dw - bitmapWidth * scale) / 2f, target.top + (dh - bitmapHeight * scale) / 2f);
                break;
            }
            case FIT_XY:
                shaderMatrix.setRectToRect(bitmapRect, target, Matrix.ScaleToFit.FILL);
                break;
            case FIT_START:
                shaderMatrix.setRectToRect(bitmapRect, target, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                shaderMatrix.setRectToRect(bitmapRect, target, Matrix.ScaleToFit.END);
                break;
            default:
                shaderMatrix.setRectToRect(bitmapRect, target, Matrix.ScaleToFit.CENTER);
                break;
        }
        // Continuing the CENTER_CROP example, the bitmap maps to (-46, 2, 146, 98) and is cut to
        // the target (2, 2, 98, 98).
        shaderMatrix.mapRect(drawableRect, bitmapRect);
        if (!drawableRect.intersect(target)) {
            drawableRect.setEmpty();
        }
        // The border is stroked on the same edge as the image, half over it and half in the inset
        // margin.
        borderRect.set(drawableRect);
        rebuildShader = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (rebuildShader) {
            BitmapShader shader = new BitmapShader(bitmap, tileModeX, tileModeY);
            // The local matrix is applied only when both axes clamp; with repeat or mirror tiling
            // the bitmap tiles unscaled from the canvas origin.
            if (tileModeX == Shader.TileMode.CLAMP && tileModeY == Shader.TileMode.CLAMP) {
                shader.setLocalMatrix(shaderMatrix);
            }
            bitmapPaint.setShader(shader);
            rebuildShader = false;
        }
        // The width is applied here rather than in setBorderWidth, so the paint always matches the
        // current field.
        borderPaint.setStrokeWidth(borderWidth);
        if (oval) {
            canvas.drawOval(drawableRect, bitmapPaint);
            if (borderWidth > 0) {
                canvas.drawOval(borderRect, borderPaint);
            }
        } else {
            path.reset();
            path.addRoundRect(drawableRect, cornerRadii, Path.Direction.CW);
            canvas.drawPath(path, bitmapPaint);
            if (borderWidth > 0) {
                path.reset();
                path.addRoundRect(borderRect, cornerRadii, Path.Direction.CW);
                canvas.drawPath(path, borderPaint);
            }
        }
    }

    @Override
    public int getOpacity() {
        // Rounded or oval corners leave transparent pixels, so the drawable is never reported as
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    public RoundedDrawable setScaleType(ScaleType scaleType) {
        if (scaleType != null && this.scaleType != scaleType) {
            this.scaleType = scaleType;
            updateShaderMatrix();
        }
        return this;
    }

    /**
     * Eight values, two (x, y) per corner: left-top, right-top, right-bottom, left-bottom.
     */
    public RoundedDrawable setCornerRadii(float[] radii) {
        // The array is cloned, so later edits by the caller have no effect. Null or a length other
        // than eight resets every corner to square.
        cornerRadii = radii != null && radii.length == 8 ? radii.clone() : new float[8];
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setBorderWidth(float width) {
        borderWidth = width;
        // The border width changes the inset target, so the bitmap placement is recomputed.
        updateShaderMatrix();
        return this;
    }

    public RoundedDrawable setBorderColor(ColorStateList colors) {
        // A null list becomes color 0, which is fully transparent, so the border disappears.
        borderColor = colors != null ? colors : ColorStateList.valueOf(0);
        borderPaint.setColor(borderColor.getColorForState(getState(), borderColor.getDefaultColor()));
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setOval(boolean oval) {
        this.oval = oval;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setTileModeX(Shader.TileMode tileModeX) {
        if (tileModeX != null && this.tileModeX != tileModeX) {
            this.tileModeX = tileModeX;
            // The tile mode is fixed when the shader is created, so a new shader is built on the
            // next draw.
            rebuildShader = true;
            invalidateSelf();
        }
        return this;
    }

    public RoundedDrawable setTileModeY(Shader.TileMode tileModeY) {
        if (tileModeY != null && this.tileModeY != tileModeY) {
            this.tileModeY = tileModeY;
            rebuildShader = true;
            invalidateSelf();
        }
        return this;
    }
}
