/*
 * Serializable group record with a group id, a subject name, an integer status and lists of
 * CTStudent and CTTeacher; status and both lists can be replaced, while group id and subject name
 * have getters only.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CTGroup implements Serializable{

    /**
     * groupId : 181
     * subjectName : 英语
     * status : 1
     */
    private String groupId;
    private String subjectName;
    private int status;
    /**
     * This stays null until setStudents is called. The setter keeps the caller's list rather than
     * a copy, so later changes to that list show here.
     */
    private ArrayList<CTStudent> students;
    private ArrayList<CTTeacher> teachers;

    public ArrayList<CTStudent> getStudents() {
        return students;
    }

    public void setStudents(ArrayList<CTStudent> students) {
        this.students = students;
    }

    public ArrayList<CTTeacher> getTeachers() {
        return teachers;
    }

    public void setTeachers(ArrayList<CTTeacher> teachers) {
        this.teachers = teachers;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
