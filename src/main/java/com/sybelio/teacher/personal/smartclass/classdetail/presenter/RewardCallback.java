package com.sybelio.teacher.personal.smartclass.classdetail.presenter;

import com.sybelio.teacher.R;
import com.sybelio.teacher.personal.smartclass.classdetail.c.ClassDetailModel;

/**
 * Handles the result of a reward submission started by rewardStudents. On success the class total,
 * the grid and the selected count are all redrawn from the model.
 */
class RewardCallback implements ClassDetailModel.SubmitCallback {

  final SmartClassDetailPresenter presenterRef;

  RewardCallback(SmartClassDetailPresenter ref) {
    this.presenterRef = ref;
  }

  @Override
  public void onSuccess(String msg) {
    if (presenterRef.view != null) {
      presenterRef.view.setLoading(false);
      presenterRef.view.showMessage(presenterRef.context.getString(R.string.chat_group_reward_success));
      presenterRef.view.showClassIntegral(presenterRef.model.getClazzIntegral());
      // The grid is drawn from getStudentList, while the selected count comes from the size of
      // getStudents.
      presenterRef.view.showStudents(presenterRef.model.getStudentList());
      presenterRef.view.showSelectedCount(presenterRef.model.getStudents().size());
    }
  }

  @Override
  public void onFailure(int errorCode, String msg) {
    if (presenterRef.view != null) {
      presenterRef.view.setLoading(false);
      presenterRef.view.showMessage(msg);
    }
  }

}
