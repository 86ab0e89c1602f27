package com.sybelio.teacher.homework.termfinal;

import com.sybelio.teacher.view.TeacherTermReviewBasicInfoView;

//选择复习内容
class SetBasicItemSelectListener implements TeacherTermReviewBasicInfoView.SelectListener {
    final TeacherTermReviewSetBasicPracticeActivity activity;

    SetBasicItemSelectListener(TeacherTermReviewSetBasicPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int index) {
        // The index of the tapped content item is passed to selectContent.
        activity.presenter.selectContent(index);
    }
}
