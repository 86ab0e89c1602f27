/*
 * Positive-button handler that hands the dialog's current selectedTime string, kept current by the
 * pickers' change callbacks, to the caller's OnResultListener.
 */
package com.sybelio.teacher.module.util;

import android.content.DialogInterface;

/**
 * Class: ConfirmClickListener Description: 确认按钮监听
 * 
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
	final DateTimePickerDialog	outer;
	final DateTimePickerDialog.OnResultListener callback;

	ConfirmClickListener(DateTimePickerDialog dd, DateTimePickerDialog.OnResultListener callback) {
		this.outer				= dd;
		this.callback			= callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.onResult(outer.selectedTime);
	}
};
