package com.sybelio.teacher.login;

import com.sybelio.library.dialog.DialogUtils;
import com.sybelio.utils.StringUtils;

class DialogConfirmListener implements DialogUtils.OnButtonClickListener {

	final ShowDialogRunnable parent;

	DialogConfirmListener(ShowDialogRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick() {
		// 如果传递过来确认文案则回调，否则直接关闭
		if (!StringUtils.isEmpty(parent.confirmText) && parent.activity.loginPresenter != null) {
			parent.activity.loginPresenter.viewDetail(parent.confirmText);
		}
		parent.activity.loader.dismiss();
	}
}
