/*
 * Gson-mapped goal figures (completion, integral total, newly passed knowledge count, item total)
 * plus summary items that getCircleValueModes turns into TargetItem values.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;
import com.sybelio.teacher.view.TeacherPercentView.model.TargetItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 老师作业目标
 */
public class JuniorTeacherGoalInfo implements Serializable{
    @SerializedName("completion")
    public float completion;
    @SerializedName("integral_gettable_total")
    public int integral_gettable_total;
    @SerializedName("new_pass_knowledge_count")
    public int new_pass_knowledge_count;
    @SerializedName("summary")
    public ArrayList<JuniorTeacherGoalValueItem> summary;
    @SerializedName("items_total")
    public int items_total;

    /**
     * Builds a new list each call, one TargetItem per summary item: name to label, paintColor to
     * color, value to percent, e.g. value 60 gives percent 60; returns null, not an empty list,
     * when summary is null.
     */
    public ArrayList<TargetItem> getCircleValueModes() {
        ArrayList<TargetItem> list = null;
        if (summary != null) {
            list = new ArrayList<TargetItem>();
            for (JuniorTeacherGoalValueItem item : summary) {
                TargetItem pItem = new TargetItem();
                pItem.label = item.name;
                pItem.color = item.paintColor;
                pItem.percent = item.value;
                list.add(pItem);
            }
        }
        return list;
    }
}
