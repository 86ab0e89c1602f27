/*
 * Renders one homework or notice entry as a row inside a list. onFinishInflate looks up the child
 * views by id, so the view must come from a layout containing them before bindItem runs. bindItem
 * fills each child from a TeacherHwDynItem and hides children whose field is empty. A non-empty
 * card_ext_info is shown in a nested list through a fresh HomeworkTypeInfoAdapter.
 */
package com.sybelio.teacher.module.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworkDynInfo;
import com.sybelio.teacher.main.chat.adapter.HomeworkTypeInfoAdapter;
import com.sybelio.teacher.view.ListViewForListView;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * 布置作业web发布的作业和通知item
 */
public class TeacherHWNotifyItemView extends LinearLayout {
	// 头部
	private LinearLayout notifyLayout;
	private TextView timeView;
	private TextView titleView;
	private AutoDownloadImgView subjectIcon;
	private TextView statusView;
	private ImageView statusIcon;
	private TextView contentView;
	// 中部
	private ListViewForListView cardListView;

	private Context context;
	private TeacherHomeworkDynInfo.TeacherHwDynItem item;
	private HomeworkTypeInfoAdapter cardAdapter;

	public TeacherHWNotifyItemView(Context context) {
		// Passes null attributes, so no XML styling is applied when the view is built in code.
		super(context, null);
	}

	public TeacherHWNotifyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// These lookups return null unless the inflated layout contains each id, and bindItem uses
		// every field without checks.
		notifyLayout = (LinearLayout) findViewById(R.id.teacher_hw_notify_layout);
		timeView = (TextView) findViewById(R.id.teacher_hw_time);
		titleView = (TextView) findViewById(R.id.teacher_hk_type_title_name);
		subjectIcon = (AutoDownloadImgView) findViewById(R.id.teacher_hw_subject_icon);
		statusView = (TextView) findViewById(R.id.teacher_hw_type_title_status);
		statusIcon = (ImageView) findViewById(R.id.teacher_hw_type_title_status_icon);
		contentView = (TextView) findViewById(R.id.teacher_hw_item_content);
		cardListView = (ListViewForListView) findViewById(R.id.teacher_hw_item_list_info);
	}

	public void bindItem(TeacherHomeworkDynInfo.TeacherHwDynItem item, final Context context, int position,
			List<TeacherHomeworkDynInfo.TeacherHwDynItem> itemList) {
		this.context = context;

		// A null item returns before touching any child, so the views keep whatever an earlier
		// bind showed.
		if (item == null) {
			return;
		}
		this.item = item;
		if (item == null) {
			return;
		}
		String homeworkName = item.type_name;
		if (!StringUtils.isEmpty(item.show_date)) {
			timeView.setText(item.show_date);
			timeView.setVisibility(View.VISIBLE);
		} else {
			timeView.setVisibility(View.GONE);
		}
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(item.title);

		if (!StringUtils.isEmpty(item.subject)) {
			subjectIcon.loadImage(item.subject);
			subjectIcon.setVisibility(View.VISIBLE);
		} else {
			subjectIcon.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmpty(item.top_tag)) {
			statusView.setVisibility(View.VISIBLE);
			statusIcon.setVisibility(View.VISIBLE);
			statusView.setText(item.top_tag);
			if (!StringUtils.isEmpty(item.top_tag_color)) {
				// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
				// When top_tag_color is empty, the color from the layout or an earlier bind
				// remains.
				statusView.setTextColor(Color.parseColor(item.top_tag_color));
			}
		} else {
			// INVISIBLE keeps the space of the status views, unlike the GONE used for the other
			// optional parts.
			statusIcon.setVisibility(View.INVISIBLE);
			statusView.setVisibility(View.INVISIBLE);
		}

		if (!StringUtils.isEmpty(item.content)) {
			contentView.setVisibility(View.VISIBLE);
			// content is treated as HTML, so markup in it is rendered as styled text.
			Spanned sp = Html.fromHtml(item.content);
			contentView.setText(sp);
		} else {
			contentView.setVisibility(View.GONE);
		}

		// A null or empty card list hides the nested list entirely.
		if (item.card_ext_info != null && item.card_ext_info.size() > 0) {
			cardListView.setVisibility(View.VISIBLE);
			bindCardList(item.card_ext_info);
		} else {
			cardListView.setVisibility(View.GONE);
		}
	}

	private void bindCardList(List<TeacherHomeworkDynInfo.TeacherHwExpInfo> list) {
		// A new adapter is created on each bind, using the context passed to bindItem.
		cardAdapter = new HomeworkTypeInfoAdapter(context);
		cardAdapter.setExpItems(list);
		cardListView.setAdapter(cardAdapter);
		cardListView.setVisibility(View.VISIBLE);
		cardAdapter.notifyDataSetChanged();
		// Making the nested list non-clickable and non-focusable keeps it from taking touch and
		// focus that would otherwise reach the outer row.
		cardListView.setClickable(false);
		cardListView.setFocusable(false);
	}
}
