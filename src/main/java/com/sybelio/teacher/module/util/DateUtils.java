/*
 * Static helpers that parse, format and describe dates and durations as Chinese display text. Each
 * call builds a new SimpleDateFormat in the default locale and zone, except formatDeadline, which
 * counts calendar days in GMT+8. Relative descriptions compare the year and day of year of now
 * with those of the given millis using android.text.format.Time. Several helpers chain:
 * formatRelativeMinutes falls back to formatRecentDate, formatMillisDeadline to formatDeadline,
 * and formatDateTitle to formatToday. Most methods catch parse errors, print them, and return a
 * default such as 0, "" or null.
 */
package com.sybelio.teacher.module.util;

import android.text.format.Time;

import com.sybelio.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public static final int DAYS_IN_WEEK = 7;

	/**
	 * These format fields are not final, so assigning them elsewhere changes the defaults used by
	 * convertDateFormat and getWeekday.
	 */
	public static String DATE_FORMAT = "yyyy-MM-dd";

	public static String SHORT_DATE_FORMAT = "MM-dd";

	public static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static String TIME_FORMAT = "HH:mm:ss";

	public static String SHORT_DATE_TIME_FORMAT = "MM-dd HH:mm";

	public static String MINUTE_FORMAT = "yyyy-MM-dd HH:mm";

	public static String COMPACT_DATE_TIME_FORMAT = "yyyyMMddHHmmss";

	public static final String SOURCE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static final String DEADLINE_TIME_PATTERN = "MM月dd日 HH:mm";

	public static String[] WEEKDAY_NAMES_EN = { "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THRUSDAY", "FRIDAY", "SATURDAY" };

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so SUNDAY (1) maps to index 0.
	 */
	public static String[] WEEKDAY_NAMES_LOCAL = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * 获得现在的时间。
	 * formatNow(DATE_TIME_FORMAT)
	 * 
	 * @param format
	 *            时间格式串
	 * @return String 按格式串描述的当前时间
	 */
	public static String formatNow(String format) {
		Date dateNow = new Date();
		SimpleDateFormat ft = new SimpleDateFormat(format);
		return ft.format(dateNow);
	}

	/**
	 * 将固定格式的时间字符串转化为指定格式的字符串。
	 * 
	 * @param dateTime
	 *            原时间字符串
	 * @param dateTimeFormat
	 *            原时间的格式串
	 * @param targetDateTimeFormat
	 *            目标时间格式串
	 * @return 目标时间格式串描述的时间字符串
	 */
	public static String convertDateFormat(String dateTime, String dateTimeFormat, String targetDateTimeFormat) {
		// Null or empty input is returned unchanged; an empty source or target format falls back
		// to DATE_TIME_FORMAT.
		if (dateTime != null && !dateTime.equals("")) {
			if (dateTimeFormat == null || dateTimeFormat.equals("")) {
				dateTimeFormat = DATE_TIME_FORMAT;
			}
			if (targetDateTimeFormat == null || targetDateTimeFormat.equals("")) {
				targetDateTimeFormat = DATE_TIME_FORMAT;
			}

			SimpleDateFormat ft1 = new SimpleDateFormat(dateTimeFormat);

			SimpleDateFormat ft2 = new SimpleDateFormat(targetDateTimeFormat);
			Date t = null;
			try {
				t = ft1.parse(dateTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return ft2.format(t);
		}
		return dateTime;
	}

	/**
	 * 获得时间对应的星期
	 * 
	 * @param dateTime
	 *            时间
	 * @param dateTimeFormat
	 *            时间格式串 DATE_TIME_FORMAT
	 * @return 星期日-星期六
	 */
	public static String getWeekday(String dateTime, String dateTimeFormat) {
		String weekday = "";
		// Empty input or a parse failure leaves the result as "".
		if (dateTime != null && !dateTime.equals("")) {
			if (dateTimeFormat == null || dateTimeFormat.equals("")) {
				dateTimeFormat = DATE_TIME_FORMAT;
			}

			SimpleDateFormat ft1 = new SimpleDateFormat(dateTimeFormat);

			try {
				Date t = ft1.parse(dateTime);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(t);
				int weekIdx = calendar.get(Calendar.DAY_OF_WEEK);
				if (weekIdx >= Calendar.SUNDAY && weekIdx <= Calendar.SATURDAY)
					weekday = WEEKDAY_NAMES_LOCAL[weekIdx - 1];
				else
					weekday = null;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return weekday;
	}

	/**
	 * 获得时间的星期
	 * 
	 * @param date
	 *            时间的毫秒数
	 * @return 星期日-星期六
	 */
	public static String getWeekday(long date) {
		String weekday = "";
		try {
			Date dateNow = new Date(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dateNow);
			int weekIdx = calendar.get(Calendar.DAY_OF_WEEK);
			if (weekIdx >= Calendar.SUNDAY && weekIdx <= Calendar.SATURDAY)
				weekday = WEEKDAY_NAMES_LOCAL[weekIdx - 1];
			else
				weekday = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weekday;
	}

	/**
	 * Empty input and unparseable input both return 0.
	 */
	public static long parseToMillis(String datetime, String format) {
		if (StringUtils.isEmpty(datetime)) {
			return 0;
		}

		SimpleDateFormat sdfSource = new SimpleDateFormat(format);

		long millis = 0;
		try {
			Date date = sdfSource.parse(datetime);
			millis = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millis;
	}

	/**
	 * 返回格式化的时间
	 * 
	 * @param millis
	 *            毫秒数表示的时间
	 * @param datetimeFormat
	 *            时间格式串 DATE_TIME_FORMAT
	 * @return 按照时间格式串描述的时间字符串
	 */
	public static String formatMillisString(String millis, String datetimeFormat) {
		// Long.parseLong sits outside the try, so a non-numeric string propagates a
		// NumberFormatException.
		if (StringUtils.isEmpty(millis)) {
			return "";
		}
		String result = "";
		Date date = new Date(Long.parseLong(millis));
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(datetimeFormat);
			result = sdf.format(date);
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		return result;
	}

	public static String formatMillis(long date, String format) {
		String dateStr = null;
		try {
			Date dateNow = new Date(date);
			SimpleDateFormat ft = new SimpleDateFormat(format);
			dateStr = ft.format(dateNow);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateStr;
	}

	public static String formatRelativeMinutes(long time) {
		// offset is in seconds. A time in the future or now counts as within one minute; 150 gives
		// "2分钟内", 3 h 59 min gives 3 hours, and 4 hours or more falls back to formatRecentDate.
		int offset = (int) ((System.currentTimeMillis() - time) / 1000);
		String msg = "";
		if (offset <= 0) {
			msg = "1分钟内";
		} else if (offset < 60) { // 一分钟内
			msg = "1分钟内";
		} else if (offset / 60 < 60) { // 几分钟内
			msg = offset / 60 + "分钟内";
		} else if (offset / 3600 < 4) { // 几小时
			msg = offset / 3600 + "小时内";
		} else {
			msg = formatRecentDate(time);
		}
		return msg;
	}

	/**
	 * 将秒数转成分秒类型
	 * 
	 * @param presecond
	 *            秒数
	 * @return *:**格式的字符串
	 * */
	public static String formatMinuteSecond(int presecond) {
		String clockSecond = null;
		// Only 0 to 3599 seconds are formatted, and anything else gives "00:00"; for example, 125
		// gives "02:05".
		if (presecond >= 3600 || presecond < 0) {
			clockSecond = "00:00";
		} else {
			int pre = presecond / 60;
			if (pre < 10) {
				clockSecond = "0" + pre + ":";
			}
			if (pre >= 10) {
				clockSecond = pre + ":";
			}
			int lastsecond = presecond % 60;
			if (lastsecond < 10) {
				clockSecond += "0" + lastsecond;
			}
			if (lastsecond >= 10) {
				clockSecond += lastsecond;
			}
		}
		return clockSecond;
	}

	/**
	 * 格式化成分钟、小时、天数等。
	 * 
	 * @param seconds
	 *            分钟数
	 * @return String形如1天1小时6分钟
	 */
	public static String formatMinutesHours(long seconds) {
		// Values up to 60 are printed as-is with 分钟. Larger values are split by 60, and a quotient
		// over 24 is split again by 24; for example, 1500 gives 25 and 0, then 1 and 1, printed as
		// "1天1小时0分钟".
		String result = "";
		if (seconds > 60) {
			int minutes = (int) (seconds / 60);
			int leftSeconds = (int) (seconds % 60);
			if (minutes > 24) // 超过1天
			{
				int hours = minutes / 24;
				minutes = minutes % 24;
				result = hours + "天" + minutes + "小时" + leftSeconds + "分钟";
			} else {
				result = minutes + "小时" + leftSeconds + "分钟";
			}
		} else {
			result = seconds + "分钟";
		}
		return result;
	}

	// 将秒数转为形如3小时12分钟20秒的字符串
	public static String formatSecondsDuration(long seconds) {
		String result = "";
		// For example, 3725 gives 62 minutes and 5 seconds, then "1小时2分钟5秒". Exactly 60 prints
		// "60秒", and exactly 3600 keeps minutes at 60 and prints "60分钟0秒".
		if (seconds > 60) {
			int minutes = (int) (seconds / 60);
			int leftSeconds = (int) (seconds % 60);
			if (minutes > 60) // 超过1小时
			{
				int hours = minutes / (60);
				minutes = minutes % (60);
				result = hours + "小时" + minutes + "分钟" + leftSeconds + "秒";
			} else {
				result = minutes + "分钟" + leftSeconds + "秒";
			}
		} else {
			result = seconds + "秒";
		}
		return result;
	}

	public static String formatDurationClock(long duration) {
		StringBuffer result = new StringBuffer();

		int minute = 0;
		int second = 0;
		int hour = 0;
		// ms holds whole seconds of the millisecond duration. For example, 3,725,000 gives 3725,
		// then minute 62, which splits into hour 1 and minute 2 for "01:02:05". The hour is
		// omitted when it is 0, and the minute is always shown.
		long ms = duration / 1000;
		if (ms < 60) {
			second = (int) (ms % 60);
		} else {
			minute = (int) (ms / 60);
			second = (int) (ms % 60);
			if (minute > 60) {
				hour = (int) (minute / 60);
				minute = minute % 60;
			}
		}

		if (hour < 10 && hour > 0) {
			result.append("0").append(hour).append(":");
		} else if (hour >= 10) {
			result.append(hour).append(":");
		}

		if (minute < 10 && minute >= 0) {
			result.append("0").append(minute).append(":");
		} else if (minute >= 10) {
			result.append(minute).append(":");
		}

		if (second < 10 && second >= 0) {
			result.append("0").append(second);
		} else if (second >= 10) {
			result.append(second);
		}

		return result.toString();
	}

	// 向上取整 不满1分钟按照1分钟计算
	public static String formatMinutesRoundUp(long seconds) {
		String result = "";

		// Anything up to 60, including 0, gives "1分钟"; 61 rounds up to "2分钟".
		if (seconds > 60) {
			int minutes = (int) (seconds / 60);
			int leftSeconds = (int) (seconds % 60);
			if (leftSeconds > 0) {
				minutes++;
			}
			result = minutes + "分钟";
		} else {
			result = "1分钟";
		}
		return result;
	}

	public static String formatHoursMinutes(long seconds) {
		// The input is split by 60 into the 时 and 分 parts; for example, 125 gives "2时5分", and 0
		// gives "".
		int hours = (int) (seconds / 60);
		int minutes = (int) (seconds % 60);
		return (hours == 0 ? "" : hours + "时") + (minutes == 0 ? "" : minutes + "分");
	}

	public static String formatRecentDate(long time) {
		// Uses the year and day of year in the default zone, so yesterday is detected only within
		// the same calendar year; across a year boundary the full date is shown.
		Time now = new Time();
		now.set(System.currentTimeMillis());

		int cur_year = now.year;
		int cur_day = now.yearDay;

		now.set(time);
		int publishYear = now.year;
		int publishDay = now.yearDay;

		if (publishYear == cur_year) {
			if (cur_day - publishDay == 1) {
				return "昨天  " + formatMillis(time, "HH:mm");
			}
			if (publishDay - cur_day == 0) {
				return "" + formatMillis(time, "HH:mm");
			}
			return formatMillis(time, "MM-dd hh:mm");
		} else {
			return formatMillis(time, "yyyy-MM-dd");
		}
	}

	/**
	 * 获得相对的日期表示。
	 * 
	 * @param time
	 *            时间毫秒数
	 * @return 今天周日，周二，周六，周一...
	 */
	public static String formatRelativeDate(long time) {
		Time now = new Time();
		now.set(System.currentTimeMillis());

		int cur_year = now.year;
		int cur_day = now.yearDay;

		now.set(time);
		int publishYear = now.year;
		int publishDay = now.yearDay;

		if (publishYear == cur_year) {
			// One to seven days earlier in the same year gives "MM-dd" plus the weekday, the same
			// day gives the today text plus the weekday, and anything else gives the full date.
			if (cur_day - publishDay >= 1 && cur_day - publishDay <= 7) {
				return formatMillis(time, SHORT_DATE_FORMAT).concat(" ").concat(getWeekday(new Date(time)));
			}
			if (publishDay - cur_day == 0) {
				return "今天 ".concat(getWeekday(new Date(time)));
			}
			return formatMillis(time, DATE_FORMAT);
		} else {
			return formatMillis(time, DATE_FORMAT);
		}
	}

	/**
	 * 如果日期时间为今天，则返回“今天”两个汉字。
	 */
	public static String formatToday(long time) {
		Time now = new Time();
		now.set(System.currentTimeMillis());
		int cur_year = now.year;
		int cur_day = now.yearDay;

		now.set(time);
		int publishYear = now.year;
		int publishDay = now.yearDay;

		// Same year and day of year in the default zone means today; otherwise the yyyy-MM-dd date
		// is returned.
		if (publishYear == cur_year && cur_day == publishDay) {
			return "今天";
		}
		return formatMillis(time, DATE_FORMAT);
	}

	/**
	 * 获得相对于当前时间的还有xx天的时间表示。
	 * 
	 * @param time
	 *            毫秒数表示的时间
	 * @param datetimeFormat
	 *            时间格式串
	 */
	public static String formatMillisDeadline(long time, String datetimeFormat) {
		// The empty format makes formatDeadline read the string back with Long.parseLong.
		return formatDeadline(time + "", "", datetimeFormat);
	}

	/**
	 * 返回带截止时间的提示字符。
	 * 
	 * @param time
	 *            时间字符串
	 * @param format
	 *            时间字符串的格式
	 * @param datetimeFormat
	 *            定义输出时间格式
	 * @return 相对于当前时间的带截止含义的提示，如不足1小时截止、多少小时后截止、
	 *         多少天后截止、时间字符串+截止
	 */
	public static String formatDeadline(String time, String format, String datetimeFormat) {
		String result = null;
		try {
			long lt;
			if (format == null || format.equals("")) {
				lt = Long.parseLong(time);
			} else {
				lt = parseToMillis(time, format);
			}
			// curTime is reused to hold the deadline, so expireDays is the difference in GMT+8 day
			// of year, and st and sm are the deadline's hour and minute minus now's.
			Time curTime = new Time("GMT+8");
			curTime.set(System.currentTimeMillis());
			int curDay = curTime.yearDay;

			curTime.set(lt);
			int publishDay = curTime.yearDay;
			int expireDays = publishDay - curDay;

			Time now = new Time("GMT+8");
			now.setToNow();

			int st = curTime.hour - now.hour;
			int sm = curTime.minute - now.minute;

			// Same day: a past deadline is shown as closed; otherwise whole hours remain, reduced
			// by one when the minutes do not make up an hour. For example, now 10:40 and a 14:20
			// deadline give st 4 and sm -20, so 3 hours. Now 10:20 and 11:10 give under one hour.
			if (expireDays == 0) {
				if (lt < System.currentTimeMillis()) {
					result = "已截止";
				} else if (st != 0 && (st != 1 || sm >= 0)) {
					if (sm <= 0) {
						st = st - 1;
					}
					result = "".concat(String.valueOf(st)).concat("小时后截止");
				} else {
					result = "不足1小时截止";
				}
			} else if (expireDays >= 1 && expireDays <= 30) {
				// 一月内
				if (expireDays == 1) {
					if (st <= 0 && sm < 0) {
						st = st + 24;
						st = st - 1;
						if (st == 0) {
							result = "不足1小时截止";
						} else {
							result = String.valueOf(st).concat("小时后截止");
						}
					} else if (st < 0 && sm > 0) {
						st = st + 24;
						result = String.valueOf(st).concat("小时后截止");
					} else {
						result = "1天后截止";
					}
				} else {
					// Two to thirty days show a day count. Other differences are formatted with
					// datetimeFormat plus 截止, falling back to MM-dd from the millis when that
					// conversion throws.
					result = String.valueOf(expireDays).concat("天后截止");
				}
			} else {
				try {
					result = convertDateFormat(time, format, datetimeFormat).concat("截止");
				} catch (Exception e) {
					result = formatMillis(Long.parseLong(time), SHORT_DATE_FORMAT).concat("截止");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * True for an earlier year or an earlier day of the same year; today and later return false.
	 */
	public static boolean isBeforeToday(long time) {
		Time now = new Time();
		now.set(System.currentTimeMillis());
		int cur_day = now.yearDay;
		int cur_year = now.year;

		now.set(time);
		int publishDay = now.yearDay;

		if (now.year < cur_year || (now.year == cur_year && cur_day - publishDay >= 1)) {
			return true;
		}
		return false;
	}

	/**
	 * The input is in milliseconds. For example, 3,725,000 gives "01:02:05", and under an hour the
	 * format is "mm:ss".
	 */
	public static String formatSecondsHms(int msec) {
		int s = msec / 1000;
		int m = s / 60;
		s = s % 60;
		int h = m / 60;
		m = m % 60;
		if (h > 0) {
			return String.format("%02d:%02d:%02d", h, m, s);
		} else {
			return String.format("%02d:%02d", m, s);
		}
	}

	/**
	 * The same layout with seconds as input; for example, 125 gives "02:05" and 3725 gives
	 * "01:02:05".
	 */
	public static String formatSecondsMinutes(int seconds) {
		int m = seconds / 60;
		int s = seconds % 60;
		int h = m / 60;
		m = m % 60;
		if (h > 0) {
			return String.format("%02d:%02d:%02d", h, m, s);
		} else {
			return String.format("%02d:%02d", m, s);
		}
	}

	public static String getWeekday(Date date) {
		String weekday = "";
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int weekIdx = calendar.get(Calendar.DAY_OF_WEEK);
		if (weekIdx >= Calendar.SUNDAY && weekIdx <= Calendar.SATURDAY)
			weekday = WEEKDAY_NAMES_LOCAL[weekIdx - 1];
		else
			weekday = null;
		return weekday;
	}

	/**
	 * For example, 125 gives 02'05"; a negative part prints "00".
	 */
	public static String formatMinutesSecondsQuote(int sec) {
		int m = sec / 60;
		int s = sec % 60;
		StringBuffer sb = new StringBuffer();
		if (m >= 0 && m < 10) {
			sb.append("0").append(m);
		} else if (m >= 10) {
			sb.append(m);
		} else {
			sb.append("00");
		}
		sb.append("'");
		if (s >= 0 && s < 10) {
			sb.append("0").append(s);
		} else if (s >= 10) {
			sb.append(s);
		} else {
			sb.append("00");
		}
		sb.append("\"");
		return sb.toString();
	}

	/**
	 * 日期（年月日），用来判断两个时间是否同一天
	 */
	public static String getDayString(long time) {
		return formatMillis(time, DATE_FORMAT);
	}

	/**
	 * 列表里按天分组的日期标题，如“今天”或“05月12日 星期二”
	 */
	public static String formatDateTitle(long time) {
		// Depends on formatToday returning exactly 今天 for the same day; otherwise it builds
		// "MM月dd日" plus the weekday.
		if ("今天".equals(formatToday(time))) {
			return "今天";
		}
		return formatMillis(time, "MM月dd日").concat(" ").concat(getWeekday(new Date(time)));
	}
}
