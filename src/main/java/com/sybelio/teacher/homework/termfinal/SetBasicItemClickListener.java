/*
 * Content-option click handler on the set basic practice page: the option's index, read from its
 * Integer view tag, goes to the presenter's selectContent.
 */
package com.sybelio.teacher.homework.termfinal;

import android.view.View;

//点击选择复习内容
class SetBasicItemClickListener implements View.OnClickListener {
    final TeacherTermReviewSetBasicPracticeActivity activity;

    SetBasicItemClickListener(TeacherTermReviewSetBasicPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int index = (int) view.getTag();
        activity.presenter.selectContent(index);
    }
}
