/*
 * A TextView that draws underline segments for HighlightRange marks on top of its text and makes
 * ClickableSpans in that text respond to taps. onDraw paints each mark's points in pairs, solid or
 * dashed and in the mark's colour, and getOffsetBounds turns a character offset into view
 * coordinates. linkClicked links the two parts: onTouchEvent clears it,
 * ClickableLinkMovementMethod sets it when a span is hit, and performClick then skips the view's
 * own click.
 */
package com.sybelio.library.oralcommunication.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DefineTextLineView extends TextView {

    /**
     * Drawn by onDraw in list order; setLines hands new marks to a posted RangeHighlightRunnable
     * rather than setting them directly.
     */
    List<HighlightRange> lineMarks = new ArrayList<>();//每个字符的起始位置信息
    public boolean linkClicked;
    private DashPathEffect dashEffect =
            new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
    private Paint linePaint;
    private Path linePath;

    public DefineTextLineView(Context context) {
        this(context, null);
    }

    public DefineTextLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefineTextLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(6);
        linePaint.setColor(Color.parseColor("#2EAAF7"));
        linePath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text is drawn first so the lines land on top of it.
        super.onDraw(canvas);
        try {
            //画各个线条
            for (HighlightRange lineMark : lineMarks) {
                if (lineMark.getRects() != null) {
                    // 样式 1 为虚线
                    if (lineMark.getStyle() == 1) {
                        linePaint.setPathEffect(dashEffect);
                    } else {
                        linePaint.setPathEffect(null);
                    }
                    int color = lineMark.getColor();
                    linePaint.setColor(color);
                    // Points are taken in pairs: each even index starts a segment and the
                    // following odd index ends it. Segment ends use index 0 as x and index 3 as y,
                    // so four rects give two lines, 0 to 1 and 2 to 3. A last unpaired point draws
                    // nothing.
                    for (int j = 0; j < lineMark.getRects().size(); j++) {
                        if (j % 2 == 0) {
                            linePath.moveTo(lineMark.getRects().get(j)[0], lineMark.getRects().get(j)[3]);
                        } else {
                            linePath.lineTo(lineMark.getRects().get(j)[0], lineMark.getRects().get(j)[3]);
                            canvas.drawPath(linePath, linePaint);
                            // The path is reset after each segment so the next drawPath does not
                            // repaint earlier segments in the new style.
                            linePath.reset();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 获取某个字符的坐标信息
     */
    float[] getOffsetBounds(int offset) {
        // Stays all zeros when the layout does not exist yet, before the first layout pass.
        float[] location = {0, 0, 0, 0};
        Layout layout = getLayout();
        if (layout != null) {
            int line = layout.getLineForOffset(offset);
            Rect rectBound = new Rect();
            layout.getLineBounds(line, rectBound);
            // Layout coordinates exclude padding, so the padding is added to get view coordinates;
            // right comes from the secondary horizontal, which can differ from left at a
            // bidirectional text boundary.
            float left = layout.getPrimaryHorizontal(offset) + getPaddingLeft();
            float top = rectBound.top + getPaddingTop();
            float right = layout.getSecondaryHorizontal(offset) + getPaddingLeft();
            // Kept 3 pixels above the line bottom so a line drawn at this y stays inside the
            // line's box.
            float bottom = rectBound.bottom + getPaddingTop() - 3;
            location[0] = left;
            location[1] = top;
            location[2] = right;
            location[3] = bottom;
        }
        return location;
    }


    /**
     * 设置标记
     *
     * @param lines
     */
    public void setLines(List<HighlightRange> lines) {
        post(new RangeHighlightRunnable(this, lines));
    }

    /**
     * 清除标记
     */
    public void clearLines() {
        lineMarks.clear();
        invalidate();
    }

    @Override
    public boolean performClick() {
        // 如果键接上了，不要performClick()
        if (linkClicked) return true;
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared before super runs the movement method, so the flag only reflects the current
        // touch.
        linkClicked = false;
        return super.onTouchEvent(event);
    }


    public static class ClickableLinkMovementMethod extends LinkMovementMethod {
        static ClickableLinkMovementMethod instance;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // ACTION_DOWN and ACTION_UP are handled here; moves and cancels go to
            // Touch.onTouchEvent, which handles scrolling.
            int action = event.getAction();
            boolean linked = false;
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts the touch point to layout coordinates: total padding is subtracted and
                // the scroll offset is added, so a scrolled view still finds the touched
                // character.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        // Only the first span at the offset fires, and only on release; a press
                        // just selects the span's range to show it as pressed.
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    // Tells DefineTextLineView.performClick to skip its own click for this touch.
                    if (widget instanceof DefineTextLineView) {
                        ((DefineTextLineView) widget).linkClicked = true;
                    }
                    linked = true;
                } else {
                    // A touch off every span drops any old selection and falls back to
                    // LinkMovementMethod's own handling.
                    Selection.removeSelection(buffer);
                    super.onTouchEvent(widget, buffer, event);
                    linked = false;
                }
            } else {
                linked = Touch.onTouchEvent(widget, buffer, event);
            }

            return linked;
        }

        /**
         * Created on the first call and reused after that, so all widgets share one instance.
         */
        public static ClickableLinkMovementMethod obtain() {
            if (instance == null) {
                instance = new ClickableLinkMovementMethod();
            }
            return instance;
        }
    }

}
