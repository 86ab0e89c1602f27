/*
 * Displays one practice item, received as a Serializable argument, as a list with one row per
 * content section. onCreate reads the item, onViewCreated binds the list, and ContentAdapter
 * builds each row on demand from item.contents. A row shows the section name, an optional preview
 * button, up to MAX_TYPE_ICONS question-type icons, the question count and the number selected.
 * Click handling for the preview button and the icon row goes to separate listener objects that
 * are given the adapter and the section.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.JuniorTeacherBasicPracticeItem;
import com.sybelio.teacher.bean.JuniorTeacherBasicPracticeItem.ContentItem;
import com.sybelio.teacher.bean.JuniorTeacherBasicPracticeItem.ContentTypeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JuniorTeacherBasicPracticeInfoFragment extends Fragment {

	/**
	 * Set only from the arguments in onCreate, and read by the adapter on every getCount and
	 * getContent call.
	 */
	JuniorTeacherBasicPracticeItem item;
	private ListView listView;
	private ContentAdapter adapter;
	private List<String> contentNames = new ArrayList<String>();
	private static int TYPE_MULTI = 2; // 普通多知识点分类
	static int TYPE_SINGLE = 1; // 普通单知识点分类
	/**
	 * Compared with a section's group_type; a section of this type hides both the preview button
	 * and the question count.
	 */
	private static int TYPE_GROUP = 3; // 多维题分类
	/**
	 * Caps the icon row: a section with 6 content types shows only the first 4, and one with 3
	 * shows all 3.
	 */
	static final int MAX_TYPE_ICONS = 4;	//最多可以添加的题目类型图标

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			Serializable itemSerializable = getArguments().getSerializable(
					"junior_basic_practice_info");
			item = (JuniorTeacherBasicPracticeItem) itemSerializable;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.fragment_layout_junior_teacher_basic_practice_info,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		bindViews(view);
	}

	private void bindViews(View view) {
		listView = (ListView) view
				.findViewById(R.id.junior_teacher_basic_practice_list);

		adapter = new ContentAdapter();
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	class ContentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return item.contents == null ? 0 : item.contents.size();
		}

		@Override
		public Object getItem(int position) {
			return getContent(position);
		}
		
		/**
		 * Returns null for an out-of-range position or a null list, and getView then skips filling
		 * the row.
		 */
		public ContentItem getContent(int position) {
			ContentItem content = null;
			if (item.contents != null &&
					position >= 0 && position < item.contents.size()) {
				content = item.contents.get(position);
			}
			return content;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			ContentItem content = getContent(position);
			if (content != null) {
				// Inflates the row and caches its child views in a ViewHolder tag only when there
				// is no recycled view; a recycled view reuses its holder.
				if (convertView == null) {
					convertView = LayoutInflater
							.from(getActivity())
							.inflate(
									R.layout.junior_teacher_basic_practice_item_info_layout,
									null, false);
					holder = new ViewHolder();
					holder.nameView = (TextView) convertView
							.findViewById(R.id.junior_teacher_basic_item_name);
					holder.previewLayout = convertView
							.findViewById(R.id.junior_teacher_basic_item_preview_layout);
					holder.questionLayout = (LinearLayout) convertView
							.findViewById(R.id.junior_teacher_basic_item_question_layout);
					holder.countView = (TextView) convertView
							.findViewById(R.id.junior_teacher_basic_item_question_count);
					holder.selectView = (TextView) convertView
							.findViewById(R.id.junior_teacher_basic_item_question_select);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.nameView.setText(content.section_name);

				// 多维题或没有示例地址时隐藏示例按钮
				if (content.group_type == TYPE_GROUP
						|| content.preview_urls == null
						|| content.preview_urls.size() == 0) {
					holder.previewLayout.setVisibility(View.GONE);
				} else {
					holder.previewLayout.setVisibility(View.VISIBLE);
					holder.previewLayout
							.setOnClickListener(new PreviewClickListener(this,
									content));
				}

				// A recycled row may still hold icons from another section, so the icon container
				// is emptied before it is refilled.
				holder.questionLayout.removeAllViews();
				if (content.content_types != null) {
					int typeCount = content.content_types.size() > MAX_TYPE_ICONS ? 
							MAX_TYPE_ICONS : content.content_types.size();
					for(int i = 0; i < typeCount; i++) {
						ContentTypeItem typeItem = content.content_types.get(i);
						View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.junior_teacher_basic_practice_item_image_view, null, false);
						AutoDownloadImgView imageView = (AutoDownloadImgView) itemView.findViewById(R.id.junior_teacher_basic_pracitce_icon);
						TextView content_name = (TextView) itemView.findViewById(R.id.junior_teacher_basic_pracitce_name);
						imageView.loadImageWithFallback(typeItem.url, R.drawable.junior_teacher_basic_pracitce_icon_default);
						String nameStr = typeItem.name;
						// Names of 8 or more characters are cut to their first 6 plus an ellipsis,
						// so a 9-character name shows as 6 characters and "..."; a 7-character
						// name is kept whole.
						if (nameStr.length() >= 8) {
							nameStr = nameStr.substring(0, 6).concat("...");
						}
						content_name.setText(nameStr);
						holder.questionLayout.addView(itemView);
					}
				}
				// The click listener is attached even when the section has no content types, so
				// the empty icon row is still clickable.
				holder.questionLayout
						.setOnClickListener(new QuestionClickListener(this,
								content));

				// The count text is filled in for every section but is hidden for group-type
				// sections.
				holder.countView.setText(String.format(
						getString(R.string.junior_teacher_basic_question_count_text),
						content.question_size));
				 //多维题不显示选题数量
				 if(content.group_type == TYPE_GROUP) {
					 holder.countView.setVisibility(View.GONE);
				 }else {
					 holder.countView.setVisibility(View.VISIBLE);
				 }

				// The selection label appears only when at least one question is selected, for
				// example select_num 3; at 0 it is hidden.
				if (content.select_num > 0) {
					holder.selectView.setVisibility(View.VISIBLE);
					holder.selectView.setText(String.format(getString(R.string.junior_teacher_basic_question_select_text),
							content.select_num));
				} else {
					holder.selectView.setVisibility(View.GONE);
				}
			}

			return convertView;
		}

	}

	class ViewHolder {
		TextView nameView;
		View previewLayout;
		LinearLayout questionLayout;
		TextView countView;
		TextView selectView;
	}
}
