/*
 * Draws the 27 entries of LETTERS in equal slices of its height and highlights the chosen one.
 * dispatchTouchEvent maps each touch height to a slice through letterIndexAt, updates choose and
 * tells both listeners when the slice changes; lifting or cancelling only clears the highlight.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sybelio.utils.StringUtils;

/**
 * Letter index A-Z and # down the side of a sorted list. Touching or sliding over it reports the
 * letter under the finger once each time it changes.
 */
public class TeacherSideBar extends View {

	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public interface LetterListener {
		void onLetterChanged(String letter);
	}

	private OnTouchingLetterChangedListener touchingListener;
	private LetterListener letterListener;
	private int choose = -1;
	private final Paint paint = new Paint();

	public TeacherSideBar(Context context) {
		super(context);
	}

	public TeacherSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TeacherSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division: a 540 px bar gives 20 px per letter, and the text baseline sits at the
		// bottom of each slice, so A is drawn at y 20.
		int singleHeight = height / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#7D8694"));
			paint.setTypeface(Typeface.DEFAULT);
			paint.setAntiAlias(true);
			paint.setTextSize(StringUtils.dpToPx(11f));
			paint.setFakeBoldText(i == choose);
			float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
			paint.reset();
		}
	}

	/**
	 * Index of the letter at height y of the bar, or -1 outside it.
	 */
	public int letterIndexAt(float y) {
		if (getHeight() <= 0) {
			return -1;
		}
		// At height 540, y 270 gives 13.5, truncated to 13, which is N. Truncation goes toward
		// zero, so y a little above the top, down to -20 here, still gives 0, which is A; y at or
		// past the bottom gives 27 and so -1.
		int index = (int) (y / getHeight() * LETTERS.length);
		return index >= 0 && index < LETTERS.length ? index : -1;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final int index = letterIndexAt(event.getY());
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			invalidate();
			return true;
		}
		// Sliding off the bar gives -1 and keeps the last letter chosen; staying on one letter
		// does not call the listeners again.
		if (index != -1 && index != choose) {
			choose = index;
			notifyLetter(LETTERS[index]);
			invalidate();
		}
		// Every event is consumed here, so touches never reach the normal View handling.
		return true;
	}

	private void notifyLetter(String letter) {
		if (touchingListener != null) {
			touchingListener.onTouchingLetterChanged(letter);
		}
		if (letterListener != null) {
			letterListener.onLetterChanged(letter);
		}
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.touchingListener = listener;
	}

	/**
	 * Sets the same field as setOnTouchingLetterChangedListener, so whichever is called last wins.
	 */
	public void setOnLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.touchingListener = listener;
	}

	public void setLetterListener(LetterListener listener) {
		this.letterListener = listener;
	}
}
