/*
 * Collects student names from a bundle's parcelable student list.
 */
package com.sybelio.teacher.homework.mock.situation.model;

import android.os.Bundle;

import com.sybelio.teacher.bean.MockAttendanceBean;

import java.util.ArrayList;
import java.util.List;

public class StudentNameStore {
    private List<String> studentNames = new ArrayList<>();


    /**
     * Names are appended, so a second call adds them again; the bundle must hold the list, or the
     * loop fails on null.
     */
    public void loadStudentNames(Bundle arguments){
        ArrayList<MockAttendanceBean.MockStudent> students = arguments.getParcelableArrayList("key_student_INFO");
        for (MockAttendanceBean.MockStudent student : students) {
            studentNames.add(student.studentName);
        }
    }


    public List<String> getStudentNames(){
        return studentNames;
    }
}
