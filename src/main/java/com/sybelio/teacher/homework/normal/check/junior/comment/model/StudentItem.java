/*
 * A mutable score group: the presenter creates it with a score and appends students, and the
 * adapter reads both fields directly.
 */
package com.sybelio.teacher.homework.normal.check.junior.comment.model;

import com.sybelio.teacher.bean.TeacherHomeworkStudentInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The finished students of a homework who got one score.
 */
public class StudentItem {

    public int score;

    /**
     * Starts empty and is filled by appending, so it is never null.
     */
    public List<TeacherHomeworkStudentInfoItem> students = new ArrayList<TeacherHomeworkStudentInfoItem>();

    public StudentItem(int score) {
        this.score = score;
    }
}
