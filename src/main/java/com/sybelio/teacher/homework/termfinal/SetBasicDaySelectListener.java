package com.sybelio.teacher.homework.termfinal;

import com.sybelio.teacher.view.TeacherTermReviewBasicInfoView;

//选择练习时间
class SetBasicDaySelectListener implements TeacherTermReviewBasicInfoView.SelectListener {
    final TeacherTermReviewSetBasicPracticeActivity activity;

    SetBasicDaySelectListener(TeacherTermReviewSetBasicPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int index) {
        // The index of the tapped day item is passed to selectDay.
        activity.presenter.selectDay(index);
    }
}
