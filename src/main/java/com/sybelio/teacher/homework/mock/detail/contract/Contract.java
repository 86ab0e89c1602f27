/*
 * Declares the two sides of the class answer page. The activity implements View2 and forwards its
 * grid taps. The presenter loads from the params, supplies the grid adapter and clears the
 * selection after the dialog closes.
 */
package com.sybelio.teacher.homework.mock.detail.contract;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.common.MvpView;

/**
 * The class answers of one question: the students' names in a grid, a tap shows that student's
 * answer.
 */
public class Contract {

    public interface View2 extends MvpView {

        void showTitle(String title);

        /**
         * Shows the hint that a name may be tapped for its answer.
         */
        void showTip(boolean show);

        /**
         * Shows one student's answer in a dialog with the given title.
         */
        void showDialog(String title, String answer);
    }

    public interface Presenter extends com.sybelio.teacher.common.Presenter<View2> {

        /**
         * params is the JSON the page hands over.
         */
        void loadParams(String params);

        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        BaseListAdapter getAdapter();

        /**
         * Clears the selection of the tapped name once its answer is closed.
         */
        void clearSelection();
    }
}
