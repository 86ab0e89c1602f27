/*
 * One row of a question box in a homework report: an optional title with a spacer above it, a box
 * subtitle, a grid of score bars, a button that switches between percent and raw-score display,
 * and a closing divider. The layout is inflated in the constructor, and the grid gets a
 * TeacherHomeworkSmallUnitAdapter with this view as its unit listener. When a bar is picked, the
 * adapter reports unit and item indexes, and onUnitSelected adds the group and question indexes
 * stored by setIndexes before passing all four to the PositionListener. The percent button only
 * changes local state, its icon and a toast and then tells the PercentModeListener; this view does
 * not change the scores itself.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.TeacherHomeworkSmallUnitAdapter;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class TeacherHomeworkQuestionInfoView extends LinearLayout implements View.OnClickListener, TeacherHomeworkSmallUnitAdapter.OnUnitSelectedListener {

	private TextView titleView;

	private TeacherScrollDisableGridView gridView;

	private TextView subTitleView;

	private TeacherHomeworkSmallUnitAdapter adapter;

	private int groupIndex;

	private int questionIndex;

	private int columnCount;

	private PositionListener positionListener;
	private PercentModeListener percentModeListener;

	private ImageView subButton;

	/**
	 * False at start, so the first tap on the button switches to percent mode.
	 */
	private boolean percentMode;

	private View topEmptyView;

	private View dividerView;

	private Context context;

	public void setSubTitle(String subTitle) {
		if (!StringUtils.isEmpty(subTitle)) {
			subTitleView.setVisibility(View.VISIBLE);
			subTitleView.setText(subTitle);
		} else {
			subTitleView.setVisibility(View.GONE);
		}
	}

	public void setTitle(SpannableString title) {
		// Null and empty titles both hide the title. The spacer above it is handled separately by
		// setTitleVisibility or setTopEmptyVisible.
		if (title != null && !StringUtils.isEmpty(title.toString())) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}
	}

	public void setSubButtonVisible(boolean visible) {
		subButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setColumnCount(int count) {
		columnCount = count;
	}

	public void setItems(List<ScoreBarItem> items) {
		// setItems redraws the grid at once; setItemsSelectable below does not call
		// notifyDataSetChanged itself.
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	public void setItemsSelectable(List<ScoreBarItem> items, boolean selectable) {
		adapter.setItemsAndAlternate(items, selectable);
	}

	public int getQuestionIndex() {
		return questionIndex;
	}

	public void setIndexes(int groupIndex, int questionIndex) {
		// onUnitSelected reports these stored values, and both are 0 until set, so they must be
		// set before a bar can be tapped.
		this.groupIndex = groupIndex;
		this.questionIndex = questionIndex;
	}

	public interface PositionListener {
		public void onPositionSelected(int groupIndex, int questionIndex, int subUnitIndex, int subItemIndex);
	}

	/**
	 * Told the practice, question box, unit and item of a tapped score bar.
	 */
	public interface OnSubUnitClickListener {
		void onSubUnitClick(int unitPos, int questionPos, int blankPos, int smallUnitPos);
	}

	public void setOnSubUnitClickListener(final OnSubUnitClickListener listener) {
		// Replaces any PositionListener set earlier and hands the four indexes on in the same
		// order.
		setPositionListener(new PositionListener() {
			@Override
			public void onPositionSelected(int groupIndex, int questionIndex, int subUnitIndex, int subItemIndex) {
				listener.onSubUnitClick(groupIndex, questionIndex, subUnitIndex, subItemIndex);
			}
		});
	}

	public void setPosition(int groupIndex, int questionIndex) {
		setIndexes(groupIndex, questionIndex);
	}

	public void setScoreItems(List<ScoreBarItem> items) {
		setItems(items);
	}

	public void setTitleVisibility(int visibility) {
		// The title and the spacer above it are shown or hidden together.
		titleView.setVisibility(visibility);
		topEmptyView.setVisibility(visibility);
	}

	public void setBoxTitle(String boxTitle) {
		setSubTitle(boxTitle);
	}

	/**
	 * The last row of a question box draws the divider that closes the box.
	 */
	public void setLastInBox(boolean last) {
		setDividerVisible(last);
	}

	public TeacherHomeworkQuestionInfoView(Context context) {
		this(context, null);
	}

	public TeacherHomeworkQuestionInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View rootView = LayoutInflater.from(this.context).inflate(R.layout.teacher_layout_item_question_info, this, true);
		initViews(rootView);
	}

	private void initViews(View rootView) {

		titleView = (TextView) rootView.findViewById(R.id.teacher_homework_question_title); 
		subTitleView = (TextView) rootView.findViewById(R.id.teacher_homework_question_sub_title);
		gridView = (TeacherScrollDisableGridView) rootView.findViewById(R.id.teacher_homework_question_detail);
		topEmptyView = rootView.findViewById(R.id.teacher_homework_top_empty_view_layout);
		dividerView = rootView.findViewById(R.id.view_divider);
		subButton = (ImageView) rootView.findViewById(R.id.teacher_homework_question_sub_btn);
		subButton.setOnClickListener(this);
		adapter = new TeacherHomeworkSmallUnitAdapter(context);
		adapter.setListener(this);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onUnitSelected(int subUnitIndex, int subItemIndex) {
		// With no listener, a tap on a bar is dropped.
		if (positionListener != null) {
			positionListener.onPositionSelected(groupIndex, questionIndex, subUnitIndex, subItemIndex);
		}

	}

	public PositionListener getPositionListener() {
		return positionListener;
	}

	public void setPositionListener(PositionListener positionListener) {
		this.positionListener = positionListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacher_homework_question_sub_btn:
			percentMode = !percentMode;
			// The icon, the toast and the listener all receive the mode after the toggle.
			subButton.setImageResource(percentMode ? R.drawable.question_detail_percentile_system : R.drawable.question_detail_coiling);
			CustomToast.showToast(percentMode ? "已切换至百分制" : "已切换至卷面分", Toast.LENGTH_SHORT).show();
			if (percentModeListener != null) {
				percentModeListener.onPercentModeChanged(percentMode);
			}
			break;
		}
	}

	public interface PercentModeListener {
		public void onPercentModeChanged(boolean percentMode);
	}

	public void setTopEmptyVisible(int isVisible) {
		// Takes a View visibility constant such as View.GONE.
		topEmptyView.setVisibility(isVisible);
	}

	public void setDividerVisible(boolean visible) {
		dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setPercentModeListener(PercentModeListener percentModeListener) {
		this.percentModeListener = percentModeListener;
	}
}
