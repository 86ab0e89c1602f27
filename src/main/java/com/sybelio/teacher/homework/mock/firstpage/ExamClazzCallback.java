/*
 * Turns the class-list response into the model's subject and class choices, and picks the first
 * subject and its first class as the starting selection. Results are written straight into
 * ExamListModel's package fields, and then the presenter is told through MockResultCallback. A
 * response of another type, or one with a null bean, produces no callback at all.
 */
package com.sybelio.teacher.homework.mock.firstpage;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.MockExamClazzResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.MockExamClazzBean;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.homework.mock.MockResultCallback;

import java.util.ArrayList;
import java.util.List;

class ExamClazzCallback implements RequestCallback {

    final ExamListModel model;

    final MockResultCallback callback;

    ExamClazzCallback(ExamListModel model, MockResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (baseResponse instanceof MockExamClazzResponse) {
            MockExamClazzBean bean = ((MockExamClazzResponse) baseResponse).getExamClazzBean();
            if (bean != null) {
                List<MockExamClazzBean.ClazzListBeanX> subjects = bean.getClazz_list();
                // An empty or null subject list ends in CODE_LOAD_DATA instead of onLoaded, so the
                // exam list is not requested.
                if (subjects != null && subjects.size() > 0) {
                    MockExamClazzBean.ClazzListBeanX firstSubject = subjects.get(0);
                    model.subjectId = firstSubject.getSubject();
                    model.subjectName = firstSubject.getSubjectName();
                    // If the first subject has no classes, clazzId and clazzName keep their
                    // previous values, and ExamListModel.loadExams rejects them while they are
                    // still empty.
                    if (firstSubject.getClazzList() != null && firstSubject.getClazzList().size() > 0) {
                        MockExamClazzBean.ClazzListBeanX.ClazzListBean firstClazz = firstSubject.getClazzList().get(0);
                        model.clazzId = firstClazz.getClazzId() + "";
                        model.clazzName = firstClazz.getClassName();
                    }
                    // Example: math with classes 101 and 102 plus art with no classes gives two
                    // subject entries. Math maps to two class entries tagged with math's id, and
                    // art maps to an empty list rather than null. The starting selection is math
                    // and class 101.
                    for (MockExamClazzBean.ClazzListBeanX subject : subjects) {
                        model.subjects.add(new NameAndId(subject.getSubjectName(), subject.getSubject(), ""));
                        List<NameAndId> cls = new ArrayList<>();
                        for (MockExamClazzBean.ClazzListBeanX.ClazzListBean clazz : subject.getClazzList() != null
                                ? subject.getClazzList() : new ArrayList<MockExamClazzBean.ClazzListBeanX.ClazzListBean>()) {
                            cls.add(new NameAndId(clazz.getClassName(), clazz.getClazzId() + "", subject.getSubject()));
                        }
                        model.classesBySubject.put(subject.getSubject(), cls);
                    }
                    callback.onLoaded();
                } else {
                    callback.onError(MockResultCallback.CODE_LOAD_DATA, "没有班级");
                }
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        callback.onError(i, s);
    }
}
