/*
 * Callback pair through which a teacher confirm dialog reports which button was tapped, passing
 * itself and its data.
 */
package com.sybelio.teacher.view;

import android.app.Dialog;

/**
 * Buttons of a teacher confirm dialog; data is what the dialog was built with (null for plain
 * confirm dialogs).
 */
public interface OnTeacherCommonDialogBtnClickListenser {

	void onOkBtnClick(Dialog dialog, Object data);

	void onCloseBtnClick(Dialog dialog, Object data);
}
