/*
 * Feeds homework notification cards to an AdapterView. getCount counts the held list, and getView
 * inflates or recycles a TeacherHWNotifyItemView row and hands it the card at that position, plus
 * the whole list, so the row binds itself. Callers replace the list with setItems or append with
 * addItems; neither calls notifyDataSetChanged, so callers must do that themselves. keyword and
 * selectedIndex are only stored here for callers to read.
 */
package com.sybelio.teacher.main.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworkDynInfo;
import com.sybelio.teacher.module.chat.view.TeacherHWNotifyItemView;

import java.util.ArrayList;
import java.util.List;

public class HomeworkNotifyAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Starts as an empty ArrayList so addItems works before any setItems. After setItems this
     * holds the caller's own list, so addItems appends into that list too.
     */
    private List<TeacherHomeworkDynInfo.TeacherHwDynItem> items = new ArrayList<>();
    public int selectedIndex = 0;

    private String keyword = "";

    public HomeworkNotifyAdapter(Context context) {
        this.context = context;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no data the recycled view, possibly null, is returned unchanged; getCount is zero
        // in this case.
        if (getItems() == null || getItems().size() == 0) {
            return convertView;
        }

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The layout's root element must itself be a TeacherHWNotifyItemView, because the
            // inflated root is cast to it directly.
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_hw_notify_view_item, null);
            viewHolder.itemView = (TeacherHWNotifyItemView) convertView;
            // The holder rides on the view's tag so a recycled convertView yields its item view
            // without another lookup.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TeacherHomeworkDynInfo.TeacherHwDynItem item = getItems().get(position);

        // A null entry leaves a recycled row showing whatever card it was last bound to.
        if (item != null) {
            viewHolder.itemView.bindItem(item, context, position, getItems());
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
        TeacherHWNotifyItemView itemView;
    }

    public List<TeacherHomeworkDynInfo.TeacherHwDynItem> getItems() {
        return items;
    }

    public void setItems(List<TeacherHomeworkDynInfo.TeacherHwDynItem> items) {
        this.items = items;
    }

    public void addItems(List<TeacherHomeworkDynInfo.TeacherHwDynItem> items) {
        this.items.addAll(items);
    }
}
