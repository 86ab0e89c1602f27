package com.sybelio.teacher.homework.vacation.callback;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.bean.TeacherClassDetail;

import java.util.ArrayList;

/**
 * VacationConfirmPresenter passes the formatted start time to showStartTime and the formatted
 * finish time to showEndTime.
 */
public interface ClassSelectView {
    void showLotteryDialog(String msg, AlertDialogFactory.OnButtonClickListener confirm, AlertDialogFactory.OnButtonClickListener cancel);
    void showStartTime(String dateText);
    void setClazzList(ArrayList<TeacherClassDetail> selectedClazzes);
    void showPlanDayText(String day);
    void showClazzDialog(String msg);
    void showLoading();
    void hideLoading();
    void showEndTime(String dateText);
}
