/*
 * Lists symptom rows behind two fixed header rows: position 0 is a habit header with a detail
 * link, position 1 is a column header, and every later position is a symptom row. getCount adds
 * those two rows to the base count, and getItemViewType returns types 1 and 2 for them, which
 * createHolder uses to choose the holder class. The habit header's link hands its click to
 * HabitClickListener, which reads the ids stored by setIds when the link is clicked.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.StudentDetailResponse;
import com.sybelio.utils.StringUtils;

public class HomeworkDetailAdapter extends
		BaseListAdapter<StudentDetailResponse.SymptomInfo> {

	/**
	 * Read by HabitClickListener at click time; an empty value disables navigation.
	 */
	String homeworkId;
	String groupId;

	public void setIds(String homeworkId, String groupId) {
		this.homeworkId = homeworkId;
		this.groupId = groupId;
	}

	@Override
	public int getViewTypeCount() {
		// Adds two extra view types for the two header rows, so the list keeps their views apart
		// from symptom rows.
		return super.getViewTypeCount() + 2;
	}

	// position 0 is the habit header, position 1 the column header
	@Override
	public int getItemViewType(int position) {
		int t;
		switch (position) {
		case 0:
			t = 1;
			break;
		case 1:
			t = 2;
			break;
		default:
			t = super.getItemViewType(position);
		}
		return t;
	}

	@Override
	public int getCount() {
		// With no symptoms the list still shows the two header rows: a base count of 0 gives 2.
		return super.getCount() + 2;
	}

	/**
	 * Symptom row that reuses the student result layout. Category, symptom name and count fill the
	 * name, average and duration columns, and the correction text and arrow are hidden.
	 */
	private class StudentItem extends ItemHolder<StudentDetailResponse.SymptomInfo> {

		@Override
		protected View createView() {
			View root = LayoutInflater.from(context).inflate(
					R.layout.fragment_student_result_detail_item_layout, null);
			nameView = (TextView) findView(root, R.id.tv_student_name);
			averageView = (TextView) findView(root, R.id.tv_student_average);
			durationView = (TextView) findView(root, R.id.tv_student_duration);
			View view = findView(root, R.id.tv_student_correction);
			view.setVisibility(View.GONE);
			view = findView(root, R.id.iv_arrow);
			view.setVisibility(View.GONE);
			return root;
		}

		private TextView nameView;

		private TextView averageView;

		private TextView durationView;

		@Override
		protected void onBind(StudentDetailResponse.SymptomInfo d,
				int position) {
			// Alternates backgrounds by position parity: even positions get the finished-row color
			// and odd positions get white.
			if (position % 2 == 0) {
				rootView.setBackgroundColor(context
						.getResources()
						.getColor(R.color.expanding_report_item_finished_color));
			} else {
				rootView.setBackgroundColor(context.getResources().getColor(
						R.color.white));
			}
			nameView.setText(d.category);
			averageView.setText(d.symptomName);
			// A count of -1 is shown as an ellipsis; any other count, for example 7, is shown as
			// its digits.
			durationView.setText(d.number == -1 ? "..." : String.valueOf(d.number));
			nameView.setTextColor(context.getResources().getColor(R.color.common_title_color));
			averageView.setTextColor(context.getResources().getColor(R.color.common_title_color));
			durationView.setTextColor(context.getResources().getColor(R.color.common_title_color));
		}
	}

	/**
	 * Column header row; its labels are fixed in createView, so onBind has nothing to set.
	 */
	private class HeaderItem extends ItemHolder<StudentDetailResponse.SymptomInfo> {

		@Override
		protected View createView() {
			View root = LayoutInflater.from(context).inflate(
					R.layout.fragment_student_result_detail_item_layout_type2,
					null);
			TextView tv = (TextView) findView(root, R.id.tv_student_name);
			tv.setText("类别");
			tv = (TextView) findView(root, R.id.tv_student_average);
			tv.setText("症状");
			tv = (TextView) findView(root, R.id.tv_student_duration);
			tv.setText("人数");
			View view = findView(root, R.id.iv_arrow);
			view.setVisibility(View.GONE);
			return root;
		}

		@Override
		protected void onBind(StudentDetailResponse.SymptomInfo d, int position) {
		}
	}

	/**
	 * Habit header built in code: a white frame holding a 45dp row, with a bold title on the left
	 * and a detail link with a right arrow on the right.
	 */
	class HabitItem extends ItemHolder<StudentDetailResponse.SymptomInfo> {

		// outer adapter, read by the click listener
		final HomeworkDetailAdapter adapter = HomeworkDetailAdapter.this;

		private HabitItem() {
		}

		@Override
		protected View createView() {
			FrameLayout layout = new FrameLayout(context);
			layout.setBackgroundColor(Color.WHITE);

			RelativeLayout rootView = new RelativeLayout(context);
			TextView textView = new TextView(context);
			textView.setText("做题习惯");
			textView.setTypeface(Typeface.DEFAULT_BOLD);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.leftMargin = context.getResources()
					.getDimensionPixelSize(R.dimen.radiobtn_margin);
			textView.setTextColor(context.getResources().getColor(
					R.color.common_title_color));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				// Applied after the size and color calls, so any text attributes the style defines
				// take precedence over them.
				textView.setTextAppearance(context,
						R.style.TeacherTabTitleBold);
			rootView.addView(textView, layoutParams);

			detailLink = new TextView(context);
			detailLink.setText("查看详细");
			detailLink.setCompoundDrawablePadding(StringUtils.dipToPx(context, 5));
			detailLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			detailLink.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.teacher_arrow_right_gray_small, 0);
			detailLink.setTextColor(0xff7d8694);
			layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = context.getResources()
					.getDimensionPixelSize(R.dimen.radiobtn_margin);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rootView.addView(detailLink, layoutParams);

			rootView.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, StringUtils.dipToPx(
							context, 45)));
			layout.addView(rootView);
			return layout;
		}

		private TextView detailLink;

		@Override
		protected void onBind(StudentDetailResponse.SymptomInfo d, int position) {
			// A new listener is attached on each bind; it keeps this holder and reads the
			// adapter's ids only when clicked.
			detailLink.setOnClickListener(new HabitClickListener(this));
		}
	}

	public HomeworkDetailAdapter(Context context) {
		super(context);
	}

	@android.support.annotation.NonNull
	@Override
	public ItemHolder createHolder() {
		// Picks the holder from the view type of the current position: 1 gives the habit header, 2
		// the column header, and anything else a symptom row.
		int type = getItemViewType(position);
		return type == 1 ? new HabitItem() : type == 2 ? new HeaderItem()
				: new StudentItem();
	}

}
