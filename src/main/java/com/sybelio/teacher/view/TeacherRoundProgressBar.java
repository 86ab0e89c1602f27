/*
 * Draws a ring background and a progress arc from 12 o'clock, sized from the view width and styled
 * from RoundProgress attributes; setProgress clamps the value and posts a redraw.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sybelio.teacher.R;

/**
 * 类描述：实现合成圆球View<br>
 * 
 */
public class TeacherRoundProgressBar extends View {

	private int bgColor; // 背景色
	private int progressColor; // 进度色
	private int secondaryColor; // 次进度色

	private float radius; // 半径
	private float strokeWidth; // 画笔宽度

	private int max; // 最大值
	private int progress; // 当前进度

	private boolean animated; // 是否启用动画
	public final static int STYLE_STROKE = 0;
	public final static int STYLE_FILL = 1;
	private int style;

	private Paint paint = new Paint();

	public TeacherRoundProgressBar(Context context) {
		this(context, null);
	}

	public TeacherRoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TeacherRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Indices are positions in R.styleable.RoundProgress; the stroke default of 2 is in raw
		// pixels.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgress);

		bgColor = a.getColor(0, 0xffff0000);
		progressColor = a.getColor(1, 0xff00ff00);
		secondaryColor = a.getColor(3, 0xff00ff00);

		radius = a.getDimension(4, 15);
		strokeWidth = a.getDimension(2, 2);

		max = a.getInteger(5, 100);
		animated = a.getBoolean(6, true);

		style = a.getInt(7, STYLE_STROKE);

		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int center = getWidth() / 2; //获取圆心的x坐标
		// The ring radius leaves half a stroke inside the width: width 60 with stroke 2 gives
		// centre 30 and radius 29.
		int circleCenter = (int)(center - strokeWidth / 2); // 圆环的半径
		
		paint.setColor(bgColor);
		// The background ring is always drawn as a stroke, whatever style is set.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(center, center, circleCenter, paint); // 画出圆

		paint.setStrokeWidth(strokeWidth);
		paint.setColor(progressColor);
		// Unlike TeacherRoundLoadProgressBar the oval is not inset, so the arc lies on the
		// background ring.
		RectF oval = new RectF(center - circleCenter, center - circleCenter,
				center + circleCenter, center + circleCenter); // 用于定义的圆弧的形状和大小的界限
		switch (style) {
		case STYLE_STROKE: {
			paint.setStyle(Paint.Style.STROKE);
			// Integer degrees clockwise from 12 o'clock, so progress 1 of 3 sweeps 120; max 0
			// sweeps 0.
			canvas.drawArc(oval, -90, max == 0 ? 0 : progress * 360 / max, false, paint); // 根据进度画圆弧
			break;
		}
		case STYLE_FILL: {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// Fill style draws a pie wedge from the centre for the done part and skips it at zero
			// progress.
			if(progress !=0){
				canvas.drawArc(oval, -90, max == 0 ? 0 : progress * 360 / max, true, paint); // 根据进度画圆弧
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

	/**
	 * Does not reclamp progress or redraw.
	 */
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
			// Clamped to max, so with max 100 a value of 130 stores 100; values below 0 throw
			// above.
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public int getProgressColor() {
		return progressColor;
	}

	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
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

}
