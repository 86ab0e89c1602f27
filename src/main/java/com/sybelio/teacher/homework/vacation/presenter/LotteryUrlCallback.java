/*
 * Second-button listener for the assignment result dialog, created only when the result carries a
 * lottery_url. A click has VacationConfirmPresenter open that URL in a web view, post an event and
 * finish the confirm screen.
 */
package com.sybelio.teacher.homework.vacation.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.bean.PrimaryTeacherVacationAssignResultInfo;

class LotteryUrlCallback implements AlertDialogFactory.OnButtonClickListener {
    final AssignResultCallback parent;
    final PrimaryTeacherVacationAssignResultInfo assignResult;
    
    LotteryUrlCallback(AssignResultCallback parent, PrimaryTeacherVacationAssignResultInfo info) {
        this.parent = parent;
        assignResult = info;
    }

    @Override
    public void onClick() {
        parent.presenter.openWebPage(assignResult.lottery_url);
    }    
}
