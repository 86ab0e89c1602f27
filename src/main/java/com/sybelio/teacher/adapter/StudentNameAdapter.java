/*
 * Shows student names as one-text rows on top of BaseListAdapter: StudentNameItemView inflates the
 * row in createView and fills in the name in onBind, and setStudents forwards the list to
 * setItems.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.StudentInfo;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;

import java.util.List;

public class StudentNameAdapter extends BaseListAdapter<StudentInfo> {

    public StudentNameAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ItemHolder createHolder() {
        return new StudentNameItemView();
    }

    public void setStudents(List<StudentInfo> students){
        this.setItems(students);
    }

    private class StudentNameItemView extends ItemHolder<StudentInfo>{
        TextView nameView;
        @Override
        protected View createView() {
            View view = LayoutInflater.from(context).inflate(R.layout.teacher_student_list_item, null);
            nameView = (TextView) view.findViewById(R.id.student_name);
            return view;
        }

        @Override
        protected void onBind(StudentInfo item, int position) {
            // item is read with no null check, so every entry in the list must be non-null.
            nameView.setText(item.getStudent_name());
        }
    }
}
