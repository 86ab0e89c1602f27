/*
 * Shows an AlertDialog holding a date picker and an optional 24-hour time picker, preset from a
 * "yyyy-MM-dd HH:mm" style string or from the current time, and reports the chosen moment as text.
 * show inflates the layout, calls initPickers and builds the dialog, then calls onDateChanged once
 * so that selectedTime and the title are set before any user edit. Both picker listeners lead into
 * onDateChanged, which rebuilds selectedTime from the pickers' current values; the confirm button
 * passes that string to the callback. show must run before any change callback, because
 * onDateChanged uses the pickers and the dialog that show assigns.
 */
package com.sybelio.teacher.module.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.sybelio.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DateTimePickerDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog dialog;
	/**
	 * Package-visible so that ConfirmClickListener can read it; it stays null until the first
	 * onDateChanged in show.
	 */
	String selectedTime;
	private String initialTime;		// 传入初始时间 格式为"yyyy-MM-dd HH:mm"
	private Activity activity;
	/**
	 * When false, the time picker is hidden and titles show only the date part, but hour and
	 * minute are still read from the hidden picker.
	 */
	private boolean showTime;	//是否显示Dialog时间
	
	public interface OnResultListener{
	      void onResult(String datetime);
	}
	
	public DateTimePickerDialog(Activity activity, String initialTime) {
		this(activity, initialTime, true);
	}
	
	public DateTimePickerDialog(Activity activity, String initialTime, boolean showTime) {
		this.activity = activity;
		this.initialTime 	= initialTime;
		this.showTime		= showTime;
	}
	
	public AlertDialog show(OnResultListener callback) {
		LayoutInflater inflater = activity.getLayoutInflater();
		LinearLayout dateTimeLayout = (LinearLayout) inflater.inflate(R.layout.teacher_time_pick_date_time, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);

		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		timePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
		// The pickers are preset before the time listener is attached, so setCurrentHour/Minute in
		// initPickers cannot reach onDateChanged while dialog is still null.
		initPickers(datePicker, timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);
		
		// initPickers has already filled initialTime if it was empty, so a space-separated value
		// is present here; title[0] is its date part.
		String title[] = initialTime.split(" ");
		dialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
				.setTitle(showTime ? initialTime : title[0])
				.setView(dateTimeLayout)
				.setPositiveButton("设置", new ConfirmClickListener(this, callback))
				.setNegativeButton("取消", new CancelClickListener(this)).show();

		// The arguments are ignored because onDateChanged reads the pickers directly; this call
		// must come after dialog is assigned.
		onDateChanged(null, 0, 0, 0);
		return dialog;
	}
	
	/**
	 * 初始化日期、时间选择器。yyyy-MM-dd
	 */
	public void initPickers(DatePicker datePicker, TimePicker timePicker) {
		// Serves only as the "now" fallback, and its GMT+8 zone decides the year, day, hour and
		// minute read from it.
		Calendar maxDate 	 = Calendar.getInstance();
		maxDate.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		
		Calendar today ;
		// A null or empty initialTime falls back to now, and initialTime is rewritten without zero
		// padding, so minute 7 appears as ":7".
		if (initialTime != null && !"".equals(initialTime)) {
			today =  parseCalendar(initialTime);
		} else {
			today = maxDate;
			initialTime	 = 	today.get(Calendar.YEAR)  + "-"
							+ (today.get(Calendar.MONTH) + 1)  + "-"
							+ today.get(Calendar.DAY_OF_MONTH) + " "
							+ today.get(Calendar.HOUR_OF_DAY) + ":"
							+ today.get(Calendar.MINUTE); 
		}
		// Calendar months are 0-based, as DatePicker expects; passing this registers onDateChanged
		// as the date listener.
		datePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
				today.get(Calendar.DAY_OF_MONTH), this);
		
		// Blocking descendant focus keeps the pickers' inner text fields from taking focus and
		// keyboard input.
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		timePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(today.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(today.get(Calendar.MINUTE));
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Rebuilds the value from picker state rather than from the callback arguments, so the
		// same code serves both date and time changes; the format drops the seconds that
		// getInstance carries.
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker
						.getCurrentMinute());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		selectedTime = sdf.format(calendar.getTime());
		
		String title[] = selectedTime.split(" ");
		dialog.setTitle(showTime ? selectedTime : title[0]);
	}
	
	/**
	 * 把标准的日期时间格式转化成日历格式
	 * @param datetimeStr 标准的日期时间格式 "2012-5-14 14:28"
	 */
	private Calendar parseCalendar(String datetimeStr) {
		// Splits at the first space, then the first '-' twice, then ':'. For example, the date
		// part "…-5-14" gives month "5" and day "14", and "14:28" gives hour 14 and minute 28. A
		// missing separator yields "", and then Integer.valueOf throws a NumberFormatException.
		Calendar calendar = Calendar.getInstance();
		String date 	= substringAround(datetimeStr, " ", "index", "front");
		String time 	= substringAround(datetimeStr, " ", "index", "back");
		
		String year 	= substringAround(date, "-", "index", "front");
		String monthDay = substringAround(date, "-", "index", "back");
		String month 	= substringAround(monthDay, "-", "index", "front");
		String day 		= substringAround(monthDay, "-", "index", "back");
		
		String hour 	= substringAround(time, ":", "index", "front");
		String minute  	= substringAround(time, ":", "index", "back");
		
		calendar.set(Integer.valueOf(year.trim()), Integer.valueOf(month.trim()) -1, Integer.valueOf(day.trim()),
					 Integer.valueOf(hour.trim()), Integer.valueOf(minute.trim()));	// 月份减一
		return calendar;
	}
	
	/**
	 * 设置日期范围
	 */
	private void setDateRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
		// Only acts when minYear is below maxYear and the picker exists; months are 0-based as in
		// Calendar.
		if (minYear < maxYear) {
			if (datePicker != null) {
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, minYear);
				calendar.set(Calendar.MONTH, minMonth);
				calendar.set(Calendar.DAY_OF_MONTH, minDay);
				
				datePicker.setMinDate(calendar.getTimeInMillis());
				
				calendar.set(Calendar.YEAR, maxYear);
				calendar.set(Calendar.MONTH, maxMonth);
				calendar.set(Calendar.DAY_OF_MONTH, maxDay);
				
				datePicker.setMaxDate(calendar.getTimeInMillis());
			}
		}
	} 

	/**
	 * "index" picks the first occurrence of secondPart, and any other value picks the last.
	 * "front" returns the text before it; anything else returns the text after, skipping one
	 * character. Not found gives "". For example, ("a-b-c", "-", "index", "back") gives "b-c".
	 */
	public static String substringAround(String content, String secondPart,
			String methodForPosition, String strices) {
		int id = -1;
		if (methodForPosition.equalsIgnoreCase("index")) {
			id = content.indexOf(secondPart);
		} else {
			id = content.lastIndexOf(secondPart);
		}
		String firstPart = "";
		if (strices.equalsIgnoreCase("front")) {
			if (id != -1) {
				firstPart = content.substring(0, id);
			}
		} else {
			if (id != -1) {
				firstPart = content.substring(id + 1, content.length());
			}
		}
		return firstPart;
	}
	
	

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// Sends time changes through the same rebuild as date changes.
		onDateChanged(null, 0, 0, 0);
	}
	
	/**
	 * 判断所选是否未来日期
	 */
	private boolean isFutureDate(DatePicker datePicker) {
		// Compares the selected date at midnight with the current moment, so only dates from
		// tomorrow onward count as future.
		Calendar today = Calendar.getInstance();
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), 0, 0, 0);
		// 选择的日期未来天数
		if (calendar.after(today))
			return true;
		return false;
	}
}
