/*
 * A compact row showing a title and a percent text. Taps on its info area are reported together
 * with the group and item indexes stored by setIndexes. Taps go to an InfoClickListener;
 * setOnQuestionClickListener adapts an OnQuestionClickListener to that interface, so only one of
 * the two is active at a time.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;

public class TeacherHomeworkSimpleQuestionInfoView extends LinearLayout implements View.OnClickListener {

	private TextView titleView;

	private TextView percentView;

	private RelativeLayout infoLayout;

	private int index;

	private int groupIndex;

	private InfoClickListener clickListener;

	private Context context;

	public void setTitle(String content) {
		titleView.setText(content);
	}

	public void setPercent(String percent) {
		percentView.setText(percent);
	}

	public int getIndex() {
		return index;
	}

	public int getGroupIndex() {
		return groupIndex;
	}

	public void setIndexes(int groupIndex, int index) {
		this.groupIndex = groupIndex;
		// Both indexes are 0 until set, and onClick reports whatever was stored last, so rows
		// reused in a list must set them again.
		this.index = index;
	}

	public interface InfoClickListener {
		public void onInfoClick(int groupIndex, int index);
	}

	public TeacherHomeworkSimpleQuestionInfoView(Context context) {
		this(context, null);
	}

	public TeacherHomeworkSimpleQuestionInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View rootView = LayoutInflater.from(this.context).inflate(R.layout.teacher_layout_item_student_info_simple, this, true);
		initViews(rootView);
	}

	private void initViews(View rootView) {

		titleView = (TextView) rootView.findViewById(R.id.teacher_homework_student_title_info);
		percentView = (TextView) rootView.findViewById(R.id.teacher_homework_student_right_percent);
		infoLayout = (RelativeLayout) rootView.findViewById(R.id.teacher_homework_simple_info);
		// The listener is put on the info layout, so onClick runs for taps there.
		infoLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With no listener set, the tap is dropped.
		if (clickListener != null) {
			clickListener.onInfoClick(groupIndex, index);
		}
	}

	/**
	 * Told the practice (group index) and item index of a tapped row.
	 */
	public interface OnQuestionClickListener {
		void onPracticeClick(int pos, int itemPos);
	}

	public void setOnQuestionClickListener(final OnQuestionClickListener listener) {
		// Replaces any InfoClickListener set before; the group index is passed on as pos and the
		// index as itemPos.
		setClickListener(new InfoClickListener() {
			@Override
			public void onInfoClick(int groupIndex, int index) {
				listener.onPracticeClick(groupIndex, index);
			}
		});
	}

	public InfoClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(InfoClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
