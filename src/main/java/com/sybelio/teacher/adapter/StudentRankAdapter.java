/*
 * Binds ranking rows through BaseListAdapter, filled via setList, with a ViewHolder kept in each
 * view's default tag. The adapter is its own click listener: every bind stores the row position
 * under a keyed tag, and onClick reads it back and passes it to the registered listener.
 * includeSubjective applies to the whole list and must be set before binding for the correction
 * mark to show.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworkStudentInfoItem;

import java.util.List;

/**
 * The student ranking of a homework report: rank, name, score (or the state of an unfinished
 * homework) and, for homework with subjective questions, whether answers still wait for
 * correction. A tap on a row reports its position.
 */
public class StudentRankAdapter extends BaseListAdapter<TeacherHomeworkStudentInfoItem> implements View.OnClickListener {

	/** Status of a student who handed the homework in. */
	public static final int STATUS_FINISHED = 5;

	public interface OnStudentItemClickListener {
		void onStudentItemClick(int position);
	}

	private OnStudentItemClickListener itemClickListener;

	/**
	 * Stays 0 until set, which hides the correction mark on every row.
	 */
	private int includeSubjective;

	public StudentRankAdapter(Context context) {
		super(context);
	}

	public void setOnItemClickListener(OnStudentItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setRanks(List<TeacherHomeworkStudentInfoItem> ranks) {
		setList(ranks);
	}

	public void setIncludeSubjective(int includeSubjective) {
		this.includeSubjective = includeSubjective;
	}

	@Override
	protected View createItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.junior_teacher_student_rank_item, parent, false);
			holder = new ViewHolder();
			holder.rankView = (TextView) convertView.findViewById(R.id.junior_rank_item_rank);
			holder.nameView = (TextView) convertView.findViewById(R.id.junior_rank_item_name);
			holder.scoreView = (TextView) convertView.findViewById(R.id.junior_rank_item_score);
			holder.correctView = (TextView) convertView.findViewById(R.id.junior_rank_item_wait_correct);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeacherHomeworkStudentInfoItem item = items.get(position);
		holder.rankView.setText(String.valueOf(item.getRank()));
		// A row without student data shows an empty name instead of failing.
		holder.nameView.setText(item.getStudent() == null ? "" : item.getStudent().getReal_name());
		if (item.getStatus() == STATUS_FINISHED) {
			holder.scoreView.setText(context.getString(R.string.junior_teacher_student_answer_score_text,
					String.valueOf(item.getScore())));
		} else {
			// Any status other than STATUS_FINISHED shows the unfinished text in place of a score.
			holder.scoreView.setText(R.string.junior_teacher_rank_unfinished);
		}
		// Both conditions are needed: a student waiting for correction shows the mark only when
		// the homework has subjective questions, that is includeSubjective 1.
		holder.correctView.setVisibility(includeSubjective == 1 && item.getIs_wait_crt() == 1 ? View.VISIBLE : View.GONE);
		// A keyed tag, so the holder in the default tag is kept; rebinding a recycled view
		// overwrites it with the new position.
		convertView.setTag(R.id.junior_rank_item_rank, position);
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			itemClickListener.onStudentItemClick((Integer) v.getTag(R.id.junior_rank_item_rank));
		}
	}

	static class ViewHolder {
		TextView rankView;
		TextView nameView;
		TextView scoreView;
		TextView correctView;
	}
}
