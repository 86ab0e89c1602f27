/*
 * Draws a white four-pointed star centred in the view, its size tied to starScale and its opacity
 * to starAlpha. startAnimation runs two value animators together for DURATION ms, scale 0 to 1 and
 * alpha 1 to 0, each reporting to an update listener that is given this view. onDraw paints
 * nothing unless animating is set and starScale is above 0. Detaching the view cancels the running
 * set.
 */
package com.sybelio.teacher.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 升级星光: a four-pointed sparkle drawn in the middle of the view. startAnimation grows it from
 * nothing and fades it out again; it is drawn only while the animation runs.
 */
public class StarView extends View {

    private static final long DURATION = 1200;

    /**
     * Package-private, so other classes of this package can write them; onDraw turns starAlpha
     * into a paint alpha of 0 to 255.
     */
    float starAlpha = 0f;
    float starScale = 0f;
    boolean animating = false;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private AnimatorSet animatorSet;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Calls made while the sparkle is showing are ignored, so it is not restarted midway.
     */
    public void startAnimation() {
        if (animating) {
            return;
        }
        animating = true;
        ValueAnimator scale = ValueAnimator.ofFloat(0f, 1f);
        scale.addUpdateListener(new StarScaleUpdateListener(this));
        ValueAnimator alpha = ValueAnimator.ofFloat(1f, 0f);
        alpha.addUpdateListener(new StarAlphaUpdateListener(this));
        animatorSet = new AnimatorSet();
        // The one duration on the set applies to both animators, so the star reaches full size
        // just as it has faded out.
        animatorSet.setDuration(DURATION);
        animatorSet.playTogether(scale, alpha);
        animatorSet.addListener(new StarAnimationEndListener(this));
        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating || starScale <= 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Worked example: a 200x100 view at starScale 1 gives centre (100,50), outer 50 and inner
        // 12.5; the eight points alternate between tips on the axes and inner corners on the
        // diagonals.
        float outer = Math.min(cx, cy) * starScale;
        float inner = outer / 4f;
        path.reset();
        path.moveTo(cx, cy - outer);
        path.lineTo(cx + inner, cy - inner);
        path.lineTo(cx + outer, cy);
        path.lineTo(cx + inner, cy + inner);
        path.lineTo(cx, cy + outer);
        path.lineTo(cx - inner, cy + inner);
        path.lineTo(cx - outer, cy);
        path.lineTo(cx - inner, cy - inner);
        path.close();
        // starAlpha 0.5 gives a paint alpha of 127 after truncation.
        paint.setAlpha((int) (255 * starAlpha));
        canvas.drawPath(path, paint);
    }
}
