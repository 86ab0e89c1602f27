/*
 * Takes the date string chosen in a DateTimePickerDialog, parses it with MINUTE_FORMAT into
 * publishTimeMillis, keeps the raw string, and shows the view's formatted date in publishTimeText.
 */
package com.sybelio.teacher.view;

import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;

class DateSetCallback
	implements DateTimePickerDialog.OnResultListener
{

	final HomeworkConfirmTimeSelectView view;

	DateSetCallback(HomeworkConfirmTimeSelectView view)
	{
		this.view = view;
	}

	@Override
	public void onResult(String str)
	{
		view.publishTimeMillis = DateUtils.parseToMillis(str, DateUtils.MINUTE_FORMAT);
		view.publishTimeString = str;
		view.publishTimeText.setText(view.getFormateDateForShow(view.publishTimeMillis));
	}
}
