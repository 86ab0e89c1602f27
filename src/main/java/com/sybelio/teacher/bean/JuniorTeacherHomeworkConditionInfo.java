/*
 * Gson-mapped Serializable holder of filter entries and JuniorTeacherClassInfo class entries,
 * accessed through getters and setters.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 布置作业获取筛选类型数据
 */

public class JuniorTeacherHomeworkConditionInfo implements Serializable {
    
    @SerializedName("filters")
    private List<JuniorTeacherFilterInfo> filters;
    @SerializedName("clazz_list")
    private List<JuniorTeacherClassInfo> clazz_list;

    /**
     * Getters return the stored lists themselves and setters store the given references, so
     * changes callers make to a list show up here.
     */
    public List<JuniorTeacherFilterInfo> getFilters() {
        return filters;
    }

    public void setFilters(List<JuniorTeacherFilterInfo> filters) {
        this.filters = filters;
    }

    public List<JuniorTeacherClassInfo> getClazz_list() {
        return clazz_list;
    }

    public void setClazz_list(List<JuniorTeacherClassInfo> clazzList) {
        this.clazz_list = clazzList;
    }
}
