/*
 * Gson target for a response holding an application list, a banner list, a task list and a result
 * string, each left null when its key is missing.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherScheduleInfo {

    @SerializedName("application_list")
    private List<TeacherScheduleItem> application_list;
    @SerializedName("banner_list")
    private List<BannerInfo> banner_list;
    @SerializedName("task_list")
    private List<NewTaskInfo> task_list;
    @SerializedName("result")
    private String result;

    /**
     * The accessor names differ from the JSON keys: the schedule list is read from
     * "application_list" and the banner list from "banner_list".
     */
    public List<TeacherScheduleItem> getScheduleList() {
        return application_list;
    }

    public void setScheduleList(List<TeacherScheduleItem> scheduleList) {
        this.application_list = scheduleList;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<BannerInfo> getBannerList() {
        return banner_list;
    }

    public void setBannerList(List<BannerInfo> bannerList) {
        this.banner_list = bannerList;
    }

    public List<NewTaskInfo> getTask_list() {
        return task_list;
    }

    public void setTask_list(List<NewTaskInfo> task_list) {
        this.task_list = task_list;
    }

}
