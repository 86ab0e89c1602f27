/*
 * Plain data holder for one score bar: the constructors fill the public fields and the row reads
 * them. The two longer constructors start from the basic one and then add the second text. Their
 * hasSecondText flag says whether the row may switch to that text.
 */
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
	/**
	 * Drawable of the bar's cell, or 0 for the cell's own look.
	 */
	public int unitBackground;

	public ScoreBarItem(int progress, SpannableString percentSpan, int backgroundColor, int progressColor,
			int textColor, String label) {
		this.progress = progress;
		this.percentSpan = percentSpan;
		// The plain text comes from the span, so here the two always match; a null span gives a
		// null text.
		this.percentText = percentSpan == null ? null : percentSpan.toString();
		this.progressColor = backgroundColor;
		this.progressStyle = progressColor;
		this.percentTextColor = textColor;
		this.numberText = label;
	}

	/**
	 * A bar that shows secondText (a paper score) while its row is in paper-score mode, when the
	 * row offers both modes and there is such a text.
	 */
	public ScoreBarItem(int progress, SpannableString percentSpan, int backgroundColor, int progressColor,
			int textColor, String label, SpannableString secondSpan, boolean twoModes) {
		this(progress, percentSpan, backgroundColor, progressColor, textColor, label);
		// True only with two modes and a non-empty span: twoModes true with "85" gives true, while
		// an empty span gives false.
		this.hasSecondText = twoModes && secondSpan != null && secondSpan.length() > 0;
		this.secondPercentSpan = secondSpan;
		this.secondPercentText = secondSpan == null ? null : secondSpan.toString();
	}

	/**
	 * A bar with a plain text and its cell drawn with the given drawable; secondText as above.
	 */
	public ScoreBarItem(int progress, String percentText, int backgroundColor, int progressColor, int textColor,
			String label, int unitBackground, String secondText, boolean twoModes) {
		// Starts with no span, then sets the plain text given, so percentSpan stays null and
		// percentText carries the score.
		this(progress, (SpannableString) null, backgroundColor, progressColor, textColor, label);
		this.percentText = percentText;
		this.unitBackground = unitBackground;
		// Same rule as the span constructor, tested on the plain string.
		this.hasSecondText = twoModes && secondText != null && secondText.length() > 0;
		this.secondPercentText = secondText;
	}
}
