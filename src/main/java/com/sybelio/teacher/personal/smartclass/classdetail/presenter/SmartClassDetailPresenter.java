/*
 * Coordinates the class detail screen. It keeps the class id and current subject, and forwards
 * loads, subject changes, selections, exchanges and rewards to the shared ClassDetailRepository.
 * Each asynchronous result goes to LoadCallback, ExchangeCallback or RewardCallback, which read
 * this presenter's view, model, context and firstLoad directly. setClassId has to come before
 * refresh or any request, since classId is sent with each one. Detaching clears the repository
 * cache and resets its instance.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.personal.smartclass.classdetail.b.ClassDetailContract;
import com.sybelio.teacher.personal.smartclass.classdetail.c.ClassDetailRepository;
import com.sybelio.teacher.personal.smartclass.classdetail.c.Student;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Presenter for the class detail screen. It implements ClassDetailContract.Presenter and drives a
 * view typed as ClassDetailContract.View2.
 */
public class SmartClassDetailPresenter extends BasePresenter<ClassDetailContract.View2>
    implements ClassDetailContract.Presenter {

  // 记录科目信息
  private String subject = "";
  private long classId;
  /**
   * Shared with LoadCallback, which reads it to decide whether to show the subject tabs and sets
   * it to false after every successful load.
   */
  AtomicBoolean firstLoad = new AtomicBoolean(true);
  final ClassDetailRepository model = ClassDetailRepository.getInstance();

  @Override
  public void detachView() {
    super.detachView();
    model.clearCache();
    ClassDetailRepository.resetInstance();
  }

  public SmartClassDetailPresenter(Context context) {
    super(context);
  }

  @Override
  public void setClassId(long classId) {
    this.classId = classId;
  }

  @Override
  public void refresh() {
    // isNetwork is always true here, so the view is put into the loading state before every
    // refresh request.
    requestStudents(firstLoad, true);
  }

  @Override
  public void selectSubject(SubjectItem subjectItem) {
    // Stored so that later loads, exchanges and rewards are all sent for this subject.
    this.subject = subjectItem.subject;
    model.selectSubject(subjectItem);
    // The selected count is redrawn from the model right after the subject changes.
    view.showSelectedCount(model.getStudents().size());
  }

  private void requestStudents(final AtomicBoolean firstLoad, boolean isNetwork) {
    if (isNetwork) {
      view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
    }
    model.loadClassDetail(classId, subject, new LoadCallback(this));
  }

  @Override
  public void selectSubject(String subject) {
    // Wraps a bare subject string in a SubjectItem with only its subject field set, then reuses
    // the SubjectItem overload.
    SubjectItem subjectItem = new SubjectItem();
    subjectItem.subject = subject;
    selectSubject(subjectItem);
  }

  // 选中或者取消某个学生
  @Override
  public void updateStudent(Student student) {
    model.updateStudent(student);
    if (view != null) {
      view.showSelectedCount(model.getStudents().size());
    }
  }

  // 开始兑换积分
  @Override
  public void exchangeIntegral(int count) {
    if (view != null) {
      view.setLoading(true);
    }
    model.exchangeIntegral(classId, count, subject, new ExchangeCallback(this));
  }

  @Override
  public void rewardStudents() {
    if (!model.isTeacherAuthed()) {
      if (view != null) {
        view.showNoAuthDialog();
      }
    } else {
      if (view != null) {
        view.setLoading(true);
      }
      // Builds a comma-separated id list. For example, selected userIds 12 and 34 give "12,34,",
      // and the trailing comma is then deleted to get "12,34".
      StringBuilder ids = new StringBuilder();
      for (Student student : model.getStudents()) {
        ids.append(student.userId).append(",");
      }
      // With no student selected the string is empty, so no request is sent and the loading dialog
      // is closed again.
      if (!TextUtils.isEmpty(ids.toString())) {
        ids.deleteCharAt(ids.length() - 1);
        // The amount per student is read from the view's increment control.
        model.submitIntegral(classId, view.getIntegralCount(), ids.toString(), subject,
            new RewardCallback(this));
      } else if (view != null) {
        view.setLoading(false);
      }
    }
  }

  @Override
  public void openExchange() {
    if (!model.isTeacherAuthed()) {
      if (view != null) {
        view.showNoAuthDialog();
      }
    } else {
      // The exchange dialog is opened with the teacher's own integral count taken from the model.
      view.showExchangeDialog(model.getTeacherIntegralCount());
    }
  }

}
