/*
 * Draws a ring chart of TargetItem shares. It draws a wide base circle in progressColor, one arc
 * per item on the same radius, and a leader line with a label for each slice wider than 18
 * degrees, plus, optionally, two arcs and two dots inside the ring. setData stores the items and
 * the total and then invalidates; the other setters only store style values that the next onDraw
 * reads. All sizes follow from the measured width and height, and width, height and radius are
 * recomputed on every draw.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.view.TeacherPercentView.model.TargetItem;

import java.util.ArrayList;

/**
 * 环形占比图
 */
public class TeacherPercentRoundBar extends View {
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 上下文环境
     */
    private Context context;
    /**
     * 总值
     */
    private int total = 1;
    /**
     * Slices in drawing order, clockwise from the top. If this is null or empty, only the base
     * circle and the optional ring are drawn.
     */
    private ArrayList<TargetItem> items;
    private int width = 0;
    private int height = 0;

    /**
     * showRing defaults to true with ringColor 0, so the ring is drawn in that color until setRing
     * changes it.
     */
    private boolean showRing = true;
    private int ringColor = 0;
    private boolean showValue = true;

    /**
     * Zero means the value is derived in onDraw: strokeWidth falls back to outerRadius / 3 and
     * textSize to outerRadius * 2 / 5.
     */
    private int strokeWidth = 0;
    private int textSize = 0;
    private int textPadding = 0;
    private int radius;
    private boolean showPercentSign = false;

    private int progressColor;
    private int labelColor;

