/*
 * Declares the data operations behind the class detail screen, and each server result comes back
 * through one of three two-method callbacks. It is implemented by a caching repository and by the
 * remote source that the repository delegates to. Only the repository keeps subject selection and
 * the selected-student list in memory.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.c;

import com.sybelio.teacher.bean.SubjectItem;

import java.util.List;

/**
 * model
 */
public interface ClassDetailModel {

    interface ClassDetailCallback {
        void onSuccess(ClassDetailData data);

        void onFailure(int errorCode, String msg);
    }

    interface SubmitCallback {
        void onSuccess(String result);

        void onFailure(int errorCode, String msg);
    }

    interface IntegralCallback {
        void onSuccess(String result);

        void onFailure(int errorCode, String msg);
    }

    void selectSubject(SubjectItem currentSubject);

    void loadClassDetail(long classId, String subject, ClassDetailCallback callback);

    void updateStudent(Student student);

    List<Student> getStudents();

    void exchangeIntegral(long classId, int integralCnt, String subject, IntegralCallback callback);

    /**
     * studentIds is a comma-separated list of student ids, such as "3,8,12". integralCnt is the
     * amount for each student.
     */
    void submitIntegral(long classId, int integralCnt, String studentIds, String subject, SubmitCallback callback);

}
