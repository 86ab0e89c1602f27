/*
 * Fills a grid of homework thumbnails in which displayType picks one of three looks: image with a
 * caption over a tinted background, text only, or image only. The caller sets the items and the
 * display type. Each bind reads displayType again, so changing it and refreshing switches every
 * cell.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherGridInfoItem;
import com.sybelio.teacher.bean.TeacherShowGridInfo;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailGridAdapter extends BaseAdapter {

    /**
     * Null until setItems is called, and getCount reports zero until then.
     */
    private ArrayList<TeacherGridInfoItem> items;

    /**
     * Compared with TeacherShowGridInfo.IMG_TEXT, TEXT and IMG; any other value, including null,
     * leaves the cell's views unbound.
     */
    private String displayType;

    private Context context = null;

    public ThumbnailGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    /**
     * Returns null for a null list or a position at or past the end.
     */
    public TeacherGridInfoItem getItemAt(int position) {
        if (null != items && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns convertView unchanged when there are no items; otherwise it inflates or reuses a
     * cell and styles it by displayType.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (items == null || items.size() == 0) {
            return convertView;
        }

        ThumbnailViewHolder holder;
        if (null == convertView) {
            holder = new ThumbnailViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_homework_thumbnail_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.teacher_homework_student_name);
            holder.image = (AutoDownloadImgView) convertView.findViewById(R.id.teacher_homework_thumbnail_image);
            convertView.setTag(holder);
        } else {
            holder = (ThumbnailViewHolder) convertView.getTag();
        }

        TeacherGridInfoItem info = items.get(position);
        // Image-with-text mode shows both views and draws the caption in white on the thumbnail
        // background color.
        if (StringUtils.isEqual(displayType, TeacherShowGridInfo.IMG_TEXT)) {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.nameView.setText(info.text);
            // The default thumbnail drawable is passed along with the URL.
            holder.image.loadImageWithFallback(info.img_url, R.drawable.teacher_homework_thumb_pic_default);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
            holder.nameView.setBackgroundColor(context.getResources().getColor(
                    R.color.teacher_homework_thumbnail_bg_color));
        } else if (StringUtils.isEqual(displayType, TeacherShowGridInfo.TEXT)) {
            // Text mode hides the image without loading it and shows black text on a transparent
            // background.
            holder.nameView.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.nameView.setText(info.text);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
            holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.base_background_transparent));
        } else if (StringUtils.isEqual(displayType, TeacherShowGridInfo.IMG)) {
            // Image mode hides the caption, so its text and colors are not updated.
            holder.nameView.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.loadImageWithFallback(info.img_url, R.drawable.teacher_homework_thumb_pic_default);
        }
        return convertView;
    }

    public Context getContext() {
        return context;
    }

    /**
     * getView uses this context to inflate cells and read colors.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public List<TeacherGridInfoItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<TeacherGridInfoItem> items) {
        this.items = items;
    }

    public String getDisplayType() {
        return displayType;
    }

    /**
     * Takes effect at the next bind; the list is not notified here.
     */
    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    private class ThumbnailViewHolder {
        TextView nameView;

        AutoDownloadImgView image;
    }

}
