/*
 * Grid adapter that shows each StudentDetailGridItem as a text cell holding its index. The item's
 * background drawable resource is applied to that text view.
 */
package com.sybelio.teacher.homework.mock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.homework.mock.model.StudentDetailGridItem;

public class StudentDetailGridAdapter extends BaseListAdapter {
    public StudentDetailGridAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        TextView textView=null;
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.mock_student_detail_grid_item_layout,null,false);
            textView= (TextView) convertView.findViewById(R.id.mock_question_index);
            // The TextView itself is stored as the tag, so recycled cells skip the lookup. The
            // variable is reloaded from the tag below because it is still null for reused views.
            convertView.setTag(textView);
        }
        StudentDetailGridItem gridItem= (StudentDetailGridItem) getItem(position);
        textView= (TextView) convertView.getTag();
        if(gridItem!=null){
            textView.setText(gridItem.index+"");
            textView.setBackgroundResource(gridItem.backgroundRes);
        }
        return convertView;
    }
}
