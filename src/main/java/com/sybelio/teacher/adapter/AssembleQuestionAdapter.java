/*
 * Backs a list view with one row per question string, each marked with a selected or unselected
 * icon. Callers fill the public fields questions and selectedFlags directly. selectedFlags is read
 * at the same index as questions, so it must be non-null and hold at least as many entries
 * whenever rows are drawn. Rows are reused through a holder stored in the view tag, and the
 * divider line is hidden on the last row.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * 选择题目适配器
 */
public class AssembleQuestionAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater when a new row is built.
     */
    public Context                 context;
    /**
     * A null list makes getCount return 0, so no rows are drawn.
     */
    public ArrayList<String>       questions;
    public ArrayList<Boolean>      selectedFlags;

    public AssembleQuestionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return null == questions ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        if (null != questions && position >= 0 && position < questions.size()) {
            return questions.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Out-of-range positions return the given convertView unchanged, which can be null.
        if (position < 0 || null == questions || questions.size() <= position) {
            return convertView;
        }
        AssembleQuestionHolder holder = null;
        View view = convertView;
        // A fresh row is inflated once and its child views are cached in a holder set as the tag,
        // so reused rows skip findViewById.
        if (null == view) {
            holder = new AssembleQuestionHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.teacher_assemble_question_item_layout, null);
            holder.questionTextView = (TextView) view
                    .findViewById(R.id.teacher_assemble_question_text);
            holder.questionImageView = (ImageView) view.findViewById(R.id.teacher_assemble_question_image);
            holder.dividerView = view.findViewById(R.id.top_divide_line);
            view.setTag(holder);
        } else {
            holder = (AssembleQuestionHolder) view.getTag();
        }
        String question = questions.get(position);
        if (!StringUtils.isEmpty(question))
            holder.questionTextView.setText(question);
        // The flag is unboxed from the Boolean list, and each branch sets an image so a reused row
        // never keeps the previous choice.
        if(selectedFlags.get(position)) {
            holder.questionImageView.setImageResource(R.drawable.teacher_student_selected);
        } else {
            holder.questionImageView.setImageResource(R.drawable.teacher_student_unselected);
        }
        // Only the last row hides its divider: with 3 questions, position 2 gets GONE and
        // positions 0 and 1 get VISIBLE.
        holder.dividerView.setVisibility(position == (questions.size() - 1) ? View.GONE : View.VISIBLE);
        return view;
    }

    private class AssembleQuestionHolder {
        public TextView questionTextView;
        public ImageView questionImageView;
        public View dividerView;
    }

}
