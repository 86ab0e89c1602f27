package com.sybelio.teacher.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;

/**
 * Start time, deadline and note of the homework being assigned. Times are read and written as
 * "yyyy-MM-dd HH:mm". The deadline starts at 23:59 of the day of the current time; its row is the
 * first option and the note row the second, and either can be hidden.
 */
public class HomeworkConfirmTimeSelectView extends LinearLayout implements View.OnClickListener {

    private TextView startTimeText;
    private TextView endTimeText;
    private EditText descriptionEdit;
    private View firstOptionLayout;
    private View secondOptionLayout;

    public HomeworkConfirmTimeSelectView(Context context) {
        super(context);
    }

    public HomeworkConfirmTimeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        startTimeText = (TextView) findViewById(R.id.time_homework_start);
        endTimeText = (TextView) findViewById(R.id.time_homework_end);
        descriptionEdit = (EditText) findViewById(R.id.other_content_edit);
        firstOptionLayout = findViewById(R.id.time_homework_end_layout);
        secondOptionLayout = findViewById(R.id.other_content_layout);
        firstOptionLayout.setOnClickListener(this);
        setCurrentTime(System.currentTimeMillis());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.time_homework_end_layout) {
            // The picker opens at the deadline shown; its result replaces it.
            new DateTimePickerDialog((Activity) getContext(), getEndTime()).show2(new DateTimePickerDialog.OnResultListener() {
                @Override
                public void onResult(String datetime) {
                    endTimeText.setText(datetime);
                }
            });
        }
    }

    /**
     * Sets the start time, and the deadline to 23:59 of the same day.
     */
    public void setCurrentTime(long millis) {
        startTimeText.setText(DateUtils.formatMillis(millis, DateUtils.MINUTE_FORMAT));
        endTimeText.setText(DateUtils.formatMillis(millis, DateUtils.DATE_FORMAT) + " 23:59");
    }

    public void setFirstOptionVisibility(int visibility) {
        firstOptionLayout.setVisibility(visibility);
    }

    public void setSecondOptionVisibility(int visibility) {
        secondOptionLayout.setVisibility(visibility);
    }

    public String getStartTime() {
        return startTimeText.getText().toString();
    }

    public String getEndTime() {
        return endTimeText.getText().toString();
    }

    public String getDescription() {
        return descriptionEdit.getText().toString();
    }
}
