package com.sybelio.teacher.view;

import android.text.SpannableString;

/**
 * One round score bar of a question row: the score it fills to, the score text, the bar's
 * background and progress colours, the text colour and the label under it. An item may carry a
 * second text that the row shows in its other display mode.
 */
public class ScoreBarItem {

	public int progress;
	public SpannableString percentSpan;
	public String percentText;
	public boolean hasSecondText;
	public SpannableString secondPercentSpan;
	public String secondPercentText;
	public int progressColor;
	public int progressStyle;
	public int percentTextColor;
	public String numberText;
	/**
	 * Index of the question data the bar stands for within its box; a tap reports it.
	 */
	public int index;

	public ScoreBarItem(int progress, SpannableString percentSpan, int backgroundColor, int progressColor,
			int textColor, String label) {
		this.progress = progress;
		this.percentSpan = percentSpan;
		this.percentText = percentSpan == null ? null : percentSpan.toString();
		this.progressColor = backgroundColor;
		this.progressStyle = progressColor;
		this.percentTextColor = textColor;
		this.numberText = label;
	}
}
