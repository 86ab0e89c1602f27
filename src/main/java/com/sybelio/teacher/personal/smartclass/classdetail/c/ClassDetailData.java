/*
 * Holds one class-detail response as parsed by Gson, with JSON keys mapped through SerializedName.
 * The repository caches one of these per subject and changes its integral counts in place after
 * exchanges and rewards.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.c;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sybelio.teacher.bean.SubjectItem;

import java.util.List;

public class ClassDetailData {

    @Expose
    @SerializedName(value = "current_subject")
    public String currentSubject;
    @Expose
    @SerializedName(value = "subject_list")
    public List<SubjectItem> subjectList;
    @Expose
    @SerializedName(value = "result")
    public String result;
    @Expose
    @SerializedName(value = "clazz_integral")
    public Integer clazzIntegral;
    @Expose
    @SerializedName(value = "teacher_auth_state")
    public Boolean teacherAuthState;
    @Expose
    @SerializedName(value = "teacher_integral_count")
    public Integer teacherIntegralCount;

    /**
     * Starts null and stays null when the key is absent. getStudentList in the repository returns
     * an empty list in that case.
     */
    @Expose
    @SerializedName(value = "student_list")
    public List<Student> studentList = null;
}
