/*
 * A two-line summary block: an average-score line that takes styled text and a submit-percent line
 * that takes plain text, both inflated into this layout. setSummary and setSubSummary write the
 * same two lines as setAvgScore and setSubmitPercent.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;

public class TeacherSimpleHomeworkInfoView extends RelativeLayout {

    private Context context;
    private TextView avgScoreText;
    private TextView submitPercentText;

    public TeacherSimpleHomeworkInfoView(Context context) {
        this(context, null);
    }

    public TeacherSimpleHomeworkInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.teacher_homework_layout_simple_info, this, true);
        initViews(view);
    }

    private void initViews(View view) {
        // findViewById on this view finds the children because the layout was inflated with
        // attachToRoot true.
        avgScoreText = (TextView) findViewById(R.id.teacher_homework_avg_score);
        submitPercentText = (TextView) findViewById(R.id.teacher_homework_submit_percent);
    }

    /**
     * Takes a SpannableString so that spans set by the caller, such as colour or size, are kept.
     */
    public void setAvgScore(SpannableString score) {
        avgScoreText.setText(score);
    }

    public void setSubmitPercent(String percent) {
        submitPercentText.setText(percent);
    }

    public void setSummary(SpannableString summary) {
        setAvgScore(summary);
    }

    public void setSubSummary(String subSummary) {
        setSubmitPercent(subSummary);
    }

}
