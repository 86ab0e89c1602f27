/*
 * Row holder that shows one question's result as a round progress bar out of 100. The bar is green
 * at a rate of 60 or more and orange below that, with the rate and its unit shown in the middle.
 * The owning holder's compactGrid flag chooses between two layouts. One is a larger ring with a
 * title line and an optional first-attempt line. The other is a smaller ring with the question
 * number below it. Tapping the ring area opens the question analysis.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.Question;
import com.sybelio.teacher.view.TeacherRoundProgressBar;
import com.sybelio.utils.StringUtils;

class QuestionViewHolder extends ItemHolder<Question> {

    QuestionViewHolder(QuestionAdapter questionAdapter) {
        this.owner = questionAdapter;
    }

    final QuestionAdapter owner;

    private TeacherRoundProgressBar progressBar;
    private TextView percentText;
    private View progressLayout;
    private RelativeLayout infoLayout;
    private TextView descText;
    private TextView bottomText;
    private TextView titleText;

    @Override
    protected View createView() {
        View v = LayoutInflater.from(owner.context).inflate(R.layout.fragment_list_type_question_default_question_item, null);
        progressBar = (TeacherRoundProgressBar) findView(v, R.id.pb_question_result);
        percentText = (TextView) findView(v, R.id.pb_question_percent_text);
        progressLayout = findView(v, R.id.pb_layout);
        infoLayout = (RelativeLayout) findView(v, R.id.pb_question_info_layout);
        descText = (TextView) findView(v, R.id.pb_question_percent_desc);
        bottomText = (TextView) findView(v, R.id.tv_question_bottom);
        titleText = (TextView) findView(v, R.id.tv_question_title);
        return v;
    }

    @Override
    protected void onBind(Question data, int position) {

        // Both sets of layout params are edited in place and then set back, so the ring and its
        // info overlay always share the same square size.
        ViewGroup.LayoutParams progressLayoutParam = progressBar.getLayoutParams();
        RelativeLayout.LayoutParams infoLayoutParams = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();

        // Compact mode uses a 55dp square with 17dp text, and the other mode uses 45dp with 12dp
        // text. Every bind sets both values, so a reused row never keeps the other mode's size.
        if (owner.owner.compactGrid) {
            percentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            int size = StringUtils.dip2px(55.0F);
            progressLayoutParam.width = size;
            progressLayoutParam.height = size;
            infoLayoutParams.width = size;
            infoLayoutParams.height = size;
        } else {
            percentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            int size = StringUtils.dip2px(45.0F);
            progressLayoutParam.width = size;
            progressLayoutParam.height = size;
            infoLayoutParams.width = size;
            infoLayoutParams.height = size;
        }

        progressBar.setLayoutParams(progressLayoutParam);
        infoLayout.setLayoutParams(infoLayoutParams);

        progressBar.setMax(100);
        progressBar.setProgress(data.rate);

        // The threshold is inclusive: a rate of 60 is green and 59 is orange. The background uses
        // the same color at low alpha.
        if (data.rate >= 60) {
            progressBar.setProgressColor(0xFF87DE49);
            progressBar.setBgColor(0x1F87DE49);
        } else {
            progressBar.setProgressColor(0xFFFF6802);
            progressBar.setBgColor(0x1FFF6802);
        }
        // When scoreType is true, a rate of 85 shows as "85分", and otherwise as "85%".
        percentText.setText(data.rate + (data.scoreType ? "分" : "%"));

        if (owner.owner.compactGrid) {
            if (data.interventionReSubmit) {
                descText.setVisibility(View.VISIBLE);
                descText.setText("干预后");
                bottomText.setVisibility(View.VISIBLE);
                // A negative first rate is shown as 0, so a value of -1 prints as "首次0%".
                bottomText.setText("首次" + (data.firstRate < 0 ? 0 : data.firstRate) + "%");
            } else {
                // INVISIBLE keeps the bottom line's space in the layout, while GONE removes the
                // description line entirely.
                bottomText.setVisibility(View.INVISIBLE);
                descText.setVisibility(View.GONE);
            }
            titleText.setVisibility(View.VISIBLE);
            // Numbering is 1-based from the adapter position, so position 0 is labeled as question
            // 1.
            titleText.setText("第" + (position + 1) + "题");
        } else {
            descText.setVisibility(View.GONE);
            bottomText.setVisibility(View.VISIBLE);
            bottomText.setText("第" + (position + 1) + "题");
            titleText.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind so it carries the current position.
        progressLayout.setOnClickListener(new QuestionAnalysisClickListener(this, position));
    }
}
