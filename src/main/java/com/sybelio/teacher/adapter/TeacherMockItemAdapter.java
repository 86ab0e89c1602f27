/*
 * Overrides createItemView from BaseListAdapter, using its context field and getItem, and recycles
 * rows through a MockItemViewHolder stored in the view tag.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.mock.bean.MockExamListItem;

/**
 * Shows each MockExamListItem from BaseListAdapter as three lines of text.
 */
public class TeacherMockItemAdapter extends BaseListAdapter {

	public TeacherMockItemAdapter(Context context) {
		super(context);
	}

	@Override
	protected View createItemView(int position, View convertView, ViewGroup parent) {
		MockItemViewHolder holder = null;
		if (convertView == null) {
			holder = new MockItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_mock_first_page_item_layout, null, false);

			holder.titleText = (TextView) convertView.findViewById(R.id.teacher_mock_item_first_line);
			holder.secondLineText = (TextView) convertView.findViewById(R.id.teacher_mock_item_second_line);
			holder.thirdLineText = (TextView) convertView.findViewById(R.id.teacher_mock_item_third_line);

			holder.arrowImage = (ImageView) convertView.findViewById(R.id.teacher_mock_item_arrow_img);

			convertView.setTag(holder);
		}

		// Read from the tag for new and recycled views alike.
		holder = (MockItemViewHolder) convertView.getTag();

		// getItem returns Object, so the cast assumes every item is a MockExamListItem; a null
		// item leaves the recycled row's texts as they were.
		MockExamListItem bean = (MockExamListItem) getItem(position);
		if (bean != null) {
			// Fields map to the lines in this order: left to the first line, right to the second
			// and center to the third.
			holder.titleText.setText(bean.left);
			holder.secondLineText.setText(bean.right);
			holder.thirdLineText.setText(bean.center);
		}

		return convertView;
	}

	public class MockItemViewHolder {
		public TextView titleText;
		public TextView secondLineText;
		public TextView thirdLineText;

		public ImageView arrowImage;
	}
}
