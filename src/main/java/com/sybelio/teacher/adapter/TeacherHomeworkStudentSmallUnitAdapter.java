/*
 * Feeds SmallUnitInfo items into self-built info views: each bind copies the text, background,
 * text colour and icon onto the view and stores the row position in its detail tag. The adapter
 * itself is every row's click listener, and onClick maps the stored position back to the item to
 * report its unit and category.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sybelio.teacher.view.SmallUnitInfo;
import com.sybelio.teacher.view.TeacherHomeworkStudentSmallUnitInfoView;

import java.util.List;

/**
 * Each row is a TeacherHomeworkStudentSmallUnitInfoView. A click reports the unit and category of
 * the item in that row.
 */
public class TeacherHomeworkStudentSmallUnitAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;

	/**
	 * Held by reference, so the bound rows and onClick read the same list.
	 */
	private List<? extends SmallUnitInfo> items;

	private OnUnitClickListener listener;

	public TeacherHomeworkStudentSmallUnitAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// Row ids are plain positions.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new TeacherHomeworkStudentSmallUnitInfoView(context);
			// The view is stored as its own tag, so getTag on a recycled view returns that same
			// view.
			convertView.setTag(convertView);
		} else {
			convertView = (TeacherHomeworkStudentSmallUnitInfoView) convertView.getTag();
		}
		// The listener is set on every bind, for new and recycled views alike.
		convertView.setOnClickListener(this);

		// A position outside the list leaves the view as it was.
		if (position >= 0 && position < items.size()) {
			TeacherHomeworkStudentSmallUnitInfoView mainInfoView = (TeacherHomeworkStudentSmallUnitInfoView) convertView;

			SmallUnitInfo bean = items.get(position);
			mainInfoView.setDetailText(bean.text);
			// backgroundRes and textColorRes are resource ids, resolved through the context's
			// resources on every bind.
			mainInfoView.setDetailBackground(context.getResources().getDrawable(bean.backgroundRes));
			mainInfoView.setDetailTextColor(context.getResources().getColor(bean.textColorRes));
			mainInfoView.setDetailIcon(bean.iconRes);
			// onClick uses the position stored here to find the clicked item.
			mainInfoView.setDetailTag(position);
		}
		return convertView;

	}

	public void setItems(List<? extends SmallUnitInfo> items) {
		// Does not notify; the caller refreshes the list to show new items.
		this.items = items;
	}

	public void onClick(View v) {
		TeacherHomeworkStudentSmallUnitInfoView view = (TeacherHomeworkStudentSmallUnitInfoView) v;
		if (listener != null) {
			// This reads the item at the stored position, so items must not shrink between binding
			// and the click.
			listener.onUnitClick(items.get(view.getDetailTag()).unit, items.get(view.getDetailTag()).category);
		}

	}

	public OnUnitClickListener getListener() {
		return listener;
	}

	public void setListener(OnUnitClickListener listener) {
		this.listener = listener;
	}

	public interface OnUnitClickListener {
		public void onUnitClick(int unit, int category);

	}

	
}
