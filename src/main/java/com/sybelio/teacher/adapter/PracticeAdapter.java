/*
 * Lists the practices of one group straight from the list passed to the constructor. Each row is
 * inflated once and reused; on every bind the name is set and the tip icon is chosen from the tip
 * code.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.normal.set.junior.PracticeTypeNetData;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The practices of one group of the synchronous-practice page: the name of each, with the
 * recommended / new mark its tip asks for.
 */
public class PracticeAdapter extends BaseAdapter {

	private final Context context;
	private List<PracticeTypeNetData> practices = new ArrayList<PracticeTypeNetData>();

	public PracticeAdapter(Context context, List<PracticeTypeNetData> practices) {
		this.context = context;
		// Replaces the empty default with the caller's list, kept by reference; changes to it show
		// after the list is notified.
		this.practices = practices;
	}

	@Override
	public int getCount() {
		return practices.size();
	}

	@Override
	public PracticeTypeNetData getItem(int position) {
		return practices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.junior_teacher_practice_item, parent, false);
		}
		PracticeTypeNetData data = getItem(position);
		((TextView) convertView.findViewById(R.id.junior_teacher_practice_name)).setText(data.name);
		ImageView tipView = (ImageView) convertView.findViewById(R.id.junior_teacher_practice_tip);
		if (StringUtils.isEqual(data.tip, "REC")) {
			tipView.setImageResource(R.drawable.teacher_recommend_icon);
			tipView.setVisibility(View.VISIBLE);
		} else if (StringUtils.isEqual(data.tip, "NEW")) {
			tipView.setImageResource(R.drawable.update_icon_new);
			tipView.setVisibility(View.VISIBLE);
		} else {
			// Hidden for every other tip value, so a recycled row never keeps the icon of its
			// earlier item.
			tipView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
