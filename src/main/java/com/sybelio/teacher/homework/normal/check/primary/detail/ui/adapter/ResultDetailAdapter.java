/*
 * Lists student result records behind two fixed header rows: position 0 is a status header with a
 * detail link, position 1 is a column header that can show a correction column, and every later
 * position is a student row. getCount and getItemViewType add the two headers as types 1 and 2,
 * and createHolder maps those types to holder classes. showCorrection is a plain field read at
 * bind time, so setShowCorrection affects only rows bound after the call.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.StudentDetailResponse;
import com.sybelio.utils.StringUtils;

public class ResultDetailAdapter extends BaseListAdapter<StudentDetailResponse.StudentRecord> {

    /**
     * Read by DetailLinkClickListener when the link is clicked and passed unchanged to the web
     * view.
     */
    String detailUrl;

    public ResultDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Adds one extra view type for each header row.
        return super.getViewTypeCount() + 2;
    }

    // position 0 is the status header, position 1 the column header
    @Override
    public int getItemViewType(int position) {
        int t;
        switch (position) {
            case 0:
                t = 1;
                break;
            case 1:
                t = 2;
                break;
            default:
                t = super.getItemViewType(position);
        }
        return t;
    }

    @Override
    public int getCount() {
        // Two header rows are always counted, so an empty record list still yields 2 rows.
        return super.getCount() + 2;
    }

    /**
     * Student row showing name, score and duration, an optional correction column, a marker image
     * for repair records, and an arrow plus a click area that open the student's report when the
     * record has a URL.
     */
    class StudentResultItem extends ItemHolder<StudentDetailResponse.StudentRecord> {

        // outer adapter, read by the click listener
        final ResultDetailAdapter adapter = ResultDetailAdapter.this;

        private TextView nameView;

        private TextView averageView;

        private TextView durationView;

        private TextView correctionText;

        private View imageView;

        private View clickArea;

        private View arrowView;

        private StudentResultItem() {
        }

        @Override
        protected View createView() {
            View root = LayoutInflater.from(context).inflate(R
                    .layout.fragment_student_result_detail_item_layout, null);
            nameView = (TextView) findView(root, R.id.tv_student_name);
            averageView = (TextView) findView(root, R.id.tv_student_average);
            durationView = (TextView) findView(root, R.id.tv_student_duration);
            correctionText = (TextView) findView(root,R.id.tv_student_correction);
            imageView = findView(root,R.id.img_buzuo);
            clickArea = findView(root,R.id.student_item_click_area);
            arrowView = findView(root,R.id.iv_arrow);
            return root;
        }

        @Override
        protected void onBind(StudentDetailResponse.StudentRecord d, int position) {
            // Read on each bind, so this column matches the header row's correction cell only
            // after both rows are rebound.
            correctionText.setVisibility(showCorrection ? View.VISIBLE : View.GONE);
            // Even positions get the finished-row color and odd positions get white, giving
            // alternating row backgrounds.
            if (position % 2 == 0) {
                rootView.setBackgroundColor(context.getResources().getColor(R.color
                        .expanding_report_item_finished_color));
            } else {
                rootView.setBackgroundColor(context.getResources().getColor(R
                        .color.white));
            }
            String name = d.studentName;
            // A record with an empty name shows its id instead; for example, student id 1024 is
            // shown as 1024.
            if (TextUtils.isEmpty(name)) {
                name = "" + d.studentId;
            }
            nameView.setText(name);
            averageView.setText(d.scoreStr);
            durationView.setText(d.durationStr);
            // Finished records use the title color for name, score and duration; unfinished
            // records use the subtitle color.
            int c = d.finished ? R.color.common_title_color : R.color
                    .common_subtitle_color;
            nameView.setTextColor(context.getResources().getColor(c));
            averageView.setTextColor(context.getResources().getColor(c));
            durationView.setTextColor(context.getResources().getColor(c));
            correctionText.setText(d.correctInfo);
            // Correction color rules: unfinished gives the subtitle color; finished and
            // finishCorrect gives the title color; finished, not finishCorrect and needCorrect
            // gives the wait-check color; finished with neither flag falls back to the title
            // color.
            c = d.finished ? d.finishCorrect ? R.color.common_title_color : d
                    .needCorrect ? R.color.teacher_homework_wait_check_text_color : R
                    .color.common_title_color : R.color.common_subtitle_color;
            correctionText.setTextColor(context.getResources().getColor(c));
            imageView.setVisibility(d.repair ? View.VISIBLE : View.GONE);
            if (StringUtils.isEmpty(d.personReportUrl)) {
                // INVISIBLE keeps the arrow's space, so the row keeps the same layout as rows that
                // show it. The listener is cleared so one from an earlier bind of this holder
                // cannot remain.
                arrowView.setVisibility(View.INVISIBLE);
                clickArea.setOnClickListener(null);
            }else{
                arrowView.setVisibility(View.VISIBLE);
                // The listener keeps this holder and the record, and builds its intent only when
                // clicked.
                clickArea.setOnClickListener(new AnswerDetailClickListener(this,d));
            }
        }
    }

    /**
     * Column header row; only the correction cell changes on bind, following showCorrection.
     */
    private class CorrectionItem extends ItemHolder<StudentDetailResponse.StudentRecord> {

        @Override
        protected View createView() {
            View root = LayoutInflater.from(context).inflate(R
                    .layout.fragment_student_result_detail_item_layout_type2, null);
            correctionView = findView(root, R.id.tv_student_correction);
            return root;
        }

        private View correctionView;

        @Override
        protected void onBind(StudentDetailResponse.StudentRecord d, int position) {
            correctionView.setVisibility(showCorrection ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Status header built in code: a white frame with a 45dp row, holding a title on the left and
     * a detail link with a right arrow on the right.
     */
    class StatusHeaderItem extends ItemHolder<StudentDetailResponse.StudentRecord> {

        // outer adapter, read by the click listener
        final ResultDetailAdapter adapter = ResultDetailAdapter.this;

        private StatusHeaderItem() {
        }

        @Override
        protected View createView() {
            FrameLayout layout = new FrameLayout(context);
            layout.setBackgroundColor(Color.WHITE);

            RelativeLayout rootView = new RelativeLayout(context);
            TextView textView = new TextView(context);
            textView.setText("学生情况");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = context.getResources()
                    .getDimensionPixelSize(R.dimen.radiobtn_margin);
            textView.setTextColor(context.getResources().getColor(
                    R.color.common_title_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            // Applied after size and color, so any text attributes the style defines take
            // precedence over them.
            textView.setTextAppearance(context, R.style.TeacherTabTitleBold);
            rootView.addView(textView, layoutParams);

            detailLink = new TextView(context);
            detailLink.setText("查看详细");
            detailLink.setCompoundDrawablePadding(StringUtils.dipToPx(
                    context, 5));
            detailLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            detailLink.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.teacher_arrow_right_gray_small, 0);
            detailLink.setTextColor(0xff7d8694);
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = context.getResources()
                    .getDimensionPixelSize(R.dimen.radiobtn_margin);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rootView.addView(detailLink, layoutParams);

            rootView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, StringUtils.dipToPx(
                    context, 45)));
            layout.addView(rootView);
            return layout;
        }

        private TextView detailLink;

        @Override
        protected void onBind(StudentDetailResponse.StudentRecord d, int position) {
            // A new DetailLinkClickListener is attached on every bind; it reads detailUrl from
            // this holder's adapter.
            detailLink.setOnClickListener(new DetailLinkClickListener(this));
        }
    }

    @android.support.annotation.NonNull
    @Override
    public ItemHolder createHolder() {
        // Type 1 gives the status header, type 2 the column header, and any other type a student
        // row; the type comes from the current position.
        int type = getItemViewType(position);
        return type == 1 ? new StatusHeaderItem() : type == 2 ? new
                CorrectionItem() : new StudentResultItem();
    }

    /**
     * Defaults to false, so the correction column stays hidden until setShowCorrection(true) is
     * called and the rows are rebound.
     */
    private boolean showCorrection;

    public void setShowCorrection(boolean showCorrection) {
        this.showCorrection = showCorrection;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
