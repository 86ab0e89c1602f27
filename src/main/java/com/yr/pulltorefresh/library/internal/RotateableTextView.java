/*
 * Shows one line of text either as a normal TextView or turned by a fixed angle, using its own
 * Paint and the text stored by setTextInternal. When turned, the view measures itself from that
 * text, taking its width from the text height and its height from the text width, and draws on a
 * rotated canvas. The unturned angle leaves measuring and drawing to TextView. Text and appearance
 * changes have to go through setTextInternal or setTextAppearance to keep the stored sizes in step
 * with the Paint.
 */
package com.yr.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateableTextView extends TextView {

	enum RotateAngle {
		/**
		 * Each constant holds the degrees passed to canvas.rotate, where positive values turn
		 * clockwise.
		 */
		DEFAULT_0(0f), NEGATIVE_90(90f), POSITIVE_90(-90f);

		private float degrees = 0f;

		RotateAngle(float degrees) {
			this.degrees = degrees;
		}

		public float getAngle() {
			return degrees;
		}

	}

	private int textWidth = 0;
	private int textHeight = 0;
	private int measuredWidth = 0;
	private int measuredHeight = 0;
	private String text = "";
	private Paint paint = new Paint();
	/**
	 * Only the RotateAngle constructor sets another angle; the other constructors keep DEFAULT_0
	 * and behave as a plain TextView.
	 */
	private RotateAngle angle = RotateAngle.DEFAULT_0;

	public RotateableTextView(Context context) {
		super(context);
		initPaint();
	}

	public RotateableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public RotateableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public RotateableTextView(Context context, RotateAngle angle) {
		super(context);
		this.angle = angle;
		initPaint();
	}

	private void initPaint() {
		paint.setAntiAlias(true);
		paint.setColor(getTextColors().getDefaultColor());
		paint.setTypeface(this.getTypeface());
		paint.setTextSize(getTextSize());
		// Measuring happens only when the text differs from the stored one (setTextAppearance
		// clears it), so empty initial text leaves the measured size at 0 by 0.
		setTextInternal(getText().toString());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (angle == RotateAngle.DEFAULT_0) {
			super.onDraw(canvas);
		} else {
			// Swap width and height and rotate around the center
			canvas.save();
			// The drawing space is getHeight wide and getWidth tall, and the translate and rotate
			// about its centre place it over the view. For a view 38 wide and 128 tall this gives
			// translate (-45, 45) and rotation about (64, 19).
			canvas.translate(-(this.getHeight() - this.getWidth()) / 2,
					(this.getHeight() - this.getWidth()) / 2);
			canvas.rotate(angle.getAngle(), this.getHeight() / 2,
					this.getWidth() / 2);
			canvas.clipRect(0, 0, this.getHeight(), this.getWidth());
			Paint.FontMetrics fm = paint.getFontMetrics();
			String str = text;
			// Centres the text in the turned space: with height 128, padding 4 and text width 120,
			// x = (128 - 8 - 120) / 2 + 4 = 4. y is the text top, and adding ceil(leading -
			// ascent) turns it into the baseline that drawText expects.
			float x = (this.getHeight() - getPaddingLeft() - getPaddingRight() - textWidth) / 2
					+ getPaddingLeft();
			int y = (this.getWidth() - getPaddingTop() - getPaddingBottom() - textHeight) / 2
					+ getPaddingTop();
			canvas.drawText(str, x, y + (int) Math.ceil(fm.leading - fm.ascent),
					paint);
			canvas.restore();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (angle != RotateAngle.DEFAULT_0) {
			// The turned size comes only from the values computed in setTextInternal; the parent's
			// measure specs are ignored.
			setMeasuredDimension(measuredWidth, measuredHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private int measureTextWidth() {
		int textWidth = 0;
		float[] widths = new float[text.length()];
		float textWidths = 0;
		// Sums the per-character widths and rounds up, so 10.2 plus 10.3 gives 21.
		int count = paint.getTextWidths(text, 0, text.length(), widths);
		for (int i = 0; i < count; i++) {
			textWidths += widths[i];
		}
		textWidth = (int) Math.ceil(textWidths);
		return textWidth;
	}

	private int measureTextHeight() {
		int textHeight = 0;
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so the sum is the full line height.
		textHeight = (int) Math.ceil(fm.leading - fm.ascent + fm.descent);
		return textHeight;
	}

	public final void setTextInternal(String text) {
		// A null stored text always fails the comparison, which forces a new measurement.
		if (this.text == null || !this.text.equals(text)) {
			super.setText(text);
			this.text = (text == null) ? "" : text;
			textWidth = measureTextWidth();
			textHeight = measureTextHeight();
			// Width and height are swapped for the turned text. Text 120 by 30 with padding 4 on
			// each side gives a view 38 wide and 128 tall.
			measuredWidth = textHeight + getPaddingLeft() + getPaddingRight();
			measuredHeight = textWidth + getPaddingTop() + getPaddingBottom();
			// Unturned views are measured and drawn by TextView after super.setText, so only
			// turned ones need a new layout and redraw here.
			if (angle != RotateAngle.DEFAULT_0) {
				requestLayout();
				invalidate();
			}
		}
	}

	@Override
	public void setTextAppearance(Context context, int resid) {
		super.setTextAppearance(context, resid);
		// Clear the stored text so the new paint settings are always measured.
		this.text = null;
		// Reloads the paint from the new appearance and, because the stored text was just cleared,
		// measures again.
		initPaint();
	}

}
