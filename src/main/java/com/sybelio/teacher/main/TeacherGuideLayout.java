/*
 * Draws the guide overlay. dispatchDraw fills the whole view with a semi-transparent black mask
 * that has a rounded hole at the highlight rect, then draws the children on top. The only child is
 * a centred white TextView, which showGuide fills with text and moves just below the hole. Until
 * showGuide is first called, the mask covers the whole view with no hole.
 */
package com.sybelio.teacher.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 新手引导蒙层：整屏半透明遮罩，只露出一块高亮区域，并在其下方显示说明文字
 */
public class TeacherGuideLayout extends FrameLayout {

    /**
     * In the ARGB colour set below, alpha 0x99 gives black at 153 of 255, about 60% opaque.
     */
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused and reset on every draw rather than creating a new Path for each frame.
     */
    private final Path maskPath = new Path();
    private final TextView descView;
    /**
     * Null until showGuide runs. It is copied there, so later changes to the caller's RectF do not
     * move the hole.
     */
    private RectF highlight;

    public TeacherGuideLayout(Context context) {
        this(context, null);
    }

    public TeacherGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips its own drawing by default; this turns drawing back on.
        setWillNotDraw(false);
        maskPaint.setColor(0x99000000);
        // With EVEN_ODD, points inside both the full-view rect and the highlight are covered twice
        // and left unfilled, which cuts the hole.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        descView = new TextView(context);
        descView.setTextColor(Color.WHITE);
        descView.setGravity(Gravity.CENTER);
        addView(descView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Highlights rect (in this view's coordinates) and shows text just below it.
     */
    public void showGuide(RectF rect, String text) {
        highlight = new RectF(rect);
        descView.setText(text);
        LayoutParams params = (LayoutParams) descView.getLayoutParams();
        // The margin is in pixels: a rect bottom of 240.7 is cast down to 240, so the text starts
        // at 256.
        params.topMargin = (int) rect.bottom + 16;
        descView.setLayoutParams(params);
        // Redraws so the new hole is cut at once.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        maskPath.reset();
        // Rebuilt from the current size on every draw, so the mask follows any size change.
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (highlight != null) {
            // The corner radius is 12 pixels on both axes.
            maskPath.addRoundRect(highlight, 12, 12, Path.Direction.CW);
        }
        canvas.drawPath(maskPath, maskPaint);
        // Children are drawn after the mask, so the description text stays on top and unmasked.
        super.dispatchDraw(canvas);
    }
}
