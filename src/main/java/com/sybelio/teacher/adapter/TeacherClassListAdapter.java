/*
 * Lists a teacher's classes through the common BaseListAdapter, which gets rows from the
 * ItemHolder that createHolder returns. The holder inflates the row in createView and fills it per
 * class in onBind. It shows the class name, a size and points line for primary-school and infant
 * teachers, and one icon per subject the class has. The edit flag set through setEditMode is
 * passed to any row whose root is a CheckableLayout during binding.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.adapter.EditModeAware;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.personal.clazzmanage.widget.CheckableLayout;
import com.sybelio.utils.StringUtils;

/**
 * Class list whose EditModeAware state is an edit flag pushed into every row.
 */
public class TeacherClassListAdapter extends BaseListAdapter<TeacherClassDetail> implements EditModeAware {

    public TeacherClassListAdapter(Context context) {
        super(context);
    }
    /**
     * Returns a new holder on each call, so each row owns its own child-view references.
     */
    @Override
    @android.support.annotation.NonNull
    public ItemHolder createHolder() {
        return new ClassItemHolder();
    }

    /**
     * Defaults to false, so rows start outside edit mode until setEditMode is called.
     */
    private boolean editable;
    @Override
    public boolean isEditMode() {
        return editable;
    }

    /**
     * The refresh makes the visible rows bind again, which pushes the new flag into each
     * CheckableLayout.
     */
    @Override
    public void setEditMode(boolean checked) {
        this.editable = checked;
        notifyDataSetChanged();
    }
    /**
     * Child views are found once in createView and reused for every later bind of this row.
     */
    private class ClassItemHolder extends ItemHolder<TeacherClassDetail> {
    	TextView nameView;
    	TextView countView;
    	ImageView chineseIcon;
    	ImageView mathIcon;
    	ImageView englishIcon;
        @Override
        protected View createView() {
            // Uses the outer adapter's context, since the holder has none of its own.
            View view = LayoutInflater.from(TeacherClassListAdapter.this.context).inflate(R.layout.teacher_view_class_list_item, null);
            nameView = (TextView) view.findViewById(R.id.teacher_class_name);
            countView = (TextView) view.findViewById(R.id.class_student_count);
            chineseIcon = (ImageView) view.findViewById(R.id.teacher_chinese_icon);
            englishIcon = (ImageView) view.findViewById(R.id.teacher_english_icon);
            mathIcon = (ImageView) view.findViewById(R.id.teacher_math_icon);
            return view;
        }

        @Override
        protected void onBind(TeacherClassDetail model, int position) {
        	// Only rows whose root is a CheckableLayout receive the edit flag; other root types
        	// ignore edit mode.
        	if(rootView instanceof CheckableLayout){
        		((CheckableLayout)rootView).setEditMode(TeacherClassListAdapter.this.isEditMode());
        	}
            nameView.setText(model.clazz_level_name+model.clazz_name);
            // The school stage comes from the TeacherInfoData singleton and is upper-cased first,
            // so "infant" matches INFANT just as "INFANT" does.
            if(TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase().equals("PRIMARY_SCHOOL") || TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase().equals("INFANT")){
                // Example: clazz_size 30 and integral_count 120 give "班级人数:30人  班级学豆:120个".
                StringBuffer countStr = new StringBuffer("");
                countStr.append("班级人数:").append(model.clazz_size).append("人  ").append("班级学豆:")
                        .append(model.integral_count).append("个");
                countView.setText(countStr);
                
            }else{
                countView.setVisibility(View.GONE);
            }
            // All three icons are hidden first, so a reused row loses the icons of the class it
            // showed before.
            chineseIcon.setVisibility(View.GONE);
            mathIcon.setVisibility(View.GONE);
            englishIcon.setVisibility(View.GONE);
            
            // A null or empty subject list leaves all three icons hidden.
            if(model.subjectList != null && model.subjectList.size()>0){
                for(SubjectItem subjectItem : model.subjectList){
                    showSubjectIcons(subjectItem.subject);
                }
            }
        }
        
        /**
         * The three checks are independent, so icons add up across the loop: a list of CHINESE
         * then MATH shows the Chinese and math icons and keeps English hidden. Codes other than
         * the three show nothing.
         */
        private void showSubjectIcons(String subject){
            if(StringUtils.isEqual(subject, "CHINESE")){
                chineseIcon.setVisibility(View.VISIBLE);
            }
            if(StringUtils.isEqual(subject, "ENGLISH")){
                englishIcon.setVisibility(View.VISIBLE);
            }
            if(StringUtils.isEqual(subject, "MATH")){
                mathIcon.setVisibility(View.VISIBLE);
            }
        }
        
    }

}
