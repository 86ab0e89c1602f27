/*
 * Wraps a reward callback so that a successful reward lowers the cached class integral, raises the
 * rewarded students' integrals and clears the current selection. The caller is notified only after
 * those steps, and nothing changes when the callback is null.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.c;

import java.util.ArrayList;
import java.util.List;

class SubmitCallbackAdapter implements ClassDetailModel.SubmitCallback {

    final ClassDetailRepository repository;
    final ClassDetailModel.SubmitCallback callback;
    final String studentIds;
    final int integralPerStudent;

    SubmitCallbackAdapter(ClassDetailRepository repository, ClassDetailModel.SubmitCallback callback, String studentIds, int integralPerStudent) {
        this.repository = repository;
        this.callback = callback;
        this.studentIds = studentIds;
        this.integralPerStudent = integralPerStudent;
    }

    @Override
    public void onSuccess(String result) {
        if (callback != null) {
            // Local updates run only when a detail is cached for the current subject and
            // studentIds is not empty. The caller is told of success either way.
            if (repository.detailsBySubject.get(repository.currentSubject.subject) != null && !"".equals(studentIds)) {
                String[] strings = studentIds.split(",");
                int stuCnt = strings.length;
                // The cost is the per-student amount times the number of comma-separated ids. For
                // example, "3,8,12" at 2 each takes 6 from the class.
                int totalCost = integralPerStudent * stuCnt;
                repository.detailsBySubject.get(repository.currentSubject.subject).clazzIntegral -= totalCost;
                // 修改学生的积分
                List<Student> list = repository.getStudents();
                // updateStudent with selected false removes from this same list, so the second
                // loop walks a snapshot instead of changing the list while iterating it.
                List<Student> copy = new ArrayList<>(list);
                for (int i = 0; i < list.size(); i++) {
                    Student student = list.get(i);
                    // A student counts as rewarded when the text of its userId occurs anywhere in
                    // studentIds.
                    if (studentIds.contains("" + student.userId)) {
                        student.integral += integralPerStudent;
                    }
                }
                for (Student student : copy) {
                    student.selected = false;
                    repository.updateStudent(student);
                }
            }
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        if (callback != null) {
            callback.onFailure(errorCode, msg);
        }
    }
}
