/*
 * Gson model for a configuration response: a result string, a list of reward intervals and a list
 * of teacher comment options, each bound to the snake_case key in its @SerializedName. Fields are
 * private and reached only through getters and setters, and a list stays null when its key is
 * missing from the JSON.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherHomeworkConfigsInfo implements Serializable {
    @SerializedName("result")
    private String result;
    @SerializedName("reward_interval")
    private ArrayList<RewardInterval> reward_interval;
    @SerializedName("comment_options")
    private ArrayList<TeacherCommentItem> comment_options;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ArrayList<RewardInterval> getReward_interval() {
        return reward_interval;
    }

    public void setReward_interval(ArrayList<RewardInterval> reward_interval) {
        this.reward_interval = reward_interval;
    }

    public ArrayList<TeacherCommentItem> getComment_options() {
        return comment_options;
    }

    public void setComment_options(ArrayList<TeacherCommentItem> comment_options) {
        this.comment_options = comment_options;
    }
}
