package com.sybelio.teacher.personal.smartclass.classdetail.presenter;

import com.sybelio.teacher.personal.smartclass.classdetail.c.ClassDetailModel;

/**
 * Handles the result of a bean exchange started by exchangeIntegral. Both outcomes close the loading
 * dialog first.
 */
class ExchangeCallback implements ClassDetailModel.IntegralCallback {

  final SmartClassDetailPresenter presenterRef;

  ExchangeCallback(SmartClassDetailPresenter ref) {
    this.presenterRef = ref;
  }

  @Override
  public void onSuccess(String result) {
    if (presenterRef.view != null) {
      presenterRef.view.setLoading(false);
      // closeExchangeDialog closes the exchange dialog; the class total shown afterwards is read from
      // the model.
      presenterRef.view.closeExchangeDialog(result);
      presenterRef.view.showMessage("兑换成功");
      presenterRef.view.showClassIntegral(presenterRef.model.getClazzIntegral());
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
