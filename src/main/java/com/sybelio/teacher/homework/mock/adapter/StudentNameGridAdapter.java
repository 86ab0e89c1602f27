/*
 * Grid adapter whose items are plain strings shown as names in a text cell, with the cached
 * TextView stored as the view's tag. A selectable flag switches each bound cell between two looks:
 * a selector background with a colour state list for the text, or a plain white background.
 */
package com.sybelio.teacher.homework.mock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.BaseListAdapter;

public class StudentNameGridAdapter extends BaseListAdapter {
    private boolean selectable = false;

    public StudentNameGridAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        TextView textView = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mock_result_grid_item_layout, null, false);
            textView = (TextView) convertView.findViewById(R.id.mock_student_name);
            convertView.setTag(textView);
        }
        String text = (String) getItem(position);
        textView = (TextView) convertView.getTag();
        if (text != null) {
            textView.setText(text);
            // The flag is checked on each bind, so it must be set before the grid draws or rebinds
            // for cells to pick it up.
            if (selectable) {
                convertView.setBackgroundResource(R.drawable.mock_detail_question_item_selector);
                textView.setTextColor(context.getResources().getColorStateList(R.color.mock_detail_item_color_selector));
            } else {
                convertView.setBackgroundColor(0xffffffff);
            }
        }
        return convertView;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

}