    public TeacherPercentRoundBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        this.context = context;
        paint = new Paint();
        progressColor = 0x0000ffff;
        labelColor = 0xff595757;
    }

    public TeacherPercentRoundBar(Context context) {
        this(context, null);
    }

    public TeacherPercentRoundBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float angle = 0, middleAngle, startAngle = -90, sweptAngle = 0;
        int totalPercent = 0;
        double radians;
        RectF oval1 = null;
        String string = "";
        float x, y;
        float lastX, lastY;
        float endX;
        float centerX, centerY;
        float textX;
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // The ternary yields the height when the view is wider than it is tall, and otherwise
        // 0.618 of the width; the radius is half of that. Example: 400 x 300 gives 300 and a
        // radius of 150, while 300 x 400 gives 185 and a radius of 92.
        radius = (int) (width > height ? height : width * 0.618);
        radius = radius / 2;
        centerX = width / 2;
        centerY = height / 2;
        // For a radius of 150: innerCircleRadius is 92 (the arc radius), ringRadius is 55, and
        // outerRadius is 36. outerRadius sets the base stroke width and scales the strokes, dots,
        // offsets and text.
        int innerCircleRadius = (int) (radius * 0.618);
        int ringRadius = (int) (innerCircleRadius * 0.6);
        int outerRadius = (int) (innerCircleRadius * 0.4);

        // circle
        paint.setColor(progressColor);
        // The base stroke is outerRadius wide and centered on innerCircleRadius, so slices drawn
        // on the same oval with a thinner stroke lie inside it.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outerRadius);
        paint.setAntiAlias(true);
        canvas.drawCircle(centerX, centerY, innerCircleRadius, paint);
        // end of circle

        oval1 = new RectF(centerX - innerCircleRadius, centerY - innerCircleRadius, centerX + innerCircleRadius, centerY
                + innerCircleRadius);
        int index = 0;
        // Slices are drawn only when items are present and total is nonzero, which also keeps the
        // division below from dividing by zero.
        if (items != null && items.size() > 0 && total != 0) {// 默认画法
            int size = items.size();
            for (TargetItem item : items) {
                // The label is the formatted value followed by the label, or the label alone; with
                // showPercentSign it becomes the label, then the value, then a percent sign,
                // whatever showValue says.
                string = (showValue ? CommonUtils.formatDecimal(item.percent).concat(item.label) : item.label);
                if (showPercentSign) {
                    string = item.label + CommonUtils.formatDecimal(item.percent) + "%";
                }
                // At this point angle still holds the previous slice's sweep, so each arc starts
                // where the last one ended, beginning at -90, the top of the canvas.
                startAngle += angle;
                // Each slice gets 360 * percent / total. The last slice, or one whose percent
                // equals what remains of total, takes 360 minus what has been swept, so the arcs
                // always add up to a full circle. Example: 25, 25 and 50 of 100 give 90, 90 and
                // 180, while 100 and 0 give 360 to the first slice and 0 to the second.
                if (index < size - 1) {
                    angle = 360 * item.percent / total;
                    if (item.percent == (total - totalPercent))// 如果百分比已经加达到了100%
                        angle = 360 - sweptAngle;
                } else {
                    angle = 360 - sweptAngle;
                }
                totalPercent += item.percent;
                // A new Paint for each slice, so text settings from the previous slice's label do
                // not carry over into its arc.
                paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(item.color);
                if (strokeWidth != 0) {
                    paint.setStrokeWidth(strokeWidth);
                } else {
                    paint.setStrokeWidth(outerRadius / 3);
                }
                paint.setAntiAlias(true);
                canvas.drawArc(oval1, startAngle, angle, false, paint);

                paint = new Paint();
                paint.setStrokeWidth(outerRadius / 36);
                paint.setAntiAlias(true);
                paint.setColor(labelColor);
                // Only slices wider than 18 degrees with a positive percent get a label. The
                // leader starts at the arc's middle, measured clockwise from the top like
                // sweptAngle.
                if (angle > 18 && item.percent > 0) {// 画线
                    middleAngle = angle / 2 + sweptAngle;
                    // The derived size is written to the field, so later draws keep it even if
                    // outerRadius changes, until setTextSize replaces it.
                    if (textSize == 0) {
                        textSize = outerRadius * 2 / 5;
                    }

                    // Upper right: the point on the arc lies innerCircleRadius times the sine to
                    // the right and times the cosine upward. Example: a middleAngle of 45 with
                    // innerCircleRadius 92 puts the point about 65 right of and 65 above the
                    // center.
                    if (middleAngle > 0 && middleAngle <= 90) {// 第一象限
                        radians = middleAngle * Math.PI / 180;// 转幅度
                        x = centerX + (float) (innerCircleRadius * Math.sin(radians)) + textPadding;
                        y = centerY - (float) (innerCircleRadius * Math.cos(radians));

                        // 第一段直线定点坐标
                        lastX = x + outerRadius / 3;
                        lastY = y - outerRadius / 3;

                        // A dot of radius outerRadius / 24 marks the arc point. The leader goes
                        // diagonally out by outerRadius / 3 on each axis, then horizontally for
                        // string.length() * textSize + textPadding, a width estimate that counts
                        // each character as textSize wide.
                        canvas.drawCircle(x, y, outerRadius / 24, paint);
                        canvas.drawLine(x, y, lastX, lastY, paint);
                        // 第二段直线尾部坐标
                        endX = string.length() * textSize + lastX + textPadding;
                        textX = outerRadius / 6 + lastX;
                        canvas.drawLine(lastX, lastY, endX, lastY, paint);

                        // If the line runs past the right edge, the text start moves left by the
                        // overflow, while the line itself is still drawn to endX.
                        if (endX > width)
                            textX += (width - endX);
                        paint.setTextSize(textSize);
                        paint.setTypeface(Typeface.DEFAULT);
                        // A nonzero progress value replaces the slice color for the label text;
                        // the leader line stays in labelColor.
                        if (item.progress != 0) {
                            paint.setColor(item.progress);
                        } else {
                            paint.setColor(item.color);
                        }
                        canvas.drawText(string, textX + textPadding / 2, lastY - outerRadius * 1 / 6, paint);
                    } else if (middleAngle > 90 && middleAngle <= 180) {// 第二象限
                        // Lower right: the angle is measured from the 3 o'clock position, so the
                        // cosine gives the horizontal offset and the sine the downward one. The
                        // text sits textSize below the line.
                        radians = (middleAngle - 90) * Math.PI / 180;// 转幅度
                        x = centerX + (float) (innerCircleRadius * Math.cos(radians)) + textPadding;
                        y = centerY + (float) (innerCircleRadius * Math.sin(radians));

                        // 第一段直线定点坐标
                        lastX = x + outerRadius / 3;
                        lastY = y + outerRadius / 3;

                        canvas.drawCircle(x, y, outerRadius / 24, paint);
                        canvas.drawLine(x, y, lastX, lastY, paint);
                        // 第二段直线尾部坐标
                        endX = string.length() * textSize + lastX + textPadding;
                        canvas.drawLine(lastX, lastY, endX, lastY, paint);
                        paint.setTextSize(textSize);
                        paint.setTypeface(Typeface.DEFAULT);
                        if (item.progress != 0) {
                            paint.setColor(item.progress);
                        } else {
                            paint.setColor(item.color);
                        }
                        textX = outerRadius / 6 + lastX;
                        if (endX > width)
                            textX += (width - endX);
                        canvas.drawText(string, textX + textPadding / 2, textSize + lastY, paint);

                    } else if (middleAngle > 180 && middleAngle <= 270) {// 第三象限
                        // Lower left, mirrored: the leader and the line run leftward, and the text
                        // starts at endX, clamped to 0 so that it does not begin left of the view.
                        radians = (middleAngle - 180) * Math.PI / 180;// 转幅度
                        x = centerX - (float) (innerCircleRadius * Math.sin(radians)) - textPadding;
                        y = centerY + (float) (innerCircleRadius * Math.cos(radians));

                        // 第一段直线定点坐标
                        lastX = x - outerRadius / 3;
                        lastY = y + outerRadius / 3;

                        canvas.drawCircle(x, y, outerRadius / 24, paint);
                        canvas.drawLine(x, y, lastX, lastY, paint);
                        // 第二段直线尾部坐标
                        endX = lastX - string.length() * textSize - textPadding;
                        canvas.drawLine(lastX, lastY, endX, lastY, paint);
                        paint.setTextSize(textSize);
                        paint.setTypeface(Typeface.DEFAULT);
                        if (item.progress != 0) {
                            paint.setColor(item.progress);
                        } else {
                            paint.setColor(item.color);
                        }
                        if (endX < 0)
                            endX = 0;
                        canvas.drawText(string, endX + textPadding / 2, textSize + lastY, paint);

                    } else {// 第四象限
                        // Upper left, where every middleAngle above 270 lands. The text is placed
                        // above the line, as in the upper right.
                        radians = (middleAngle - 270) * Math.PI / 180;// 转幅度
                        x = centerX - (float) (innerCircleRadius * Math.cos(radians)) - textPadding;
                        y = centerY - (float) (innerCircleRadius * Math.sin(radians));

                        // 第一段直线定点坐标
                        lastX = x - outerRadius / 3;
                        lastY = y - outerRadius / 3;

                        canvas.drawCircle(x, y, outerRadius / 24, paint);
                        canvas.drawLine(x, y, lastX, lastY, paint);
                        // 第二段直线尾部坐标
                        endX = lastX - string.length() * textSize - textPadding;
                        canvas.drawLine(lastX, lastY, endX, lastY, paint);

                        paint.setTextSize(textSize);
                        paint.setTypeface(Typeface.DEFAULT);
                        if (item.progress != 0) {
                            paint.setColor(item.progress);
                        } else {
                            paint.setColor(item.color);
                        }
                        if (endX < 0)
                            endX = 0;
                        canvas.drawText(string, endX + textPadding / 2, lastY - outerRadius * 1 / 6, paint);
                    }
                }
                // sweptAngle grows only after the slice is drawn, so middleAngle and the last
                // slice's remainder see only the earlier slices.
                index++;
                sweptAngle += angle;
            }
        }
        if (showRing) {
            // The ring oval is inset by outerRadius / 3 from the slice radius.
            oval1 = new RectF(centerX - innerCircleRadius + outerRadius / 3, centerY - innerCircleRadius + outerRadius / 3,
                    centerX + innerCircleRadius - outerRadius / 3, centerY + innerCircleRadius - outerRadius / 3);
            /**
             * 画环
             */
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(ringColor);
            paint.setStrokeWidth(outerRadius / 24);
            paint.setAntiAlias(true);
            // Two 170-degree arcs, from -130 to 40 and from 50 to 220 degrees, leave two 10-degree
            // gaps, at 40 to 50 and at 220 to 230.
            canvas.drawArc(oval1, -130, 170, false, paint);
            paint.setColor(ringColor);
            canvas.drawArc(oval1, 50, 170, false, paint);
            // Two filled dots of radius outerRadius / 12 sit symmetrically about the center, one
            // down and to the right, one up and to the left. Each is offset by (outerRadius / 3 +
            // ringRadius) times Math.sin(45.0) on both axes and nudged inward by outerRadius / 24.
            x = centerX + (float) ((outerRadius / 3 + ringRadius) * Math.sin(45.0)) - outerRadius / 24;
            y = centerY + (float) ((outerRadius / 3 + ringRadius) * Math.sin(45.0)) - outerRadius / 24;
            float circleRadius = outerRadius / 12;
            paint = new Paint();
            paint.setColor(ringColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            canvas.drawCircle(x, y, circleRadius, paint);

            x = centerX - (float) ((outerRadius / 3 + ringRadius) * Math.sin(45.0)) + outerRadius / 24;
            y = centerY - (float) ((outerRadius / 3 + ringRadius) * Math.sin(45.0)) + outerRadius / 24;
            paint = new Paint();
            paint.setColor(ringColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            canvas.drawCircle(x, y, circleRadius, paint);
        }
    }

    /**
     * Only this setter invalidates; the other setters take effect at the next redraw. A total of 0
     * turns off the slices.
     */
    public void setData(ArrayList<TargetItem> items, int total, boolean showValue) {
        this.items = items;
        this.total = total;
        this.showValue = showValue;
        invalidate();
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = width;
        radius = (int) (this.width * 0.618);
        radius = radius / 2;
    }

    /**
     * Takes effect at the next draw, because it does not invalidate.
     */
    public void setRing(boolean showRing, int ringColor) {
        this.showRing = showRing;
        this.ringColor = ringColor;
    }

    public void setPercentSign(boolean showPercentSign) {
        this.showPercentSign = showPercentSign;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
    }
}
