/*
 * Links the integral exchange dialog to the presenter. The count picked in the dialog goes
 * unchanged to exchangeIntegral on the owning activity's presenter.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.ui;

import com.sybelio.teacher.personal.smartclass.classdetail.b.ClassDetailContract;

class ExchangeResultListener implements IntegralExchangeDialog.OnIntegralSelectedListener {

    final TeacherSmartClassDetailActivity activity;

    ExchangeResultListener(TeacherSmartClassDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIntegralSelected(int value) {
        ((ClassDetailContract.Presenter) activity.presenter).exchangeIntegral(value);
    }
}
