/*
 * Shows classes as selectable grid cells, where each class's state lives in its own sele field and
 * is drawn as a colored outline and text color. updateSelection is the path that changes state: it
 * finds every class with the given clazz_id, flips or sets sele, and keeps selectedClasses in step
 * before refreshing. setClasses replaces the displayed list but leaves selectedClasses as it was.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherClassDetail;

import java.util.ArrayList;
import java.util.List;

public class TeacherClassSelectAdapter extends BaseAdapter {

    private Context                                context                     = null;
    private List<TeacherClassDetail>               classes                     = new ArrayList<TeacherClassDetail>();
    /**
     * Holds the classes that updateSelection has set selected, in the order they were chosen.
     * Membership uses List.contains and remove, so it depends on TeacherClassDetail.equals.
     */
    private ArrayList<TeacherClassDetail>          selectedClasses             = new ArrayList<TeacherClassDetail>();
                                                                               
    public TeacherClassSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return classes == null ? 0 : classes.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null. getClasses gives direct
        // access to every item.
        if (null == classes || classes.size() == 0 || position < 0 || position >= classes.size()) {
            return null;
        }

        return classes.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectClassNameHolder holder = null;
        View view = convertView;
        // An empty or null list returns convertView unchanged.
        if (classes == null || classes.size() == 0) {
            return view;
        }
        if (null == view) {
            holder = new SelectClassNameHolder();
            view = LayoutInflater.from(context).inflate(R.layout.teacher_class_sele_grid_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.teacher_class_name);
            view.setTag(holder);
        } else {
            holder = (SelectClassNameHolder) view.getTag();
        }
        TeacherClassDetail detail = classes.get(position);
        // The style is set before the null check, so a null entry still gets the unselected style
        // but no text.
        if(detail != null && detail.sele){
            holder.nameView.setBackgroundResource(R.drawable.teacher_rect_round_2384ff_hollow_drawable);
            holder.nameView.setTextColor(Color.parseColor("#2384FF"));
        }else{
            holder.nameView.setBackgroundResource(R.drawable.teacher_rect_round_7d8694_hollow_drawable);
            holder.nameView.setTextColor(Color.parseColor("#7D8694"));
        }
        if (detail == null) {
            return view;
        }
        // The cell shows only clazz_name, without the level name.
        holder.nameView.setText(detail.clazz_name);
        return view;
    }

    /**
     * 更新班级的选中状态
     * 
     * @param classId 班级id
     * @param slecteOnly 若是选择，则为false，否则为true
     * @param mutilSelect 是否作翻转处理(true需要翻转，false不需要翻转)
     */
    public void updateSelection(String classId, boolean slecteOnly, boolean mutilSelect) {
        // Worked cases for a class A: if A.sele is true and mutilSelect is true, A is deselected
        // and removed from selectedClasses. Otherwise, when slecteOnly is false, A becomes
        // selected and is added once. With slecteOnly true and no flip, nothing changes. Calling
        // (A, false, true) twice on a selected A deselects it and then selects it again.
        int selecteCount = 0;
        // Classes whose clazz_id is null are skipped, and every class matching classId is updated,
        // not only the first.
        for (int i = 0; i < getClasses().size(); i++) {
            if (getClasses().get(i).clazz_id != null) {
                if (getClasses().get(i).clazz_id.equals(classId)) {
                    if (getClasses().get(i).sele && mutilSelect) {
                        getClasses().get(i).sele = false;
                        if (selectedClasses.contains(getClasses().get(i))) {
                            selectedClasses.remove(getClasses().get(i));
                        }
                    } else {
                        if (!slecteOnly) {
                            getClasses().get(i).sele = true;
                            if (!selectedClasses.contains(getClasses().get(i))) {
                                selectedClasses.add(getClasses().get(i));
                            }
                        }
                    }
                }

                if (getClasses().get(i).sele) {
                    selecteCount++;
                }

                int clazzType = getClasses().get(i).clazz_level;
            }

        }
        // Refreshes even when no class matched classId.
        notifyDataSetChanged();
    }

    public List<TeacherClassDetail> getClasses() {
        return classes;
    }
    
    /**
     * Returns the live list, so changes by callers affect what later updates see.
     */
    public List<TeacherClassDetail> getSelectedClasses(){
        return selectedClasses;
    }

    /**
     * Replaces the list and refreshes; selectedClasses may still hold entries from the previous
     * list.
     */
    public void setClasses(List<TeacherClassDetail> ls) {
        this.classes = ls;
        notifyDataSetChanged();
    }

    private class SelectClassNameHolder {
        TextView     nameView;

    }

}
