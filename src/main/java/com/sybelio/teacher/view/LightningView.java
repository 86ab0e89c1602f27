/*
 * Paints a faint white diagonal band over the view's full area, using a linear gradient shader
 * drawn with LIGHTEN blending. The gradient, paint and matrix are built once, on the first size
 * change with a nonzero width. Until then onDraw paints nothing. The shader starts shifted up and
 * left by the full view size, so at first the band lies outside the view. setupAnimator registers
 * a LightningUpdateListener, which receives this view, on a 2-second animator from 0 to 1 that
 * only startAnimation starts.
 */
package com.sybelio.teacher.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 流光效果
 */
public class LightningView extends View {

    int viewWidth = 0;
    int viewHeight = 0;
    float originX = 0;
    float originY = 0;
    Shader shader;
    Matrix matrix;
    private Rect bounds;
    private Paint paint;

    private ValueAnimator animator;

    private boolean paused = false;

    public LightningView(Context context) {
        super(context);
        init();
    }

    public LightningView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LightningView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bounds = new Rect();
        paint = new Paint();
        setupAnimator();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth and getHeight return the last laid-out size, so on the first measure pass this
        // is 0×0; onSizeChanged later sets bounds to the real size.
        bounds.set(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // viewWidth only stays 0 while no usable size has arrived, so the shader is built once.
        // Later size changes skip this whole block, keeping the first size, the first shader and
        // the bounds set here.
        if (0 == viewWidth) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            if (viewWidth > 0) {
                // The colour goes from transparent white to white at alpha 0x11 at 90% of the
                // gradient axis, then back to transparent at 91%, giving a thin bright line. CLAMP
                // repeats the transparent end colours beyond the axis.
                int[] colors = new int[3];
                colors[0] = 0x00ffffff;
                colors[1] = 0x11ffffff;
                colors[2] = 0x00ffffff;
                float[] stops = new float[3];
                stops[0] = 0f;
                stops[1] = 0.9f;
                stops[2] = 0.91f;
                // The gradient axis runs from the origin to the centre of the view.
                shader = new LinearGradient(0, 0, viewWidth / 2, viewHeight / 2, colors, stops, Shader.TileMode.CLAMP);
                paint.setAntiAlias(true);
                paint.setShader(shader);
                // LIGHTEN keeps the brighter of the band and what is already drawn, for each
                // channel, so the band can only brighten the content.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
                matrix = new Matrix();
                // For a 200×100 view the axis moves to run from (-200,-100) to (-100,-50). The
                // bright stop at 90% then lands near (-110,-55), outside the view.
                matrix.setTranslate(-viewWidth, -viewHeight);
                shader.setLocalMatrix(matrix);
                bounds.set(0, 0, w, h);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A non-null matrix means the gradient setup in onSizeChanged has run.
        if (null != matrix) {
            canvas.drawRect(bounds, paint);
        }
    }

    private void setupAnimator() {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(2000);
        animator.addUpdateListener(new LightningUpdateListener(this));
    }

    public void startAnimation() {
        // A start while the animator is already running is ignored. No repeat count is set, so
        // each call runs one 2-second pass.
        if (null != animator && !animator.isRunning()) {
            animator.start();
        }
    }

}
