/*
 * Receives the grade list requested by ClassSelectPresenter.loadData. On success it clears the
 * loading state, shows the grades, marks earlier selections through onGradesLoaded and then
 * selects the grade matching the presenter's gradeLevel. On failure it shows a message built by
 * NetworkErrorUtil. Both paths do nothing once the view is detached.
 */
package com.sybelio.teacher.register.classselect;

import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.bean.GradeDetailInfo;
import com.sybelio.teacher.register.schooldata.ClassDetailSource;

import java.util.List;

/**
 * 年级列表回调
 */

class GradeCallback implements ClassDetailSource.GradeListCallback {

    final ClassSelectPresenter presenter;

    GradeCallback(ClassSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<GradeDetailInfo> gradeDetailInfoList) {
        if (presenter.view != null) {
            presenter.view.showResult(true, null);

            // onGradesLoaded has to run before selectCurrentGrade, so that marks are set in every
            // grade before the current grade's classes are shown.
            presenter.view.showGrades(gradeDetailInfoList);

            //加载并显示
            presenter.onGradesLoaded(gradeDetailInfoList);
            //选中该级别年级，并显示
            presenter.selectCurrentGrade(gradeDetailInfoList);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (presenter.view != null) {
            //获取网络错误信息
            String errorMessage = NetworkErrorUtil.getErrorMessage(presenter.context, errorCode, errorMsg);

            presenter.view.showResult(false, errorMessage);
        }
    }
}
