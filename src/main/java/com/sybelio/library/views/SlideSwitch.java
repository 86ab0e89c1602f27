/*
 * Draws the switch by offsetting a bottom bitmap by thumbPosition inside an off-screen bitmap and
 * masking it with DST_IN. The result is copied inside the padding. Drags move thumbPosition
 * between uncheckedPosition and checkedPosition. On release one ValueAnimator slides it to an end,
 * its update listener redraws each frame, and SwitchAnimatorListener blocks touches while it runs
 * and commits checked at the end. setChecked jumps straight to a position with no animation.
 */
package com.sybelio.library.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.sybelio.library.R;

/**
 * This class implements an animated switch. A bottom bitmap is slid horizontally under a mask bitmap.
 * Tapping or dragging the switch animates it to its new position and invokes the callback with the
 * on/off state when the state has changed.
 */
public class SlideSwitch extends View {
    private Bitmap bottomBitmap;
    private Bitmap maskBitmap;
    private Bitmap resultBitmap;
    private Canvas resultCanvas;
    private Paint paint;

    private int width;
    private int height;
    /**
     * Offset of the bottom bitmap when on; 0, so its left edge lines up with the mask.
     */
    private float checkedPosition;
    private float uncheckedPosition;
    private float midPosition;

    private boolean checked;

    private float clickThresholdX;
    private float clickThresholdY;
    private float animationSpeed;

    private boolean animating;
    /**
     * True from ACTION_DOWN until the finger passes either click threshold; on release it decides
     * whether the gesture counts as a tap or a drag.
     */
    private boolean tapPending;

    private float lastTouchX;
    private float deltaX;
    private float totalMoveX;

    private float lastTouchY;
    private float deltaY;
    private float totalMoveY;

    /**
     * Current x offset of the bottom bitmap, held between uncheckedPosition and checkedPosition
     * during drags and driven by the animator after release.
     */
    float thumbPosition;

    private OnStateChangedListener onStateChangedListener = null;

    public interface OnStateChangedListener {
        void onStateChanged(View view, boolean on);
    }

    public SlideSwitch(final Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; the view always asks for the mask bitmap's size
        // plus padding.
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animating) {
            // Returning false while animating leaves the down event unconsumed, so the rest of
            // that gesture is not delivered here.
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tapPending = true;
                totalMoveX = 0.0f;
                totalMoveY = 0.0f;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                deltaX = event.getX() - lastTouchX;
                lastTouchX = event.getX();
                // Movement is summed as absolute values, so moving back and forth still adds up
                // toward the threshold.
                totalMoveX += Math.abs(deltaX);
                thumbPosition += deltaX;

                deltaY = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                totalMoveY += Math.abs(deltaY);

                if (totalMoveX > clickThresholdX || totalMoveY > clickThresholdY) {
                    tapPending = false;
                }

                if (thumbPosition < uncheckedPosition) {
                    thumbPosition = uncheckedPosition;
                }
                if (thumbPosition > checkedPosition) {
                    thumbPosition = checkedPosition;
                }

                postInvalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // This condition and the next are complementary, so exactly one animator starts
                // per release. A tap flips the current state, and a drag ends on whichever side of
                // midPosition the thumb was left.
                if ((tapPending && !checked) || (!tapPending && thumbPosition > midPosition)) {
                    // tap up. if switch is off, turn it on slowly;
                    // drag up. if dragged more than a half, turn it on slowly.
                    final ValueAnimator animator = ValueAnimator.ofFloat(thumbPosition, checkedPosition);
                    // Duration is distance over speed in milliseconds. At density 2 a tap on an
                    // off switch slides 70 px at 0.4 px per ms, giving 175 ms. A thumb already at
                    // the end gives 0 ms.
                    final long animationTime = (long) ((checkedPosition - thumbPosition) / animationSpeed);
                    animator.setDuration(animationTime);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.addUpdateListener(animatorUpdateListener);
                    animator.addListener(new SwitchAnimatorListener(true));
                    animator.start();
                }

                if ((tapPending && checked) || (!tapPending && thumbPosition <= midPosition)) {
                    // tap up. if switch is on, turn it off slowly;
                    // drag up. if dragged less than a half, turn it off slowly.
                    final ValueAnimator animator = ValueAnimator.ofFloat(thumbPosition, uncheckedPosition);
                    final long animationTime = (long) ((thumbPosition - uncheckedPosition) / animationSpeed);
                    animator.setDuration(animationTime);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.addUpdateListener(animatorUpdateListener);
                    animator.addListener(new SwitchAnimatorListener(false));
                    animator.start();
                }

                break;
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // combine the base bitmap and the mask.
        resultCanvas.drawBitmap(bottomBitmap, thumbPosition, 0, null);
        resultCanvas.drawBitmap(maskBitmap, 0, 0, paint);
        canvas.drawBitmap(resultBitmap, getPaddingLeft(), getPaddingTop(), null);
    }

    public void setOnStateChangedListener(final OnStateChangedListener listener) {
        onStateChangedListener = listener;
    }

    /**
     * Sets the state and position directly, without animation and without calling the listener.
     */
    public void setChecked(final boolean checked) {
        this.checked = checked;
        thumbPosition = checked ? checkedPosition : uncheckedPosition;
        postInvalidate();
    }

    private void initResources() {
        bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.base_slideswitch_bottom);
        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.base_slideswitch_mask);
        width = maskBitmap.getWidth();
        height = maskBitmap.getHeight();
        checkedPosition = 0.0f;
        // Positions scale with density; at density 2 the unchecked offset is -70 px, the midpoint
        // -35 px, the click thresholds 2 px across and 4 px down, and the speed 0.4 px per ms.
        uncheckedPosition = -35.0f * getResources().getDisplayMetrics().density;
        midPosition = (checkedPosition + uncheckedPosition) / 2.0f;
        clickThresholdX = 1.0f * getResources().getDisplayMetrics().density;
        clickThresholdY = 2.0f * getResources().getDisplayMetrics().density;
        animationSpeed = 0.2f * getResources().getDisplayMetrics().density;
        // ARGB_8888 keeps the alpha that the mask leaves in the result.
        resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        resultCanvas = new Canvas(resultBitmap);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setChecked(false);
    }

    private final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            thumbPosition = value;
            postInvalidate();
        }
    };

    public class SwitchAnimatorListener implements Animator.AnimatorListener {
        final boolean endChecked;
        final boolean stateChanges;

        SwitchAnimatorListener(boolean endChecked) {
            this.endChecked = endChecked;
            // Compared against checked when the animator is created, so a drag released on the
            // side it started from animates back without calling the listener.
            stateChanges = (endChecked != checked);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            checked = endChecked;
            animating = false;

            if (stateChanges && onStateChangedListener != null) {
                onStateChangedListener.onStateChanged(SlideSwitch.this, checked);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Cancel is handled like an end, so animating is cleared and checked is committed even
            // when the animation is interrupted.
            onAnimationEnd(animation);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

}
