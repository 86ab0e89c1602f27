/*
 * Renders one row per TeacherHomeworkStudentInfoItem with rank, name, status text, time spent and
 * a detail arrow, and turns taps on a row's info area into position callbacks. getView picks the
 * row style first from the item's status, then from the displayMode set by the host. The adapter
 * itself is the click listener for every row and reads the position back from the view id that
 * getView writes. Neither setItems nor setDisplayMode calls notifyDataSetChanged, so the host must
 * refresh the list itself.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworkStudentInfoItem;
import com.sybelio.teacher.module.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomeworkStudentAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context = null;
	private List<TeacherHomeworkStudentInfoItem> items = new ArrayList<TeacherHomeworkStudentInfoItem>();
	private OnStudentClickListener listener;

	/**
	 * Chooses the styling for items whose status is neither 0 nor 3: 1 separates waiting rows from
	 * scored ones, and 0 adds a badge dot; any other value updates only the time text.
	 */
	private int displayMode;

	public TeacherHomeworkStudentAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		// Throws for positions outside the list, unlike getCount, which tolerates a null list.
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		StudentItemViewHolder holder = null;
		// With no items, the given convertView is returned unchanged, and it may be null.
		if (null == items || items.size() == 0) {
			return convertView;
		}

		if (null == convertView) {
			holder = new StudentItemViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_item_homework_info_by_student, null);

			holder.rankText = (TextView) convertView.findViewById(R.id.teacher_homework_student_postion);
			holder.nameText = (TextView) convertView.findViewById(R.id.teacher_homework_student_name);
			holder.checkButton = (ImageView) convertView.findViewById(R.id.teacher_homework_student_check_detail_btn);
			holder.stateText = (TextView) convertView.findViewById(R.id.teacher_homework_studnet_state);
			holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.teacher_homework_student_info);
			holder.costTimeText = (TextView) convertView.findViewById(R.id.teacher_homework_cost_time);

			// Registered only when the row is inflated; recycled rows keep this listener and rely
			// on the id set below.
			holder.infoLayout.setOnClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (StudentItemViewHolder) convertView.getTag();
		}
		// the row's position is read back in onClick, so it must follow recycled views
		holder.infoLayout.setId(position);

		if (position >= 0 && position < items.size()) {
			TeacherHomeworkStudentInfoItem item = items.get(position);
			if (null != item) {

				// Status 0 or 3 shows the teacher_homework_no_submit_text string, the rank and
				// "--" as the time, hides the arrow and makes the info area unclickable.
				if (item.getStatus() == 0 || item.getStatus() == 3) {
					// Cleared because a recycled row may still carry the badge dot from mode 0.
					holder.stateText.setCompoundDrawables(null, null, null, null);
					holder.stateText.setText(context.getString(R.string.teacher_homework_no_submit_text));
					holder.stateText.setTextColor(0xff7d8694);
					holder.rankText.setText(String.valueOf(item.getRank()));
					holder.rankText.setTextColor(context.getResources().getColor(R.color.teacher_homework_no_submit_text_color));
					holder.nameText.setText(item.getStudent().getReal_name());
					holder.nameText.setTextColor(context.getResources().getColor(R.color.teacher_homework_no_submit_text_color));
					holder.costTimeText.setText(String.format(context.getString(R.string.teacher_homework_student_cost_time), "--"));
					holder.checkButton.setVisibility(View.INVISIBLE);
					holder.infoLayout.setClickable(false);
				} else {
					// Mode 1: items with is_wait_crt 1 show the wait-check string and "--" instead
					// of a rank; the others show the formatted score and the rank.
					if (displayMode == 1) {
						if (item.getIs_wait_crt() == 1) {
							holder.stateText.setText(context.getString(R.string.teacher_wait_check_short));
							holder.stateText.setTextColor(context.getResources().getColor(R.color.teacher_homework_wait_check_text_color));
							holder.rankText.setText("--");
							holder.rankText.setTextColor(context.getResources().getColor(R.color.teacher_first_page_total_student_text_color));
							holder.nameText.setText(item.getStudent().getReal_name());
							holder.nameText.setTextColor(context.getResources().getColor(R.color.teacher_first_page_total_student_text_color));
							holder.checkButton.setVisibility(View.VISIBLE);
							holder.infoLayout.setClickable(true);
						} else {
							holder.stateText.setText(String.format(context.getString(R.string.teacher_homework_score_result_text), item
									.getScore()));
							holder.stateText.setTextColor(context.getResources().getColor(R.color.teacher_homework_score_text_color));
							holder.rankText.setText(String.valueOf(item.getRank()));
							holder.rankText.setTextColor(context.getResources().getColor(R.color.teacher_first_page_total_student_text_color));
							holder.nameText.setText(item.getStudent().getReal_name());
							holder.nameText.setTextColor(context.getResources().getColor(R.color.teacher_first_page_total_student_text_color));
							holder.checkButton.setVisibility(View.VISIBLE);
							holder.infoLayout.setClickable(true);
						}
					} else if (displayMode == 0) {
						// Mode 0: badge 1 puts red_dot at the right of the status text; otherwise
						// the drawable is cleared and fixed ARGB literals replace the resource
						// colours.
						if (item.getBadge() == 1) {
							Drawable drawable = context.getResources().getDrawable(R.drawable.red_dot);
							// setCompoundDrawables draws a drawable at its own bounds, so without
							// setBounds the dot would have zero size and not appear.
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							holder.stateText.setCompoundDrawables(null, null, drawable, null);
							holder.stateText.setText(String.format(context.getString(R.string.teacher_homework_score_result_text), item
									.getScore()));
							holder.stateText.setTextColor(context.getResources().getColor(R.color.teacher_homework_score_text_color));
							holder.rankText.setText(String.valueOf(item.getRank()));
							holder.rankText.setTextColor(context.getResources().getColor(R.color.teacher_first_page_total_student_text_color));
							holder.nameText.setText(item.getStudent().getReal_name());
							holder.nameText.setTextColor(context.getResources().getColor(R.color.teacher_first_page_total_student_text_color));
							holder.checkButton.setVisibility(View.VISIBLE);
							holder.infoLayout.setClickable(true);
						} else {
							holder.stateText.setCompoundDrawables(null, null, null, null);
							holder.stateText.setText(String.format(context.getString(R.string.teacher_homework_score_result_text), item
									.getScore()));
							holder.stateText.setTextColor(0xff15a6ee);
							holder.rankText.setText(String.valueOf(item.getRank()));
							holder.rankText.setTextColor(0xff595757);
							holder.nameText.setText(item.getStudent().getReal_name());
							holder.nameText.setTextColor(0xff595757);
							holder.checkButton.setVisibility(View.VISIBLE);
							holder.infoLayout.setClickable(true);
						}
					}

					// Runs for every submitted row whatever the mode; item.duration goes through
					// DateUtils.formatMinutesRoundUp and into the cost-time format string.
					holder.costTimeText.setText(String.format(context.getString(R.string.teacher_homework_student_cost_time), DateUtils
							.formatMinutesRoundUp(item.duration)));
				}

				// Runs after every status branch, so a delayed item's rank text is always replaced
				// by the delay tag, including the "--" of waiting rows; the else removes a tag
				// left on a recycled row.
				if (item.is_delay) {
					Drawable drawable = context.getResources().getDrawable(R.drawable.junior_teacher_homework_delay_tag);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					holder.rankText.setText("");
					holder.rankText.setCompoundDrawables(drawable, null, null, null);
				} else {
					holder.rankText.setCompoundDrawables(null, null, null, null);
				}
			}
		}

		return convertView;
	}

	private class StudentItemViewHolder {
		TextView rankText;
		TextView nameText;
		ImageView checkButton;
		TextView stateText;
		RelativeLayout infoLayout;
		TextView costTimeText;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<TeacherHomeworkStudentInfoItem> getItems() {
		return items;
	}

	public void setItems(List<TeacherHomeworkStudentInfoItem> items) {
		this.items = items;
	}

	public OnStudentClickListener getListener() {
		return listener;
	}

	public void setListener(OnStudentClickListener listener) {
		this.listener = listener;
	}

	public interface OnStudentClickListener {
		public void onPositionClick(int position);
	}

	public void onClick(View v) {
		if (null != listener) {
			// The id holds the row position written in getView, so the callback receives a list
			// position, not a resource id.
			listener.onPositionClick(v.getId());
		}
	}

	/**
	 * Takes effect on the next getView; visible rows keep their old style until the list redraws.
	 */
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

}
