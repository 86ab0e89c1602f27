/*
 * Declares the two sides of one student's detail page. The presenter loads by class, exam and
 * student id, supplies the grid adapter and handles cell taps.
 */
package com.sybelio.teacher.homework.mock.detail.contract;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.homework.mock.MockDetailView;

/**
 * One student's mock exam detail: the score and the questions grouped by part.
 */
public class StudentContract {

    public interface View2 extends MockDetailView {

        /**
         * The score may be fractional, while totalScore is whole.
         */
        void showHeadInfo(float score, int totalScore);
    }

    public interface Presenter extends com.sybelio.teacher.common.Presenter<View2> {

        void loadDetail(String clazzId, String examId, String studentId);

        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        BaseListAdapter getAdapter();
    }
}
