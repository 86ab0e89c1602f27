/*
 * Shows the extra info lines of a homework card, one row per TeacherHwExpInfo. getView inflates a
 * row once, caches its image and title views in a ViewHolder tag, then sets the title text and,
 * when one is given, the title colour. The list is replaced wholesale through setExpItems, and
 * getCount treats a null list as zero rows.
 */
package com.sybelio.teacher.main.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.multidex.library.util.StringCompare;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworkDynInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeworkTypeInfoAdapter extends BaseAdapter {
	private Context context = null;
	private List<TeacherHomeworkDynInfo.TeacherHwExpInfo> expItems = new ArrayList<TeacherHomeworkDynInfo.TeacherHwExpInfo>();

	public HomeworkTypeInfoAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return expItems == null ? 0 : expItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getExpItems() == null || getExpItems().size() == 0) {
			return convertView;
		}

		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_homework_type_info_item, null);
			viewHolder.image = (AutoDownloadImgView) convertView.findViewById(R.id.homework_type_info_image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.homework_info_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		TeacherHomeworkDynInfo.TeacherHwExpInfo item = getExpItems().get(position);
		if (item != null) {
			viewHolder.title.setText(item.ext_title);
			// ext_color must be a string Color.parseColor accepts, for example "#9EA5B8" as in the
			// sample card data; a malformed value throws IllegalArgumentException. When it is
			// empty the colour is not touched, so a recycled row keeps the colour from the card it
			// showed before.
			if(!StringCompare.isEmpty(item.ext_color)) {
				viewHolder.title.setTextColor(Color.parseColor(item.ext_color));
			}
		}
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public class ViewHolder {
		AutoDownloadImgView image;
		TextView title;
	}

	public List<TeacherHomeworkDynInfo.TeacherHwExpInfo> getExpItems() {
		return expItems;
	}

	/**
	 * Replaces the list reference; passing null makes getCount return 0.
	 */
	public void setExpItems(List<TeacherHomeworkDynInfo.TeacherHwExpInfo> items) {
		this.expItems = items;
	}

}
