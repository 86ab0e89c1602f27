/*
 * Shows one row per wrong-question part of an OCR homework paper. The title is the part's
 * typeName, and the content lists each wrong question's wrongInfo followed by its student count,
 * joined with "、". A part with no wrong-question list shows "无".
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkPaperInfo;

import java.util.List;

public class PaperKnowledgeAdapter extends RecyclerView.Adapter<PaperKnowledgeAdapter.KnowledgeViewHolder> {

    /**
     * A scratch reference to the part being bound; it is overwritten on every bind and carries
     * nothing between rows.
     */
    private List<PrimaryTeacherHomeworkPaperInfo.OcrNewHomeworkStudentDetailBean.WrongQuestionPartsBean.WrongQuestionInfosBean> wrongQuestions;

    private Context context;
    private List<PrimaryTeacherHomeworkPaperInfo.OcrNewHomeworkStudentDetailBean.WrongQuestionPartsBean> parts;

    public PaperKnowledgeAdapter(Context context,List<PrimaryTeacherHomeworkPaperInfo.OcrNewHomeworkStudentDetailBean.WrongQuestionPartsBean> parts) {
        this.context = context;
        this.parts = parts;
    }

    @Override
    public KnowledgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.teacher_view_layout_paper_knowledge, parent, false);
        return new KnowledgeViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull KnowledgeViewHolder holder, int position) {
        String content = "";
        // The title is set only when typeName is present; a null typeName leaves the title text
        // untouched.
        if(parts != null && parts.size() > 0 && parts.get(position).typeName != null){
            holder.titleView.setText(parts.get(position).typeName);
        }
        if(parts != null && parts.size() > 0 && parts.get(position).wrongQuestionInfos != null && parts.get(position).wrongQuestionInfos.size() > 0){
            wrongQuestions = parts.get(position).wrongQuestionInfos;
            // Entries with a null wrongInfo are skipped, and only the last index omits the
            // separator. For example, A with 3 students and B with 1 gives "A（3人）、B（1人）".
            for(int i = 0; i < wrongQuestions.size(); i++){
                if(i == wrongQuestions.size() - 1){
                    if(wrongQuestions != null && wrongQuestions.get(i) != null ) {
                        if(wrongQuestions.get(i).wrongInfo != null){
                            content = content + wrongQuestions.get(i).wrongInfo + "（" + wrongQuestions.get(i).studentNum + "人）";
                        }
                    }

                } else {
                    if(wrongQuestions != null && wrongQuestions.get(i) != null ) {
                        if(wrongQuestions.get(i).wrongInfo != null){
                            content = content + wrongQuestions.get(i).wrongInfo + "（" + wrongQuestions.get(i).studentNum + "人）、";
                        }
                    }
                }

            }
        } else {
            // Reached when the part's wrongQuestionInfos is null or empty.
            content = "无";
        }
        holder.contentView.setText(content);
    }

    @Override
    public int getItemCount() {
        // parts must be non-null; the row count is the number of parts.
        return parts.size();
    }

    public class KnowledgeViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;
        public KnowledgeViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            contentView = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
