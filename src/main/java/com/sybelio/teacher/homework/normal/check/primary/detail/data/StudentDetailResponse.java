/*
 * Gson model of a homework's student statistics: a success flag and one detail object. That object
 * holds class-wide counts, averages, flags and URLs, a per-student record list and a
 * diagnosis-habit list. Most fields are boxed Boolean or Integer, so a key missing from the JSON
 * leaves null instead of false or 0, and unboxing such a field throws NullPointerException.
 * Several URL and text fields are typed Object and take whatever JSON type arrives.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录所有学生的答题详情
 */
public class StudentDetailResponse implements Serializable {
    /**
     * Boxed, so it is null when the key is absent; test it with Boolean.TRUE.equals(success)
     * instead of unboxing.
     */
    @Expose
    @SerializedName("success")
    public Boolean success;
    @Expose
    @SerializedName("appNewHomeworkStudentDetail")
    public HomeworkStatistics detail;

    public class HomeworkStatistics implements Serializable {
        @Expose
        @SerializedName("hid")
        public String homeworkId;
        /**
         * Primitive long, so a missing key leaves 0 instead of null, unlike the boxed counts
         * below.
         */
        @Expose
        @SerializedName("entTime")
        public long endTime;
        @Expose
        @SerializedName("averScore")
        public String averScore;
        /**
         * Typed Object while averScoreStr is a String. Gson stores a JSON number here as a Double,
         * so 12 reads back as 12.0.
         */
        @Expose
        @SerializedName("averDurationStr")
        public Object averDurationStr;
        @Expose
        @SerializedName("totalScore")
        public Integer totalScore;
        @Expose
        @SerializedName("totalDuration")
        public Integer totalDuration;
        @Expose
        @SerializedName("finishedNum")
        public Integer finishedNum;
        @Expose
        @SerializedName("unfinishedNum")
        public Integer unfinishedNum;
        @Expose
        @SerializedName("shareReportUrl")
        public Object shareReportUrl;
        @SerializedName("detailUrl")
        public String detailUrl;
        @Expose
        @SerializedName("showCorrect")
        public Boolean showCorrect;
        @Expose
        @SerializedName("unfinishedCorrectNum")
        public Integer unfinishedCorrectNum;
        @Expose
        @SerializedName("finishCorrectNum")
        public Integer finishCorrectNum;
        @Expose
        @SerializedName("unMarkNum")
        public Integer unMarkNum;
        @Expose
        @SerializedName("averScoreStr")
        public String averScoreStr;
        @Expose
        @SerializedName("averDuration")
        public Integer averDuration;
        @Expose
        @SerializedName("correctUrl")
        public Object correctUrl;
        @Expose
        @SerializedName("showUrgeFinishHomework")
        public Boolean showUrgeFinishHomework;
        @Expose
        @SerializedName("showUrgeCorrectHomework")
        public Boolean showUrgeCorrectHomework;
        @Expose
        @SerializedName("showCheckHomework")
        public Boolean showCheckHomework;
        @Expose
        @SerializedName("checkHomeworkUrl")
        public Object checkHomeworkUrl;
        @Expose
        @SerializedName("checked")
        public Boolean checked;
        @Expose
        @SerializedName("homeworkDuration")
        public Integer homeworkDuration;
        /**
         * An instance created with new starts with an empty list here. diagnosisHabits below has
         * no initializer and stays null when its key is absent.
         */
        @Expose
        @SerializedName("studentDetails")
        public List<StudentRecord> studentDetails = new ArrayList<StudentRecord>();
        @SerializedName("diagnosisHabits")
        public ArrayList<SymptomInfo> diagnosisHabits;
    }

    /**
     * One student's row. studentId is a primitive long, so a missing sid gives 0, while score and
     * the flags are boxed and give null.
     */
    public class StudentRecord implements Serializable {
        @Expose
        @SerializedName("sid")
        public long studentId;
        @Expose
        @SerializedName("sname")
        public String studentName;
        @Expose
        @SerializedName("scoreStr")
        public String scoreStr;
        @Expose
        @SerializedName("score")
        public Integer score;
        @Expose
        @SerializedName("durationStr")
        public String durationStr;
        @Expose
        @SerializedName("duration")
        public long duration;
        @Expose
        @SerializedName("correctRate")
        public String correctRate;
        @Expose
        @SerializedName("finishStr")
        public String finishStr;
        @Expose
        @SerializedName("correctInfo")
        public String correctInfo;
        @Expose
        @SerializedName("finished")
        public Boolean finished;
        @Expose
        @SerializedName("repair")
        public Boolean repair;
        @Expose
        @SerializedName("needCorrect")
        public Boolean needCorrect;
        @Expose
        @SerializedName("finishCorrect")
        public Boolean finishCorrect;
        @Expose
        @SerializedName("personReportUrl")
        public String personReportUrl;
        @Expose
        @SerializedName("finishAt")
        public Object finishAt;
        /**
         * Each element is whatever Gson finds: a String, Double, Boolean, List or map.
         */
        @Expose
        @SerializedName("typeInfo")
        public List<Object> typeInfo = new ArrayList<Object>();
    }

    /**
     * Static nested with field defaults, so Gson's no-arg construction keeps "..." and -1 for any
     * key the JSON omits. A -1 in number separates an omitted count from a sent 0.
     */
    public static class SymptomInfo implements Serializable {
        @SerializedName("symptom_id")
        public String symptomId;
        @SerializedName("symptom_name")
        public String symptomName = "...";
        @SerializedName("category")
        public String category = "...";
        @SerializedName("number")
        public int number = -1;
    }
}
