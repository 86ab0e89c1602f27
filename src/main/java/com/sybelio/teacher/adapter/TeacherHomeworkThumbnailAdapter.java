/*
 * Shows rows built from untyped maps, each giving a name, a status image resource and an image URL
 * that AutoDownloadImgView loads with a default drawable. The items list starts null, so nothing
 * shows until setItems is called.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;

import java.util.List;
import java.util.Map;

public class TeacherHomeworkThumbnailAdapter extends BaseAdapter {
	private Context context = null;
	private List<Map<String, Object>> items;

	public TeacherHomeworkThumbnailAdapter(Context context) {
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
		ThumbnailViewHolder holder = null;
		// An empty or null list returns convertView unchanged, and it may be null.
		if (null == items || items.size() == 0) {
			return convertView;
		}

		if (null == convertView) {
			holder = new ThumbnailViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_homework_thumbnail_item, null);

			holder.nameText = (TextView) convertView.findViewById(R.id.teacher_homework_student_name);
			holder.thumbnailImage = (AutoDownloadImgView) convertView.findViewById(R.id.teacher_homework_thumbnail_image);
			holder.statusImage = (ImageView) convertView.findViewById(R.id.teacher_homework_correct_status);

			convertView.setTag(holder);
		} else {
			holder = (ThumbnailViewHolder) convertView.getTag();
		}

		// Each map needs "text", "status" and "image"; "status" is unboxed to an int resource id,
		// so a missing or non-Integer value throws, while a missing "text" or "image" becomes the
		// string "null" through String.valueOf.
		Map<String, Object> item = items.get(position);
		holder.nameText.setText(String.valueOf(item.get("text")));
		holder.statusImage.setImageResource((Integer) item.get("status"));
		// The URL and the teacher_homework_thumb_pic_default drawable are handed to the view
		// together.
		holder.thumbnailImage.loadImageWithFallback(String.valueOf(item.get("image")),
				R.drawable.teacher_homework_thumb_pic_default);

		return convertView;
	}

	private class ThumbnailViewHolder {
		TextView nameText;
		AutoDownloadImgView thumbnailImage;
		ImageView statusImage;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<Map<String, Object>> getItems() {
		return items;
	}

	public void setItems(List<Map<String, Object>> items) {
		this.items = items;
	}
}
