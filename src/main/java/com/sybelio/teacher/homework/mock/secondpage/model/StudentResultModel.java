/*
 * Holds one student-result load. loadStudentResults saves the class and exam ids and dispatches a
 * request, and StudentResultCallback writes the package-private fields that the getters return.
 * Before a successful load the strings are empty, items is empty and getSummarySpan returns null.
 */
package com.sybelio.teacher.homework.mock.secondpage.model;

import android.text.SpannableString;

import com.sybelio.teacher.api.MockPaperParameterBuilder;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.homework.mock.MockResultCallback;
import com.sybelio.teacher.homework.mock.bean.StudentListItem;

import java.util.ArrayList;
import java.util.List;

public class StudentResultModel {

    /**
     * Same list object for the model's lifetime, and each success clears and refills it.
     */
    List<StudentListItem> items = new ArrayList<StudentListItem>();

    String examName = "";
    String summaryText = "";
    SpannableString summarySpan;

    private String classId = "";
    private String examId = "";

    boolean single = false;

    public void loadStudentResults(String classId, String examId, final MockResultCallback listener){

        // Saved before the request, so getClassId and getExamId report the ids of the latest call
        // even if it fails.
        this.classId = classId;
        this.examId = examId;

        TeacherApiDispatcher.dispatch(new MockPaperParameterBuilder(classId, examId), new StudentResultCallback(this, listener));
    }

    public String getExamName() {
        return examName;
    }

    public String getSummaryText() {
        return summaryText;
    }

    public String getClassId() {
        return classId;
    }

    public String getExamId() {
        return examId;
    }

    public boolean isSingle() {
        return single;
    }

    public SpannableString getSummarySpan() {
        return summarySpan;
    }

    public List<StudentListItem> getItems() {
        return items;
    }
}
