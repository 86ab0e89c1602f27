/*
 * Takes the homework time chosen in a DateTimePickerDialog, finds its weekday, and shows the
 * string followed by the local weekday name in parentheses. It then logs a statistics event, and
 * any exception from building or logging that event is ignored.
 */
package com.sybelio.teacher.view;

import android.text.format.Time;

import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;

import org.json.JSONObject;

class WeekdayDateCallback
	implements DateTimePickerDialog.OnResultListener
{

	final HomeworkConfirmTimeSelectView view;

	WeekdayDateCallback(HomeworkConfirmTimeSelectView view)
	{
		this.view = view;
	}

	@Override
	public void onResult(String str)
	{
		Time t = new Time();
		t.set(DateUtils.parseToMillis(str, DateUtils.MINUTE_FORMAT));
		int weekDay = t.weekDay;
		view.homeworkTimeString = str;
		// Time.weekDay runs from 0 for Sunday to 6, so WEEKDAY_NAMES_LOCAL needs seven entries in
		// that order.
		view.homeworkTimeText.setText(view.homeworkTimeString.concat(" (").concat(DateUtils.WEEKDAY_NAMES_LOCAL[weekDay]).concat(")"));
		try
		{
			JSONObject successObj = new JSONObject();
			successObj.put("arrangement", "success");
			StatisticsHelper.logWithEtc("arrangement", "successful_change_time", successObj.toString());
		}
		catch (Exception e) { }
	}
}
