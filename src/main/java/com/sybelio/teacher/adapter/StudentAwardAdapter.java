/*
 * Lists students by name with a status icon chosen by the mode fixed at construction: MODE_COMMENT
 * shows a tag for commented students, and any other mode shows a tag for awarded ones. The student
 * list comes from setStudents and may be null, which getCount treats as empty.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.StudentInfo;

import java.util.ArrayList;
import java.util.List;

public class StudentAwardAdapter extends BaseAdapter {
    /**
     * Compared with mode in getView; only MODE_COMMENT is tested, so every other value acts as
     * MODE_AWARD.
     */
    public static int MODE_COMMENT = 0;
    public static int MODE_AWARD = 1;
    private Context context = null;
    private List<StudentInfo> students = new ArrayList<StudentInfo>();
    private int mode;

    public StudentAwardAdapter(Context context,int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        if(students == null){
            return 0;
        }
        else{
            return students.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return students.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no students nothing is bound and convertView is handed back unchanged.
        if(students == null || students.size() == 0){
            return convertView;
        }
        View view = null;
        StudentViewHolder holder = null;
        // Only a new row is inflated; a recycled view brings its holder in its tag.
        if (convertView == null) {
            holder = new StudentViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_student_name_layout, null);
            holder.nameView = (TextView) view.findViewById(R.id.student_name);
            holder.statusIcon = (ImageView) view.findViewById(R.id.homework_comment_award_statue);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (StudentViewHolder) view.getTag();
        }

        StudentInfo info = students.get(position);
        if (info != null) {
            holder.nameView.setText(info.getStudent_name());
            if(mode == MODE_COMMENT){
                // Both branches always set an image, the transparent one when the flag is false,
                // so a recycled row cannot keep the previous student's tag.
                holder.statusIcon.setImageResource(info.is_commented() ? R.drawable.teacher_commet_tag : R.drawable.teacher_transparent);

            }
            else{
                holder.statusIcon.setImageResource(info.is_awarded() ? R.drawable.teacher_award_tag : R.drawable.teacher_transparent);
            }
        }
        return view;
    }

    private class StudentViewHolder {
        ImageView statusIcon;
        TextView nameView;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<StudentInfo> getStudents() {
        return students;
    }

    /**
     * Stores the caller's list as is; no refresh happens here.
     */
    public void setStudents(List<StudentInfo> students) {
        this.students = students;
    }

}
