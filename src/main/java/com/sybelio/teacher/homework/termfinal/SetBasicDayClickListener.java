/*
 * Day-option click handler on the set basic practice page: the option's index, read from its
 * Integer view tag, goes to the presenter's selectDay.
 */
package com.sybelio.teacher.homework.termfinal;

import android.view.View;

//点击选择练习时间
class SetBasicDayClickListener implements View.OnClickListener {
    final TeacherTermReviewSetBasicPracticeActivity activity;

    SetBasicDayClickListener(TeacherTermReviewSetBasicPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int index = (int) view.getTag();
        activity.presenter.selectDay(index);
    }
}
