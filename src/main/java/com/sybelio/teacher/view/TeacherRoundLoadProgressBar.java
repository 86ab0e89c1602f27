/*
 * Draws a circular progress indicator sized from the view width, in stroke or fill style read from
 * RoundProgress attributes. setProgress clamps the value and posts a redraw, and onDraw turns
 * progress/max into arc angles. startAnimation sends a message to a ProgressHandler built around
 * this view, using the message code that setAnimationId sets and that stays 0 until it is called.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.sybelio.teacher.R;

/**
 * @Description 类描述：实现合成圆球View<br>
 * 
 */
public class TeacherRoundLoadProgressBar extends View {

    private int bgColor; // 背景色
    private int progressColor; // 进度色
    private int zeroColor; // 空进度色
    private int secondaryColor; // 次进度色

    private float radius; // 半径
    private float strokeWidth;

    private int max; // 最大值
    private int progress; // 当前进度

    private boolean animated; // 是否启用动画
    public final static int STYLE_STROKE = 0;
    public final static int STYLE_FILL = 1;
    private int style;

    private Paint paint = new Paint();

    public final static int SIZE_SMALL = 5;

    public final static int SIZE_LARGE = 10;

    private final static int DELAY_MS = 1000;

    /**
     * Set by startAnimation: 75 for SIZE_SMALL, 150 for SIZE_LARGE, unchanged for any other size.
     */
    int animSpeed = 100;

    int offset = 0;

    int messageWhat;

    private boolean running = false;

    Handler handler;

    public TeacherRoundLoadProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        handler = new ProgressHandler(this);
        // Attributes are read by index into R.styleable.RoundProgress, so that array's order must
        // match these numbers; dimension defaults such as radius 15 and stroke 5 are raw pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgress);

        bgColor = a.getColor(0, 0xffff0000);
        progressColor = a.getColor(1, 0xff00ff00);
        secondaryColor = a.getColor(3, 0xff00ff00);

        radius = a.getDimension(4, 15);
        strokeWidth = a.getDimension(2, 5);

        max = a.getInteger(5, 100);
        animated = a.getBoolean(6, true);

        style = a.getInt(7, STYLE_STROKE);

        a.recycle();
    }

    public TeacherRoundLoadProgressBar(Context context) {
        this(context, null);
    }

    public TeacherRoundLoadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width is used, for both x and y of the centre, so the circle fits a square
        // view; the radius leaves half a stroke inside. Width 100 with stroke 5 gives centre 50
        // and radius 47, the cast truncating 47.5.
        int center = getWidth() / 2; // 获取圆心的x坐标
        int circleCenter = (int) (center - strokeWidth / 2); // 圆环的半径

        paint.setColor(bgColor);
        switch (style) {
        case STYLE_STROKE: {
            paint.setStyle(Paint.Style.STROKE);
            break;
        }
        case STYLE_FILL: {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            break;
        }
        default:
            break;
        }
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(center, center, circleCenter, paint); // 画出圆

        // The progress oval is inset 7 pixels on each side within the background circle.
        RectF oval = new RectF(center - circleCenter + 7, center - circleCenter + 7, center + circleCenter - 7, center
                + circleCenter - 7); // 用于定义的圆弧的形状和大小的界限

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(progressColor);
        switch (style) {
        case STYLE_STROKE: {
            paint.setStyle(Paint.Style.STROKE);
            // Integer degrees clockwise from 12 o'clock: progress 25 of 100 sweeps 90, progress 1
            // of 7 sweeps 51 after truncation; max 0 sweeps 0 instead of dividing by zero.
            canvas.drawArc(oval, -90, max == 0 ? 0 : progress * 360 / max, false, paint); // 根据进度画圆弧
            break;
        }
        case STYLE_FILL: {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Fill style paints the part not yet done, a wedge from the progress angle round to 12
            // o'clock: progress 25 of 100 starts at 0 degrees (3 o'clock) and sweeps 270. At
            // exactly 100 nothing covers the background; at 0 the whole oval takes zeroColor,
            // which stays 0 (transparent) unless setZeroColor is called.
            if (progress != 0) {
                if (progress != 100) {
                    canvas.drawArc(oval, progress * 360.0f / max - 90, (max - progress) * 360.0f / max, true,
                            paint); // 根据进度画圆弧
                }
            } else {
                paint.setColor(zeroColor);
                canvas.drawOval(oval, paint);
            }
            break;
        }
        default:
            break;
        }
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            // Values above max are clamped, so 150 with max 100 stores 100; postInvalidate lets
            // this be called off the UI thread.
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    /**
     * 
     * @descp 开启动画。
     * @param size
     *            尺寸类型，SIZE_SMALL 或 SIZE_LARGE
     */
    public void startAnimation(int size) {
        if (size == 5) {
            animSpeed = 75;
        } else if (size == 10) {
            animSpeed = 150;
        }
        // Any pending message with this code is removed before a new one is sent at once, with
        // arg1 set to DELAY_MS.
        handler.removeMessages(messageWhat);
        Message msg = new Message();
        msg.what = messageWhat;
        msg.arg1 = DELAY_MS;
        handler.sendMessage(msg);
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        // Color and stroke setters only store the value; it shows at the next redraw.
        this.bgColor = bgColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public int getZeroColor() {
        return zeroColor;
    }

    public void setZeroColor(int zeroColor) {
        this.zeroColor = zeroColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * 
     * 为了区分不同的圆球动画，需要设置不同的message
     * 
     * @param id
     */
    public void setAnimationId(int id) {
        messageWhat = 1000 + id;
    }

}
