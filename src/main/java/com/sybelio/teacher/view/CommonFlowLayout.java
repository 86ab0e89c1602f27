/*
 * Measures and places children in left-to-right lines, wrapping when the next child's width plus
 * margins would pass the space inside the padding. onMeasure and onLayout apply the same wrap
 * rule. Measuring stops adding children once the line limit is reached. Layout gives the children
 * of later lines zero bounds and records that lines were hidden. hasMore keeps the result of the
 * last layout, and the event is sent only when a layout goes from no hidden lines to some.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.app.EventCenter;

/**
 * Flow of chips, left to right, wrapping into new lines; the children's margins are kept. With
 * the line limit on, lines after maxLines are not shown; when a layout finds such hidden lines it
 * says so once through EventCenter code 1068, so the screen can offer "show all".
 */
public class CommonFlowLayout extends ViewGroup {

	public static final int EVENT_HAS_MORE = 1068;

	private int maxLines = Integer.MAX_VALUE;
	private boolean lineLimitEnabled = false;
	private boolean hasMore = false;

	public CommonFlowLayout(Context context) {
		super(context);
	}

	public CommonFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
		requestLayout();
	}

	public void setLineLimitEnabled(boolean enabled) {
		lineLimitEnabled = enabled;
		requestLayout();
	}

	/**
	 * True when the last layout had to leave lines out because of the limit.
	 */
	public boolean hasMore() {
		return hasMore;
	}

	/**
	 * While the limit is off this returns MAX_VALUE, so setMaxLines changes nothing until
	 * setLineLimitEnabled(true).
	 */
	private int lineLimit() {
		return lineLimitEnabled ? maxLines : Integer.MAX_VALUE;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// Under an UNSPECIFIED width there is no edge to wrap at, so every child stays on one
		// line.
		boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0, lines = 1;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// lineWidth > 0 lets a child wider than the row sit alone on a line instead of
			// wrapping before anything is placed.
			if (lineWidth > 0 && bounded && lineWidth + w > maxWidth) {
				// Reaching the limit ends measuring, so the remaining children add neither height
				// nor width; e.g. with maxLines 2 the first child of line three breaks here and
				// the height is that of lines one and two.
				if (lines >= lineLimit()) {
					break;
				}
				lines++;
				height += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += w;
			lineHeight = Math.max(lineHeight, h);
			usedWidth = Math.max(usedWidth, lineWidth);
		}
		// Line heights are only added on a wrap, so the last (or only) line is added here.
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		usedWidth += getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int right = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, lines = 1;
		boolean more = false;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Layout checks against the real width r - l, while measure used the width from the
			// spec.
			if (x > getPaddingLeft() && x + w > right) {
				lines++;
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			// Children past the limit get zero bounds so nothing of them is drawn, and the loop
			// goes on to mark that there is more.
			if (lines > lineLimit()) {
				more = true;
				child.layout(0, 0, 0, 0);
				continue;
			}
			child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(),
					y + lp.topMargin + child.getMeasuredHeight());
			x += w;
			lineHeight = Math.max(lineHeight, h);
		}
		// Compared before hasMore is overwritten, so repeated layouts with hidden lines dispatch
		// once until a layout finds none.
		boolean found = more && !hasMore;
		hasMore = more;
		if (found) {
			EventCenter.dispatch(new EventCenter.Event(EVENT_HAS_MORE));
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Both passes cast each child's params to MarginLayoutParams; these overrides make every
		// child carry that type.
		return p instanceof MarginLayoutParams;
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
}
