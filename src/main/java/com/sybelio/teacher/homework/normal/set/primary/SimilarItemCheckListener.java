/*
 * Click handler for one row of the similar-homework class list. It flips that item's isSelect
 * flag, swaps the row's tick image to match, and asks the outer activity to recompute whether
 * confirm is enabled. Only this row's image is redrawn; the adapter is not refreshed.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherSimilarHomeworkInfo;

class SimilarItemCheckListener implements View.OnClickListener {

    /**
     * Held only to reach the enclosing activity through outer.
     */
    final PrimarySaveSimilarHomeworkActivity.ClazzAdapter adapter;
    final PrimaryTeacherSimilarHomeworkInfo info;
    final PrimarySaveSimilarHomeworkActivity.ItemHolder holder;

    SimilarItemCheckListener(PrimarySaveSimilarHomeworkActivity.ClazzAdapter adapter, PrimaryTeacherSimilarHomeworkInfo info, PrimarySaveSimilarHomeworkActivity.ItemHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        info.isSelect = !info.isSelect;
        holder.selectImage.setImageResource(info.isSelect ? R.drawable.teacher_student_selected : R.drawable.teacher_student_unselected);
        adapter.outer.updateConfirmEnabled();
    }
}
