/*
 * Handles header clicks on the oral communication detail screen by passing a click at position 0
 * to the activity's presenter as a back request. Other positions do nothing.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication;

import com.sybelio.teacher.homework.normal.set.type.oralcommunication.contract.OralCommunicationDetailContract;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * 口语交际详情事件监听
 */
class DetailHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {
    final OralCommunicationDetailActivity activity;

    DetailHeaderListener(OralCommunicationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int position) {
        // The presenter field is cast to the detail contract's presenter, so the activity's
        // presenter must implement DetailPresenter or this click throws ClassCastException.
        if (position == 0) {
            ((OralCommunicationDetailContract.DetailPresenter) this.activity.presenter).handleBack();
        }
    }
}
