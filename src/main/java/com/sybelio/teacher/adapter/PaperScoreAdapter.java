/*
 * Shows each student's result for a paper homework as a RecyclerView row with a number, name,
 * score summary and flag icons. The details list and subject come in through the constructor, and
 * onCreateViewHolder and onBindViewHolder hand off to createHolder and bindHolder. Finished rows
 * show a two-part styled score line and open the student's report through ScoreItemClickListener,
 * which reads details and context back from this adapter. Unfinished rows are greyed out and have
 * their click listener cleared.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkPaperInfo;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class PaperScoreAdapter extends RecyclerView.Adapter<PaperScoreAdapter.PaperScoreViewHolder> {
    Context context;
    /**
     * Package-private so ScoreItemClickListener can read the student at the tapped position.
     */
    List<PrimaryTeacherHomeworkPaperInfo.OcrNewHomeworkStudentDetailBean.OcrHomeworkStudentDetailsBean> details;
    private String subject;

    public PaperScoreAdapter(Context context, List<PrimaryTeacherHomeworkPaperInfo.OcrNewHomeworkStudentDetailBean.OcrHomeworkStudentDetailsBean> details, String subject) {
        this.context = context;
        this.details = details;
        this.subject = subject;
    }

    @Override
    public PaperScoreAdapter.PaperScoreViewHolder onCreateViewHolder(@android.support.annotation.NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@android.support.annotation.NonNull PaperScoreAdapter.PaperScoreViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // This call dereferences details, so the adapter expects a non-null list.
        return details.size();
    }


    public PaperScoreViewHolder createHolder(@android.support.annotation.NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row keeps its layout params
        // while RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.teacher_view_layout_paper_score, parent, false);
        return new PaperScoreViewHolder(view);
    }

    public void bindHolder(@android.support.annotation.NonNull PaperScoreViewHolder holder, int position) {

        // Even and odd positions alternate between two background colors, starting with position
        // 0.
        if (position % 2 == 0) {
            holder.groupLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.groupLayout.setBackgroundColor(Color.parseColor("#F8FAFB"));
        }

        if (details != null) {

            // The manualCorrect flag shows or hides ygpImage.
            if (details.get(position).manualCorrect) {
                holder.ygpImage.setVisibility(View.VISIBLE);
            } else {
                holder.ygpImage.setVisibility(View.GONE);
            }

            // The displayed number is one-based: position 0 shows "1".
            holder.numberText.setText(position + 1 + "");

            if (details.get(position) != null && details.get(position).userName != null) {
                holder.nameText.setText(details.get(position).userName);
            }

            if (details.get(position) != null) {
                // The repair flag toggles buzuoImage. INVISIBLE keeps its space, so the row layout
                // does not shift.
                if (details.get(position).repair) {
                    holder.buzuoImage.setVisibility(View.VISIBLE);
                } else {
                    holder.buzuoImage.setVisibility(View.INVISIBLE);
                }
            }

            if (details.get(position).finished) {
                SpannableString spannableString;
                // Subject "MATH" shows the recognized and wrong question counts. Any other subject
                // shows the assigned and wrong word counts.
                if (StringUtils.isStringEquals(subject, "MATH")) {
                    spannableString = new SpannableString(details.get(position).score + "分(" + "识别" + details.get(position).identifyCount + "道题," + details.get(position).errorCount + "道错题)");
                } else {
                    spannableString = new SpannableString(details.get(position).score + "分(" + "共布置" + details.get(position).identifyCount + "个词汇,错误" + details.get(position).errorCount + "个)");
                }
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.85f);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#7D8694"));
                // str is the score with its unit. For a score of 90, str is "90分" with length 3,
                // so the grey color and the 0.85 size apply from index 3 to the end. Only the
                // bracketed summary is restyled, and the score keeps the default look.
                String str = details.get(position).score + "分";
                spannableString.setSpan(span, str.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(sizeSpan, str.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.contentText.setText(spannableString);
                holder.nextImage.setVisibility(View.VISIBLE);
                // Restores the colors saved when the holder was created, since a recycled holder
                // may still carry the grey of an unfinished row.
                holder.numberText.setTextColor(holder.numberColors);
                holder.nameText.setTextColor(holder.nameColors);
                holder.contentText.setTextColor(holder.contentColors);
            } else {
                holder.nextImage.setVisibility(View.INVISIBLE);
                holder.numberText.setTextColor(Color.parseColor("#cbd0d1"));
                holder.nameText.setTextColor(Color.parseColor("#cbd0d1"));
                holder.contentText.setTextColor(Color.parseColor("#cbd0d1"));
                // Unfinished rows show a fixed label in grey and hide the next arrow.
                holder.contentText.setText("未完成");
            }

            // The click listener is set on every bind. Unfinished rows get null, so a recycled row
            // cannot still open a report.
            if (details.get(position).finished) {
                holder.groupLayout.setOnClickListener(new ScoreItemClickListener(this, position));
            } else {
                holder.groupLayout.setOnClickListener(null);
            }
        }
    }


    /**
     * Looks up the row's views once and saves their default text colors from the layout, which
     * finished rows restore.
     */
    public class PaperScoreViewHolder extends RecyclerView.ViewHolder {
        private TextView numberText;
        private TextView nameText;
        private TextView contentText;
        private ImageView ygpImage;
        private ImageView nextImage;
        private ViewGroup groupLayout;
        private ImageView buzuoImage;
        private ColorStateList numberColors;
        private ColorStateList nameColors;
        private ColorStateList contentColors;

        public PaperScoreViewHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.number_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            contentText = (TextView) itemView.findViewById(R.id.content_tv);
            ygpImage = (ImageView) itemView.findViewById(R.id.img_ygp);
            nextImage = (ImageView) itemView.findViewById(R.id.img_next);
            groupLayout = (ViewGroup) itemView.findViewById(R.id.ry_group);
            buzuoImage = (ImageView) itemView.findViewById(R.id.img_buzuo);
            numberColors = numberText.getTextColors();
            nameColors = nameText.getTextColors();
            contentColors = contentText.getTextColors();
        }
    }
}
