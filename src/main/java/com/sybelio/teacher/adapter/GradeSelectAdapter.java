/*
 * Shows grade levels for picking one, marking the picked level with a white background, a visible
 * tip view and bold text, and showing how many classes have been chosen in each level.
 * setSelectedLevel and setSeleNumByLevel change flags on the GradeDetailInfo objects in place and
 * then refresh the list. The adapter's list therefore serves as both the display source and the
 * selection state.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.GradeDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class GradeSelectAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Starts empty; setGrades replaces it by reference, and the two level setters change those
     * same objects.
     */
    private List<GradeDetailInfo> grades = new ArrayList<GradeDetailInfo>();
    
    public GradeSelectAdapter(Context context) {
        super();
        this.context = context;
    }
    
    public List<GradeDetailInfo> getGrades() {
        return grades;
    }

    public void setGrades(List<GradeDetailInfo> grades) {
        this.grades = grades;
    }

    @Override
    public int getCount() {
        return grades == null ? 0 : grades.size();
    }

    /**
     * The position must lie inside the list, since List.get throws otherwise.
     */
    @Override
    public Object getItem(int position) {
        return grades.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns convertView unchanged when there are no grades; otherwise it binds the level name,
     * the selected count and the selection styling.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (grades == null || grades.size() == 0) {
            return convertView;
        }
        GradeViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GradeViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.teacher_grade_sele_list_item, null);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.teacher_grade_name);
            viewHolder.selectedNumView = (TextView) convertView
                    .findViewById(R.id.teacher_grade_sele);
            viewHolder.selectedTip = convertView
                    .findViewById(R.id.view_seled_tip);
            viewHolder.container=(LinearLayout) convertView.findViewById(R.id.lin_contain);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GradeViewHolder) convertView.getTag();
        }

        GradeDetailInfo gradedate = grades.get(position);
        if (gradedate != null) {
            viewHolder.nameView.setText(gradedate.getClazz_level_name());
            // A count above zero shows text such as 已选3个班 for 3; zero or below hides the count.
            if (gradedate.getSeleNum() >0) {
                viewHolder.selectedNumView.setVisibility(View.VISIBLE);
                viewHolder.selectedNumView.setText("已选"+gradedate.getSeleNum()+"个班");
            }else{
                viewHolder.selectedNumView.setVisibility(View.GONE);
            }

            // Both branches set background, tip, color and typeface so a recycled row loses the
            // previous row's styling; INVISIBLE keeps the tip's space in the layout.
            if (gradedate.isSele()) {
                viewHolder.container.setBackgroundColor(Color.WHITE);
                viewHolder.selectedTip.setVisibility(View.VISIBLE);
                viewHolder.nameView.setTextColor(Color.parseColor("#FF595757")); 
                viewHolder.nameView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            } else {
                viewHolder.container.setBackgroundColor(0xFFF8FAFB);
                viewHolder.selectedTip.setVisibility(View.INVISIBLE);
                viewHolder.nameView.setTextColor(Color.parseColor("#FF7D8694")); 
                viewHolder.nameView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
        }
        return convertView;
    }

    
    /**
     * Sets the count on every grade whose level equals level, then redraws; a level that matches
     * no grade changes nothing but still triggers a refresh.
     */
    public void setSeleNumByLevel(int level, int num){
        for (int i = 0; i < getGrades().size(); i++) {
            if (getGrades().get(i).getClazz_level()==level) {
                getGrades().get(i).setSeleNum(num);
            }
        }
        this.notifyDataSetChanged();
    }
    
    /**
     * Makes level the only selected one by marking matching grades and clearing all others, so an
     * unknown level clears every selection.
     */
    public void setSelectedLevel(int level){
        for (int i = 0; i < getGrades().size(); i++) {
            if (getGrades().get(i).getClazz_level()==level) {
                getGrades().get(i).setSele(true);
            }else{
                getGrades().get(i).setSele(false);
            }
        }
        this.notifyDataSetChanged();
    }
   
    private class GradeViewHolder {
        TextView nameView;

        TextView selectedNumView;

        View selectedTip;
        
        LinearLayout container;
    }

}
