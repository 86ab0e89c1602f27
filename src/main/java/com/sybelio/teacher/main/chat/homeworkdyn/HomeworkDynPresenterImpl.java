/*
 * Loads the homework feed for a type and subject from HomeworkDynRemoteRepository and delivers the
 * outcome to the view through HomeworkDynLoadCallback. setParams only stores the filter. Nothing
 * loads until refresh, which sends whatever type and subject were last set, or nulls if none were
 * set.
 */
package com.sybelio.teacher.main.chat.homeworkdyn;

import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;

public class HomeworkDynPresenterImpl implements HomeworkDynPresenter {
    private HomeworkDynRepository repository;
    /**
     * Package-private so HomeworkDynLoadCallback can reach the view.
     */
    HomeworkDynView view;
    private String subjectId;
    private String typeId;
    private TeacherPullToRefrushFrameLayout refreshLayout;  // 刷新

    public HomeworkDynPresenterImpl(HomeworkDynView view) {
        this.view = view;
        repository = new HomeworkDynRemoteRepository();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void refresh() {
        repository.load(typeId, subjectId, new HomeworkDynLoadCallback(this));
    }

    @Override
    public void setParams(String type, String subject) {
        this.typeId = type;
        this.subjectId = subject;
    }
}
