package com.sybelio.teacher.register;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.bean.GradeDetailInfo;

import java.util.List;

/**
 * Maps a click in the grade list to selectGrade with the GradeDetailInfo at that position of
 * gradeList. That captured list must match what the adapter shows.
 */
class CreateClassGradeItemClickListener implements AdapterView.OnItemClickListener {

    final TeacherCreateClassActivity activity;
    final List gradeList;

    CreateClassGradeItemClickListener(TeacherCreateClassActivity teachercreateclassactivity, List list) {
        activity = teachercreateclassactivity;
        gradeList = list;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        ((CreateClassContract.CreateClassPresenter) activity.presenter).selectGrade((GradeDetailInfo) gradeList.get(i));
    }

}
