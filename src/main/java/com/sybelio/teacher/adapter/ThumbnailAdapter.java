/*
 * Shows homework entries in one of two modes chosen through setDisplayMode. Each item is a map
 * read under the keys "text", "status" and "image". Mode 1 shows the name in its layout styling, a
 * status icon and a downloaded thumbnail. Mode 0 shows only the name, with a clear background and
 * a fixed color, and hides the icon and thumbnail. The holder saves the name's original colors and
 * background so mode 1 can restore them on recycled rows.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class ThumbnailAdapter extends BaseAdapter {
    private Context context = null;
    private List<Map<String, Object>> items;
    /**
     * Defaults to 0, so rows use the name-only mode until setDisplayMode(1) is called. For any
     * other value, getView binds nothing.
     */
    private int displayMode;// 显示模式
    private class ThumbnailViewHolder {
        TextView studentName;
        AutoDownloadImgView thumbnailImage;
        ImageView statusIcon;
        ColorStateList nameColors;
        Drawable nameBackground;
    }
    /**
     * 设置显示模式
     * 
     * @param mode 0为学生view，1为全部view
     */
    public void setDisplayMode(int mode){
        // No redraw is requested, so the new mode appears at the next list refresh.
        displayMode = mode;
    }

    public ThumbnailAdapter(Context context) {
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
        if (items == null || items.size() == 0) {
            return convertView;
        }
        ThumbnailViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ThumbnailViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_homework_thumbnail_item,
                    null);
            viewHolder.studentName = (TextView) convertView.findViewById(R.id.primary_teacher_homework_student_name);
            // Saved before anything restyles the name, so mode 1 can put back the layout's own
            // colors and background.
            viewHolder.nameColors = viewHolder.studentName.getTextColors();
            viewHolder.nameBackground = viewHolder.studentName.getBackground();
            viewHolder.thumbnailImage = (AutoDownloadImgView) convertView
                    .findViewById(R.id.primary_teacher_homework_thumbnail_image);
            viewHolder.statusIcon = (ImageView) convertView
                    .findViewById(R.id.primary_teacher_homework_correct_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ThumbnailViewHolder) convertView.getTag();
        }

        Map<String, Object> viewMap = items.get(position);
        if (displayMode == 1) {
            // String.valueOf turns a missing "text" key into the text "null".
            viewHolder.studentName.setText(String.valueOf(viewMap.get("text")));
            viewHolder.studentName.setTextColor(viewHolder.nameColors);
            viewHolder.studentName.setBackgroundDrawable(viewHolder.nameBackground);
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            viewHolder.thumbnailImage.setVisibility(View.VISIBLE);
            // The "status" value must be an Integer holding a drawable resource id.
            viewHolder.statusIcon.setImageResource((Integer) viewMap.get("status"));
            // The "image" value is passed as a string together with a default thumbnail resource.
            viewHolder.thumbnailImage.loadImageWithFallback(String.valueOf(viewMap.get("image")),
                        R.drawable.teacher_homework_thumb_pic_default);
            
        }else if(displayMode == 0){  //学生显示
            viewHolder.studentName.setText(String.valueOf(viewMap.get("text")));
            // Mode 0 overrides the saved defaults with a clear background and a fixed resource
            // color.
            viewHolder.studentName.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.studentName.setTextColor(this.context.getResources().getColor(R.color.teacher_book_hint_text_color));
            
            viewHolder.statusIcon.setVisibility(View.GONE);
            viewHolder.thumbnailImage.setVisibility(View.GONE);
        }
        
        return convertView;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Replaces the context used for inflation and for resource lookups in getView.
        this.context = context;
    }

    public List<Map<String, Object>> getItems() {
        return items;
    }

    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
    }

}
