/*
 * Renders TeacherMessageItem rows with a title, content, formatted time, an optional icon, a
 * pinned tag and a link arrow. getView caps the content lines by message type, then shows or hides
 * each optional part from the message's fields, so each recycled row is reset on bind. setItems
 * replaces the list and addItems appends to the current one; neither notifies the list view.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherMessageItem;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherMessageAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Starts empty so addItems can append before any setItems call.
	 */
	private List<TeacherMessageItem> items = new ArrayList<TeacherMessageItem>();

	public TeacherMessageAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		// Returns convertView unchanged, possibly null, when there are no items.
		if (null == items || items.size() == 0) {
			return convertView;
		}

		if (null == convertView) {
			holder = new MessageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_message_list_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.message_title);
			holder.contentText = (TextView) convertView.findViewById(R.id.message_content);
			holder.timeText = (TextView) convertView.findViewById(R.id.message_time);

			holder.iconImage = (AutoDownloadImgView) convertView.findViewById(R.id.teacher_message_icon);
			holder.nextArrow = (ImageView) convertView.findViewById(R.id.message_next);
			holder.topTag = (TextView) convertView.findViewById(R.id.tip_top);

			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		TeacherMessageItem message = items.get(position);
		if (null != message) {
			// 类型2005的消息只显示2行，其余最多显示20行
			switch (message.getType()) {
			case 2000: {
				holder.contentText.setMaxLines(20);
				holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
			}
				break;
			case 2001: {
				holder.contentText.setMaxLines(20);
				holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
			}
				break;
			case 2003: {
				holder.contentText.setMaxLines(20);
				holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
			}
				break;
			case 2004: {
				holder.contentText.setMaxLines(20);
				holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
			}
				break;
			case 2005: {
				holder.contentText.setMaxLines(2);
				holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
			}
				break;
			default: {
				holder.contentText.setMaxLines(20);
				holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
			}
				break;
			}

			holder.titleText.setText(message.getTitle());
			holder.contentText.setText(message.getContent());
			// getCt() is joined with "" so that DateUtils.formatMillisString gets it as a string.
			holder.timeText.setText(DateUtils.formatMillisString(message.getCt() + "",
					DateUtils.MINUTE_FORMAT));
			// Visibility is set in both branches so a recycled row never shows another message's
			// icon.
			if (!StringUtils.isEmpty(message.getImgUrl())) {
				holder.iconImage.setVisibility(View.VISIBLE);
				holder.iconImage.loadImage(message.getImgUrl());
			} else {
				holder.iconImage.setVisibility(View.GONE);
			}

			// The tip_top tag follows isTop, and it is hidden again for rows that are not pinned.
			if (message.isTop()) {
				holder.topTag.setVisibility(View.VISIBLE);
			} else {
				holder.topTag.setVisibility(View.GONE);
			}

			// The arrow appears only when the message has a link URL; this adapter handles no
			// clicks on it.
			if (!StringUtils.isEmpty(message.getLinkUrl())) {
				holder.nextArrow.setVisibility(View.VISIBLE);
			} else {
				holder.nextArrow.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	private class MessageViewHolder {
		TextView titleText;
		TextView contentText;
		TextView timeText;

		AutoDownloadImgView iconImage;
		ImageView nextArrow;
		TextView topTag;
	}

	public List<TeacherMessageItem> getItems() {
		return items;
	}

	public void setItems(List<TeacherMessageItem> items) {
		this.items = items;
	}

	public void addItems(List<TeacherMessageItem> items) {
		// Appends in place to the current list; new rows appear only after the list view is
		// notified.
		this.items.addAll(items);
	}

}
