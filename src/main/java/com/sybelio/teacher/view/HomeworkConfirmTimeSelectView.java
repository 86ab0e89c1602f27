/*
 * Inflates its rows, wires the deadline and publish rows to this click handler and the message box
 * to a WordCountWatcher. The deadline row opens a DateTimePickerDialog answered by
 * WeekdayDateCallback. The publish row opens a two-item list handled by ConfirmTimeDialogListener,
 * and showPublishTimePicker opens a picker answered by DateSetCallback. These helpers write back
 * into the package-visible fields, and the getters read those fields.
 */
package com.sybelio.teacher.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;

/**
 * Times and note of the homework being assigned: the start (the current time), the deadline, when
 * the answers are published and a message of up to 100 characters. Times are kept as
 * "yyyy-MM-dd HH:mm". The publish row is the first option and the message row the second; either
 * can be hidden.
 */
public class HomeworkConfirmTimeSelectView extends LinearLayout implements View.OnClickListener {

    /** Label of the publish row while the answers are published once students submit. */
    static final String PUBLISH_AFTER_SUBMIT = "学生提交后公布";

    TextView homeworkTimeText;
    String homeworkTimeString = "";
    TextView publishTimeText;
    /** -1 while the answers are published once students submit. */
    long publishTimeMillis = -1;
    String publishTimeString = "";
    AlertDialog publishDialog;
    EditText messageEdit;
    TextView messageCountText;
    private View publishLayout;
    private View messageLayout;
    /**
     * Starts at construction time; setCurrentTime replaces it and getStartTime formats it.
     */
    private long currentTime = System.currentTimeMillis();

    public HomeworkConfirmTimeSelectView(Context context) {
        this(context, null);
    }

    public HomeworkConfirmTimeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.teacher_homework_confirm_time_select, this);
        homeworkTimeText = (TextView) findViewById(R.id.homework_confirm_end_time);
        publishTimeText = (TextView) findViewById(R.id.homework_confirm_publish_time);
        publishLayout = findViewById(R.id.homework_confirm_publish_layout);
        messageLayout = findViewById(R.id.homework_confirm_message_layout);
        messageEdit = (EditText) findViewById(R.id.homework_confirm_message);
        messageCountText = (TextView) findViewById(R.id.homework_confirm_message_count);
        findViewById(R.id.homework_confirm_end_layout).setOnClickListener(this);
        publishLayout.setOnClickListener(this);
        messageEdit.addTextChangedListener(new WordCountWatcher(this));
        // getAnswerTime decides by this label, so it must start as the submit text for the -1
        // default.
        publishTimeText.setText(PUBLISH_AFTER_SUBMIT);
        // Sets the deadline to 23:59 of the current day as soon as the view is built.
        setCurrentTime(currentTime);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.homework_confirm_end_layout) {
            // Casts the context to Activity, so the view needs an activity context; the picker
            // opens at the current deadline string.
            new DateTimePickerDialog((Activity) getContext(), homeworkTimeString).show(new WeekdayDateCallback(this));
        } else if (v.getId() == R.id.homework_confirm_publish_layout) {
            // Built once on the first tap and reused for later ones.
            if (publishDialog == null) {
                publishDialog = new AlertDialog.Builder(getContext())
                        .setItems(new String[] { PUBLISH_AFTER_SUBMIT, "自定义" }, new ConfirmTimeDialogListener(this))
                        .create();
            }
            publishDialog.show();
        }
    }

    /**
     * The start time becomes the given time, and the deadline 23:59 of that day.
     */
    public void setCurrentTime(long millis) {
        currentTime = millis;
        // The date part is formatted, " 23:59" appended and parsed back; e.g. 10:15 on a day gives
        // the millis of 23:59 that same day.
        setEndTime(DateUtils.parseToMillis(DateUtils.formatMillis(millis, DateUtils.DATE_FORMAT) + " 23:59",
                DateUtils.MINUTE_FORMAT));
    }

    /**
     * Shows the deadline with its weekday, e.g. "2024-05-06 23:59 (星期一)".
     */
    public void setEndTime(long millis) {
        homeworkTimeString = DateUtils.formatMillis(millis, DateUtils.MINUTE_FORMAT);
        // Only the string without the weekday is kept in homeworkTimeString, which getEndTime
        // returns.
        homeworkTimeText.setText(homeworkTimeString + " (" + DateUtils.getWeekday(millis) + ")");
    }

    /** Hides or shows the publish row. */
    public void setFirstOptionVisibility(int visibility) {
        publishLayout.setVisibility(visibility);
    }

    /** Hides or shows the message row. */
    public void setSecondOptionVisibility(int visibility) {
        messageLayout.setVisibility(visibility);
    }

    public String getStartTime() {
        return DateUtils.formatMillis(currentTime, DateUtils.MINUTE_FORMAT);
    }

    public String getEndTime() {
        return homeworkTimeString;
    }

    /** Publish time in millis, or -1 for publishing once students submit. */
    public long getAnswerTime() {
        // The label, not publishTimeMillis, selects between -1 and the stored millis.
        return PUBLISH_AFTER_SUBMIT.equals(publishTimeText.getText().toString()) ? -1 : publishTimeMillis;
    }

    public String getDescription() {
        return messageEdit.getText().toString();
    }

    /**
     * Opens the picker for the publish time, at the time already picked or at the deadline.
     */
    final void showPublishTimePicker() {
        // -1 means no custom time has been stored yet, so the picker starts at the deadline
        // string.
        String initial = publishTimeMillis == -1 ? homeworkTimeString : publishTimeString;
        new DateTimePickerDialog((Activity) getContext(), initial).show(new DateSetCallback(this));
    }

    /**
     * "今天 HH:mm" for today, otherwise "M月d日 HH:mm".
     */
    final String getFormateDateForShow(long millis) {
        Time now = new Time();
        now.set(System.currentTimeMillis());
        Time time = new Time();
        time.set(millis);
        String clock = DateUtils.formatMillis(millis, "HH:mm");
        // Same year and day of the year means today; Time.month counts from 0, hence + 1, e.g. 6
        // May at 08:30 on another day gives "5月6日 08:30".
        if (now.year == time.year && now.yearDay == time.yearDay) {
            return "今天 " + clock;
        }
        return (time.month + 1) + "月" + time.monthDay + "日 " + clock;
    }
}
