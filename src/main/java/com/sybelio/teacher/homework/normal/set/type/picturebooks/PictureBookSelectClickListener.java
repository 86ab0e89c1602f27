/*
 * Toggles one practice item's selection when its row is tapped. It flips the item's isSelect flag,
 * swaps the row's selector icon to match, and asks the owning activity, reached through the
 * adapter chain, to update its position button.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.view.View;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookPracticeInfo;

class PictureBookSelectClickListener implements View.OnClickListener {
    final PictureBookQuestionSelectActivity.GroupAdapter.PracticeAdapter adapter;
    final PrimaryTeacherPictureBookPracticeInfo info;
    final PictureBookQuestionSelectActivity.ItemViewHolder holder;

    PictureBookSelectClickListener(PictureBookQuestionSelectActivity.GroupAdapter.PracticeAdapter practiceAdapter, PrimaryTeacherPictureBookPracticeInfo primaryTeacherPictureBookPracticeInfo, PictureBookQuestionSelectActivity.ItemViewHolder itemViewHolder) {
        this.adapter = practiceAdapter;
        this.info = primaryTeacherPictureBookPracticeInfo;
        this.holder = itemViewHolder;
    }

    @Override
    public void onClick(View view) {
        // Same effect as isSelect = !isSelect: a selected item becomes unselected, and an
        // unselected one becomes selected.
        boolean selected = true;
        if (this.info.isSelect) {
            selected = false;
        }
        this.info.isSelect = selected;
        this.holder.selectorView.setImageResource(this.info.isSelect ? R.drawable.teacher_student_selected : R.drawable.teacher_student_unselected);
        // Called after the flag changes, so the button reflects the new selection.
        this.adapter.questionAdapter.activity.updatePosButtonState();
    }
}
