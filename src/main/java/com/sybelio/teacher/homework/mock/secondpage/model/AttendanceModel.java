/*
 * Holds one attendance load. loadAttendance sends a class and exam request through
 * TeacherApiDispatcher with an AttendanceCallback, which fills this object's package-private
 * fields. The getters hand out those same lists, so they read as empty until a successful response
 * arrives.
 */
package com.sybelio.teacher.homework.mock.secondpage.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.sybelio.teacher.api.ClazzExamParameterBuilder;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.MockAttendanceBean;
import com.sybelio.teacher.homework.mock.MockResultCallback;

import java.util.ArrayList;
import java.util.List;

public class AttendanceModel {

    /**
     * Rebuilt by AttendanceCallback on each success as exactly three entries, while the list
     * object itself is kept across loads.
     */
    List<SpannableString> titles = new ArrayList<SpannableString>();

    List<MockAttendanceBean.MockStudent> unSubmitStudents = new ArrayList<MockAttendanceBean.MockStudent>();
    List<MockAttendanceBean.MockStudent> submitStudents = new ArrayList<MockAttendanceBean.MockStudent>();
    List<MockAttendanceBean.MockStudent> unJoinStudents = new ArrayList<MockAttendanceBean.MockStudent>();

    public void loadAttendance(String classId, String examId, final MockResultCallback listener) {

        TeacherApiDispatcher.dispatch(new ClazzExamParameterBuilder(classId, examId), new AttendanceCallback(this, listener));
    }

    public List<MockAttendanceBean.MockStudent> getSubmitStudents() {
        return submitStudents;
    }

    public List<MockAttendanceBean.MockStudent> getUnJoinStudents() {
        return unJoinStudents;
    }

    public List<MockAttendanceBean.MockStudent> getUnSubmitStudents() {
        return unSubmitStudents;
    }

    public List<SpannableString> getTitles() {
        return titles;
    }

    /**
     * Sets the text from start up to end (exclusive) to 12 density-independent pixels, and the
     * span does not grow when text is inserted at either edge.
     */
    void applySizeSpan(SpannableString spannableString, int start, int end) {

        spannableString.setSpan(new AbsoluteSizeSpan(12, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
