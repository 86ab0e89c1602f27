/*
 * Serializable holder for one student's mobile number and name, read and written through plain
 * getters and setters.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;

/**
 * 老师获取班级学生列表消息体
 * 
 */

public class StudentDetailInfo implements Serializable {

    /**
     * No SerializedName here, so Gson matches the JSON key by the field name itself.
     */
    private String student_mobile;

    private String student_name;

    public String getStudent_mobile() {
        return student_mobile;
    }

    public void setStudent_mobile(String student_mobile) {
        this.student_mobile = student_mobile;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }
}
