/*
 * Draws a line under each text line of a TextView. The line sits below that line's bounds by a
 * distance read from the view's tag as a dp value and converted to pixels.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sybelio.teacher.R;

public class TeacherUnderLineTextView extends TextView {

    private Paint paint = new Paint();
    private int lineOffset;//线条与文字的距离

    public TeacherUnderLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.teacher_register_tx_under_line_color));
        String offset = (String) this.getTag();
        final float density = context.getResources().getDisplayMetrics().density;
        // The tag must be a numeric string or parseInt throws. Example: tag "3" at density 2.0
        // gives 3*2+0.5 = 6.5, which truncates to 6 px.
        lineOffset = (int) (Integer.parseInt(offset) * density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int lineCount = this.getLineCount();
        Rect mRect = new Rect();
        for (int i = 0; i < lineCount; i++) {
            int lineBaseline = this.getLineBounds(i, mRect);//getLineBounds返回这行的y坐标，并且把该行的边界保存到了mRect中
            // The line spans the line's left and right bounds and is drawn lineOffset pixels below
            // its bottom.
            if (lineBaseline != 0) {
                canvas.drawLine(mRect.left, mRect.bottom + lineOffset, mRect.right, mRect.bottom + lineOffset, paint);
            }
        }
    }

}
