/*
 * Backs a list of NameAndId entries, showing each name in a recycled row and giving the row at
 * selectedIndex its own text color. setItems and setSelectedIndex only store values, so the caller
 * calls notifyDataSetChanged afterwards for a change to show.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;

import java.util.ArrayList;
import java.util.List;

public class BookAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount is 0 before setItems; setItems keeps the caller's list itself, so
     * later edits to that list appear at the next redraw.
     */
    private List<NameAndId> items = new ArrayList<NameAndId>();
    /**
     * Defaults to 0, which highlights the first row; a value outside the list highlights none.
     */
    private int selectedIndex = 0;

    public BookAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns null instead of throwing when position is below 0 or at least getCount(), e.g.
     * position 3 in a three-item list.
     */
    public NameAndId getItemAt(int position) {
        if (position >= 0 && position < getCount()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    public void setItems(List<NameAndId> items) {
        this.items = items;
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookViewHolder holder = null;
        // Only a fresh row is inflated and given a holder; a recycled convertView already carries
        // its holder as the tag set below.
        if (convertView == null) {
            holder = new BookViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_set_hw_book_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.teacher_book_name);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.book_layout_book);
            convertView.setTag(holder);
        } else {
            holder = (BookViewHolder) convertView.getTag();
        }

        NameAndId item = getItemAt(position);
        if (item != null) {
            holder.nameView.setText(item.getName());
            if(selectedIndex == position){
                holder.nameView.setTextColor(0xff15A6EE);
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.teacher_book_list_color));
            }
            else{
                holder.nameView.setTextColor(0xff595757);
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.teacher_book_list_color));
            }

        }
        return convertView;
    }

    private class BookViewHolder {
        View rootView;
        RelativeLayout layout;
        TextView nameView;
    }
}
