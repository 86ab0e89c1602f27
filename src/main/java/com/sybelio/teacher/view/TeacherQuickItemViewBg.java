/*
 * Draws a rounded rectangle filling the whole view in a color parsed from a hex string; setBgColor
 * stores the color and invalidates, and onDraw reads the measured size on every pass.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sybelio.utils.StringUtils;

/**
 * <p>
 * 快速添加item的背景View
 *
 */
public class TeacherQuickItemViewBg extends View {

    private Context context;
    private Paint paint;
    /**
     * Stays 0 until setBgColor succeeds, and 0 is fully transparent, so nothing visible is drawn
     * before then.
     */
    private int bgColor;
    private int viewWidth, viewHeight;

    public TeacherQuickItemViewBg(Context context) {
        this(context, null);
    }

    public TeacherQuickItemViewBg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeacherQuickItemViewBg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clears the will-not-draw flag so onDraw runs.
        this.setWillNotDraw(false);
        this.context = context;
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
        paint.setColor(bgColor);

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0, 0, viewWidth, viewHeight);
        // The corner radius is 5dp converted to pixels on each draw.
        int radius = StringUtils.dip2px(5f);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    public void setBgColor(String bgcolor) {
        // Empty input or the literal "undefine" leaves the color unchanged and skips the redraw.
        if (!StringUtils.isEmpty(bgcolor) && !StringUtils.equals(bgcolor, "undefine")) {
            bgcolor = bgcolor.replace("#", "");
            // Parses hex with alpha forced opaque, e.g. "#3A7BD5" gives 0xFF3A7BD5. Non-hex text
            // throws NumberFormatException; eight digits are parsed as a long and narrowed.
            bgColor = (int) Long.parseLong(bgcolor, 16) | 0xff000000;
            invalidate();
        }
    }
}
