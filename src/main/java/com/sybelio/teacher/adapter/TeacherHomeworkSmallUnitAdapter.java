/*
 * Binds ScoreBarItem entries to small unit info views and reports taps through
 * OnUnitSelectedListener. Each bind copies the item's style, texts, progress and index onto the
 * view and stores the row position on it. The shared click handler then reads both back from the
 * tapped view. The alternate flag, set through setItemsAndAlternate, decides which of an item's
 * two percent texts shows, and the bar value is set to 6 dp in pixels on every bind.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sybelio.teacher.view.ScoreBarItem;
import com.sybelio.teacher.view.TeacherHomeworkSmallUnitInfoView;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class TeacherHomeworkSmallUnitAdapter extends BaseAdapter implements View.OnClickListener {

	private List<ScoreBarItem> items;
	private Context context;

	private OnUnitSelectedListener listener;

	/**
	 * Read only for items with a second text: false shows the second text, true shows the first.
	 */
	private boolean alternate;

	public interface OnUnitSelectedListener {
		public void onUnitSelected(int subUnitIndex, int position);
	}

	public TeacherHomeworkSmallUnitAdapter(Context pContext) {
		context = pContext;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View answer = convertView;
		// The view is its own tag, so a recycled view is simply cast back from it.
		if (convertView == null) {
			answer = new TeacherHomeworkSmallUnitInfoView(context);
			answer.setTag(answer);
		} else {
			answer = (TeacherHomeworkSmallUnitInfoView) convertView.getTag();
		}

		((TeacherHomeworkSmallUnitInfoView) answer).setOnClickListener(this);
		// The range check reads items directly; a position outside it leaves the view with only
		// its click listener set.
		if (position >= 0 && position < items.size()) {
			ScoreBarItem spanItem = items.get(position);
			((TeacherHomeworkSmallUnitInfoView) answer).setProgressStyle(spanItem.progressStyle);
			((TeacherHomeworkSmallUnitInfoView) answer).setProgressColor(spanItem.progressColor);
			((TeacherHomeworkSmallUnitInfoView) answer).setPercentTextColor(spanItem.percentTextColor);
			// 0 means no background, and the view's current background is then left as it is.
			if (spanItem.unitBackground != 0) {
				((TeacherHomeworkSmallUnitInfoView) answer).setUnitBackground(spanItem.unitBackground);
			}

			// items with a second text switch between both texts by the alternate flag
			if (spanItem.hasSecondText) {
				// Spans win over plain text, and for two-text items the choice depends on whether
				// the second span exists. For example, alternate false with a null second span
				// shows secondPercentText.
				if (null != spanItem.secondPercentSpan) {
					((TeacherHomeworkSmallUnitInfoView) answer).setPercentText(alternate ? spanItem.percentSpan : spanItem.secondPercentSpan);
				} else {
					((TeacherHomeworkSmallUnitInfoView) answer).setPercentText(alternate ? spanItem.percentText : spanItem.secondPercentText);
				}
			} else {
				if (null != spanItem.percentSpan) {
					((TeacherHomeworkSmallUnitInfoView) answer).setPercentText(spanItem.percentSpan);
				} else {
					((TeacherHomeworkSmallUnitInfoView) answer).setPercentText(spanItem.percentText);
				}
			}

			((TeacherHomeworkSmallUnitInfoView) answer).setNumberText(spanItem.numberText);
			((TeacherHomeworkSmallUnitInfoView) answer).setProgress(spanItem.progress);
			((TeacherHomeworkSmallUnitInfoView) answer).setUnitState(spanItem.index);
			((TeacherHomeworkSmallUnitInfoView) answer).setProgressValue((float) StringUtils.dipToPx(6.0F));
			((TeacherHomeworkSmallUnitInfoView) answer).setUnitPosition(position);
		}

		return answer;
	}

	/**
	 * Unlike setItemsAndAlternate, this does not notify the list of the change.
	 */
	public void setItems(List<ScoreBarItem> textSpanItems) {
		items = textSpanItems;
	}

	public void setItemsAndAlternate(List<ScoreBarItem> textSpanItems, boolean textAlternate) {
		items = textSpanItems;
		alternate = textAlternate;
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Only views bound by getView carry this listener, so the cast holds. The unit state is
		// the item's index, and the position is the row the view was last bound to.
		TeacherHomeworkSmallUnitInfoView unitInfoView = (TeacherHomeworkSmallUnitInfoView) v;
		if (null != listener) {
			listener.onUnitSelected(unitInfoView.getUnitState(), unitInfoView.getUnitPosition());
		}
	}

	public OnUnitSelectedListener getListener() {
		return listener;
	}

	public void setListener(OnUnitSelectedListener pListener) {
		listener = pListener;
	}

}
