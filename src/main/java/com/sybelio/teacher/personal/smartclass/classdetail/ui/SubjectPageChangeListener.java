/*
 * Pager listener that gives the presenter the subject at the selected position and then refreshes,
 * so the refresh runs with the new subject.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.ui;

import android.support.v4.view.ViewPager;

import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.personal.smartclass.classdetail.b.ClassDetailContract;

import java.util.List;

class SubjectPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final TeacherSmartClassDetailActivity activity;
    /**
     * Raw list indexed by pager position; each page needs a matching SubjectItem entry.
     */
    final List subjects;

    SubjectPageChangeListener(TeacherSmartClassDetailActivity activity, List subjects) {
        this.activity = activity;
        this.subjects = subjects;
    }

    @Override
    public void onPageSelected(int position) {
        ((ClassDetailContract.Presenter) activity.presenter).selectSubject((SubjectItem) subjects.get(position));
        ((ClassDetailContract.Presenter) activity.presenter).refresh();
    }
}
