/*
 * Negative-button handler for DateTimePickerDialog. Its onClick is empty, so cancelling only
 * closes the dialog and never calls the result callback.
 */
package com.sybelio.teacher.module.util;

import android.content.DialogInterface;

/**
 * Class: CancelClickListener Description: 取消按钮监听
 * 
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	final DateTimePickerDialog outer;

	CancelClickListener(DateTimePickerDialog dd) {
		this.outer = dd;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
};
