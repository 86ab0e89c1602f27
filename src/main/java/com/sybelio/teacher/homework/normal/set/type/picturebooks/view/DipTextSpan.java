/*
 * Draws its text at a fixed dp size instead of the TextView's size, centred vertically in the
 * line; getSize and draw share createPaint, so measured and drawn widths match.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.sybelio.utils.StringUtils;

public class DipTextSpan extends ReplacementSpan {

	private int textSizeDp;
	private Context context;
	
	public DipTextSpan(int textSizeDp, Context context){
		this.textSizeDp = textSizeDp;
		this.context = context;
	}
	
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		CharSequence subText = text.subSequence(start, end);
		TextPaint textPaint = createPaint(paint);
		
		int size = (int)(textPaint.measureText(subText.toString()));
		
		return size;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		CharSequence subText = text.subSequence(start, end);
		TextPaint textPaint = createPaint(paint);
		
		Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
		// The baseline works out to (top+bottom)/2 - (ascent+descent)/2. With top 0, bottom 60,
		// ascent -40, descent 10 and y 45 this gives 45, so the glyphs span 5 to 55 around the
		// centre 30.
		canvas.drawText(subText.toString(), x, y - (y + y + fm.descent + fm.ascent) / 2 + (top + bottom)/2, textPaint);
	}

	private TextPaint createPaint(Paint paint) {
		TextPaint textPaint = new TextPaint(paint);
		textPaint.setTextSize(StringUtils.dpToPx((float) textSizeDp));
		return textPaint;
	}
}
