/*
 * View contract that the to-do list host implements so NotifyListPresenter can set the adapter,
 * show messages and dialogs, and hide progress.
 */
package com.sybelio.teacher.notify.view;

import android.widget.BaseAdapter;

public interface NotifyView {
	public void setAdapter(BaseAdapter adapater);

	public void showMessage(String content);

	public void showDialog(boolean isLoadDialog, boolean isShowCancleButton, String content);

	public void hideProgress();
}
