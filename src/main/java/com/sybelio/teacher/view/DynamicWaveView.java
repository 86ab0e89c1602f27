/*
 * An animated fill of two overlapping waves, drawn as one vertical line per pixel column.
 * onSizeChanged builds a single sine period across the view's width, and each onDraw rotates that
 * period by two offsets that advance at different speeds, then draws both waves down to the bottom
 * edge. An endlessly repeating animator with a WaveAnimationListener runs from attach until
 * detach. onDraw relies on onSizeChanged having allocated the arrays first.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

public class DynamicWaveView extends View {

    private static final int WAVE_COLOR = 0xFF5FCDFC;
    private static final float WAVE_AMPLITUDE = 30f;
    private static final int CLEAR_FILTER_FLAGS = 0; 

    private static final int DEFAULT_SPEED_X = 7;
    private static final int DEFAULT_SPEED_Y = 3;
    
    private float speed1;
    private float speed2;

    private float[] wave1;
    private float[] wave2;
    
    private float[] baseWave;
    private int waveWidth;
    private int viewHeight;
    private Paint wavePaint;

    private ValueAnimator animator;

    private DrawFilter drawFilter;

    private int offset1 = 0;
    private int offset2 = 0;

    public DynamicWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = getResources().getDisplayMetrics();
    
        // The speeds are given in dp and converted to pixels per frame; at density 2 they become
        // 14 and 6 pixels.
        speed1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SPEED_X,  dm);
        speed2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SPEED_Y,  dm);

        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(WAVE_COLOR);

        setLayerType(View.LAYER_TYPE_SOFTWARE, wavePaint);

        // The first argument clears no flags and the second turns on antialiasing and bitmap
        // filtering for everything drawn through the canvas.
        drawFilter = new PaintFlagsDrawFilter(CLEAR_FILTER_FLAGS, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.setWillNotCacheDrawing(false);
        canvas.setDrawFilter(drawFilter);

        shiftWaves();

        for (int i = 0; i < waveWidth; i++) {
            // Each column runs from the wave value lifted by 100 pixels down to the bottom; with
            // amplitude 30 its top moves between viewHeight-130 and viewHeight-70.
            canvas.drawLine(i, viewHeight - wave1[i] - 100, i, viewHeight, wavePaint);
            canvas.drawLine(i, viewHeight - wave2[i] - 100, i, viewHeight, wavePaint);
        }
        // The offsets are ints and the speeds are floats, so the compound assignment drops the
        // fraction on each step.
        offset1 += speed1;
        offset2 += speed2;
        
        // Wrapping back to 0 keeps each offset within the array length that shiftWaves copies
        // from.
        if (offset1 >= waveWidth) {
            offset1 = 0;
        }

        if (offset2 > waveWidth) {
            offset2 = 0;
        }
    }

    // Rotates the base wave by each offset into the two drawn waves
    private void shiftWaves() {
        // Example: with width 360 and offset1 10, base[10..359] goes to wave1[0..349] and
        // base[0..9] goes to wave1[350..359].
        int len1 = baseWave.length - offset1;
        System.arraycopy(baseWave, offset1, wave1, 0, len1);
        System.arraycopy(baseWave, 0, wave1, len1, offset1);
        
        int len2 = baseWave.length - offset2;
        System.arraycopy(baseWave, offset2, wave2, 0, len2);
        System.arraycopy(baseWave, 0, wave2, len2, offset2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.waveWidth = w;
        this.viewHeight = h;
        // The offsets are reset because the arrays are rebuilt at the new width, and an old offset
        // could be larger than that width.
        offset1 = 0;
        offset2 = 0;
        
        baseWave = new float[this.waveWidth];
        wave1 = new float[this.waveWidth];
        wave2 = new float[this.waveWidth];
        
        float M_PI2 = (float) (Math.PI * 2.0f / waveWidth);

        for (int i = 0; i < this.waveWidth; i++) {
            // One full period spans the width: at width 360, i=90 gives 30*sin(π/2)=30, and i=270
            // gives -30.
            baseWave[i] = (float) (0 + WAVE_AMPLITUDE * Math.sin(i * M_PI2));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator holds a single float value; only its update callbacks, which go to
        // WaveAnimationListener, are used.
        animator = ValueAnimator.ofFloat(new float[]{1.0F});
        animator.addUpdateListener(new WaveAnimationListener(this));
        // repeat forever
        animator.setRepeatCount(-1);
        animator.setDuration(5000L);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the endless animation after detach; each attach creates a fresh
        // animator.
        animator.cancel();
    }
}
