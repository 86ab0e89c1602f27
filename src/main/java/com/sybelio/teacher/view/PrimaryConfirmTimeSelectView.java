/*
 * Shows a homework confirmation panel with the save time, a total duration in minutes, an end time
 * the user can change through DeadlinePickerDialog, and a text field with a count of characters
 * left. Each formatter returns a display string and also stores a machine form in saveTimeValue or
 * endTimeValue, which the getters return with seconds appended. onFinishInflate looks up the child
 * views and fills them once. Later picks from the dialog update endTimeValue and the end-time
 * label.
 */
package com.sybelio.teacher.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.data.TeacherDataManager;
import com.sybelio.teacher.helper.DateUtil;
import com.sybelio.teacher.helper.DeadlinePickerDialog;

public class PrimaryConfirmTimeSelectView extends LinearLayout implements
		View.OnClickListener {

	/**
	 * Character budget for the content field; the count shown is this minus the text length, so 30
	 * characters show 70.
	 */
	private static final int DEFAULT_LIMIT = 100;

	private TextView saveTimeView;
	private TextView durationView;
	TextView endLineView;
	TextView indexView;
	EditText contentEdit;
	private View changeTimeView;
	/**
	 * Taken when the view is created; formatSaveTime turns it into both the label and
	 * saveTimeValue.
	 */
	private long saveTime = System.currentTimeMillis();
	private String saveTimeValue = "";
	/**
	 * End time as year-month-day then hours:minutes, with month and day unpadded; written by
	 * formatDefaultEndTime and formatTime.
	 */
	String endTimeValue = "";

	public PrimaryConfirmTimeSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrimaryConfirmTimeSelectView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		saveTimeView = (TextView) findViewById(R.id.primary_homework_save_time);
		durationView = (TextView) findViewById(R.id.primary_homework_duration);
		endLineView = (TextView) findViewById(R.id.primary_homework_time_endLine);
		contentEdit = (EditText) findViewById(R.id.primary_other_content_edit);
		indexView = (TextView) findViewById(R.id.index);

		changeTimeView = findViewById(R.id.prmary_homework_time_change);
		changeTimeView.setOnClickListener(this);

		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence strText, int arg1, int arg2,
					int arg3) {
				// Past 100 characters the count stops updating and keeps its last non-negative
				// value.
				Integer leftCount = DEFAULT_LIMIT - strText.length();
				if (leftCount >= 0) {
					indexView.setText(leftCount.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		// The end time defaults to 23:59 today until the dialog picks another.
		saveTimeView.setText(formatSaveTime(saveTime));
		endLineView.setText(formatDefaultEndTime());
		durationView.setText(getDurationText());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prmary_homework_time_change:
			// Opens with the current endTimeValue; the cast needs the view to sit in an Activity
			// context.
			DeadlinePickerDialog selectTime = new DeadlinePickerDialog(
					(Activity) getContext(), endTimeValue, false);
			selectTime.setOnTimeSelectListener(timeSelectListener);
			break;
		}
	}

	public String getContent() {
		String content = contentEdit.getText().toString();
		return content;
	}

	public String getSaveTimeValue() {
		// Appends seconds to the minute-precision value, giving hours:minutes:59.
		return saveTimeValue + ":59";
	}

	public String getEndTimeValue() {
		return endTimeValue + ":59";
	}

	private DeadlinePickerDialog.TabSelectListener timeSelectListener = new DeadlinePickerDialog.TabSelectListener() {
		@Override
		public void onTimeSelected(long selectTime) {
			// formatTime also rewrites endTimeValue, so getEndTimeValue returns the pick.
			String time = formatTime(selectTime);
			endLineView.setText(time);
		}
	};

	private String formatTime(long inputTime) {
		Time dateTime = new Time();

		// The current date is read first only to compare its year and day of year with the picked
		// time.
		dateTime.set(System.currentTimeMillis());
		int currentYear = dateTime.year;
		int currentYearDay = dateTime.yearDay;

		dateTime.set(inputTime);
		int destYear = dateTime.year;
		int destYearDay = dateTime.yearDay;
		int destMonth = dateTime.month;
		int destMonthDay = dateTime.monthDay;
		int destWeekDay = dateTime.weekDay;
		int destHour = dateTime.hour;
		int destMinute = dateTime.minute;
		endTimeValue = dateTime.year + "-" + (dateTime.month + 1) + "-"
				+ dateTime.monthDay + " " + padTwoDigits(destHour) + ":"
				+ padTwoDigits(destMinute);

		String timeInfo = "";
		// Same year and day gives the today label, and a day-of-year difference of 1 in the same
		// year gives the tomorrow label. Anything else shows month and day, including a pick on
		// the first day of the next year.
		if (currentYear == destYear && currentYearDay == destYearDay) {
			timeInfo = "今天" + "(" + DateUtil.WEEK_DAYS[destWeekDay] + ") "
					+ padTwoDigits(destHour) + ":" + padTwoDigits(destMinute);
		} else if (currentYear == destYear && destYearDay - currentYearDay == 1) {
			timeInfo = "明天" + "(" + DateUtil.WEEK_DAYS[destWeekDay] + ") "
					+ padTwoDigits(destHour) + ":" + padTwoDigits(destMinute);
		} else {
			// Time counts months from 0 to 11, hence the +1.
			timeInfo = destMonth + 1 + "月" + destMonthDay + "日" + "("
					+ DateUtil.WEEK_DAYS[destWeekDay] + ") " + padTwoDigits(destHour)
					+ ":" + padTwoDigits(destMinute);
		}
		return timeInfo;
	}

	private String padTwoDigits(int i) {
		// Zero-pads values under 10: 7 gives 07, 12 stays 12.
		return i >= 10 ? "" + i : "0" + i;
	}

	private String formatDefaultEndTime() {
		String date = "";
		Time dateTime = new Time();
		dateTime.set(System.currentTimeMillis());
		int currentWeekDay = dateTime.weekDay;
		endTimeValue = dateTime.year + "-" + (dateTime.month + 1) + "-"
				+ dateTime.monthDay + " " + "23:59";
		date = "今天(" + DateUtil.WEEK_DAYS[currentWeekDay] + ") 23:59";

		return date;
	}

	private String formatSaveTime(long inputTime) {
		String time = "";
		Time dateTime = new Time();
		dateTime.set(inputTime);
		saveTimeValue = dateTime.year + "-" + (dateTime.month + 1) + "-"
				+ dateTime.monthDay + " " + padTwoDigits(dateTime.hour) + ":"
				+ padTwoDigits(dateTime.minute);

		time = dateTime.year + "年" + (dateTime.month + 1) + "月"
				+ dateTime.monthDay + "日" + "(" + DateUtil.WEEK_DAYS[dateTime.weekDay]
				+ ") " + padTwoDigits(dateTime.hour) + ":"
				+ padTwoDigits(dateTime.minute);
		return time;
	}

	private String getDurationText() {
		// Divides the total duration by 60 and rounds up to whole minutes: 61 gives 1.02, shown as
		// 2.
		float minute = (float) TeacherDataManager.getInstance().getTotalDuration() / 60;
		int duration = (int) Math.ceil(minute);
		return duration + "分钟";
	}
}
