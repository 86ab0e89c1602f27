/*
 * Shows a labelled percentage bar. setProgress stores the value and writes it as text, and on the
 * first measure a ProgressWidthUpdater is posted to size the bar from the measured widths. The bar
 * width is computed only once, so a progress value set after the first measure changes the text
 * but not the bar.
 */
package com.sybelio.teacher.homework.mock.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.module.util.CommonUtils;

/***
 * 百分比的条形图
 */
public class MockScoreProgressView extends LinearLayout {

    private TextView nameText;
    private boolean progressAnimated = false;
    /**
     * These package-visible fields are read, and progress is written, by ProgressWidthUpdater.
     */
    TextView progressBar;
    TextView progressText;
    float progress = 0f;
    private Context context;

    public MockScoreProgressView(Context context) {
        super(context);
        this.context=context;
    }

    public MockScoreProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameText=(TextView)findViewById(R.id.mock_score_analysis_name);
        progressBar=(TextView)findViewById(R.id.mock_score_analysis_progress);
        progressText=(TextView)findViewById(R.id.mock_score_analysis_progress_txt);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Posting defers the sizing until measured widths are available; the flag stops later
        // measures from queuing it again.
        if(!progressAnimated){
            progressBar.post(new ProgressWidthUpdater(this));
        }
        progressAnimated=true;
    }

    public void setName(String name){
        nameText.setText(name);
    }

    public void setProgress(float _progress){
        progress=_progress;
        progressText.setText(CommonUtils.formatDecimal(progress)+"%");
    }
}
