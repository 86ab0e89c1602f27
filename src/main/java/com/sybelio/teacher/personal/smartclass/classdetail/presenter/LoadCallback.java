/*
 * Turns the result of a class detail load into view updates on the presenter it was built with. On
 * success it clears the loading or error state, then shows the students and the class total. It
 * shows the subject tabs only while the presenter's firstLoad flag is still true. On failure it
 * shows the error state with a message. Every view call is skipped once the view is gone.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.presenter;

import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.personal.smartclass.classdetail.c.ClassDetailData;
import com.sybelio.teacher.personal.smartclass.classdetail.c.ClassDetailModel;
import com.sybelio.teacher.personal.smartclass.classdetail.c.Student;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.List;

class LoadCallback implements ClassDetailModel.ClassDetailCallback {

  final SmartClassDetailPresenter presenterRef;

  LoadCallback(SmartClassDetailPresenter ref) {
    this.presenterRef = ref;
  }

  @Override
  public void onSuccess(ClassDetailData result) {
    if (presenterRef.view != null) {
      presenterRef.view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
      List<Student> items = result.studentList;
      presenterRef.view.showStudents(items);
      presenterRef.view.showClassIntegral(result.clazzIntegral);
      // 科目列表只在首次加载时显示
      if (presenterRef.firstLoad.get() == true) {
        presenterRef.view.showSubjects(result.subjectList, result.currentSubject);
      }
    }
    // The flag is cleared even when no view is attached, so a first load that finishes after
    // detach still uses it up.
    presenterRef.firstLoad.set(false);
  }

  @Override
  public void onFailure(int errorCode, String msg) {
    if (presenterRef.view != null) {
      // The shown text is chosen by NetworkErrorUtil from the error code and the message text.
      String message = NetworkErrorUtil.getErrorMessage(presenterRef.context, errorCode, msg);
      presenterRef.view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message);
    }
  }
}
