/*
 * Holds one homework entry as Gson reads it from JSON, with each public field bound to the key
 * named in its annotation. The getters only return fields and derive nothing, so callers can read
 * either the field or the getter and get the same value. Keys missing from the JSON leave booleans
 * false, numbers zero and strings null, except the group ids, which start empty. The class is
 * Serializable, so a whole entry can be passed through Java serialization.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherHomeworkInfo implements Serializable {
    @SerializedName("homeworkId")
    public String homeworkId;

    @SerializedName("homeworkName")
    public String homeworkName;

    @SerializedName("recommendTitle")
    public String recommendTitle;

    @SerializedName("recommendUrl")
    public String recommendUrl;

    @SerializedName("homeworkType")
    public String homeworkType;

    /**
     * Start and end times stay as the raw strings the server sends; nothing here parses or checks
     * their format.
     */
    @SerializedName("startTime")
    public String startTime;

    @SerializedName("endTime")
    public String endTime;

    @SerializedName("subject")
    public String subject;

    @SerializedName("terminated")
    public boolean terminated;

    @SerializedName("includeSubjective")
    public boolean includeSubjective;

    @SerializedName("ocrHomeworkDetailUrl")
    public String ocrHomeworkDetailUrl;//纸质作业结果参数

    @SerializedName("showAdjust")
    public boolean showAdjust;

    @SerializedName("offlineHomeworkId")
    public String offlineHomeworkId;

    /**
     * The class id is a long, so a missing key reads as 0 rather than null.
     */
    @SerializedName("clazzId")
    public long clazzId;

    /**
     * The field name differs from its key: the JSON "groupId" value lands here. Because Gson
     * builds the object through the no-argument constructor, an absent key leaves this as ""
     * instead of null.
     */
    @SerializedName("groupId")
    public String mSelectGroupIds = "";

    @SerializedName("clazzName")
    public String clazzName;

    @SerializedName("homeworkTag")
    public String homeworkTag;

    @SerializedName("checked")
    public boolean checked;

    @SerializedName("correctUrl")
    public String correctUrl;

    /**
     * The corrected, user and finished counts are copied as sent; nothing here checks that
     * corrected or finished stays at or below the user count.
     */
    @SerializedName("correctedCount")
    public int correctedCount;

    @SerializedName("userCount")
    public int userCount;

    @SerializedName("finishedCount")
    public int finishedCount;

    @SerializedName("showAssignOffline")
    public boolean showAssignOffline;

    @SerializedName("showDelete")
    public boolean showDelete;

    @SerializedName("content")
    public String content;

    @SerializedName("showCheck")
    public boolean showCheck;

    @SerializedName("createAt")
    public long createAt;

    public String getHomeworkId() {
        return homeworkId;
    }

    public String getHomeworkType() {
        return homeworkType;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * The homework's subject, from the "subject" key.
     */
    public String getSubjectType() {
        return subject;
    }

    public long getClazzId() {
        return clazzId;
    }

    public boolean isTerminated() {
        return terminated;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isShowAdjust() {
        return showAdjust;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public boolean isShowDelete() {
        return showDelete;
    }
}
