/*
 * Contract for the week report screen: the presenter loads reports, restores state from a Bundle
 * and handles selection by index, while the view shows reports, class names, messages or an error
 * state.
 */
package com.sybelio.teacher.homework.normal.check.primary.contract;

import android.os.Bundle;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkWeekReportItem;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.ArrayList;

public class WeekReportContract {

    public interface WeekReportPresenter extends Presenter<WeekReportView> {
        void loadData();

        /**
         * Takes an index, while selectItem below takes a position; the two are separate calls.
         */
        void selectReport(int index);

        void restoreState(Bundle state);

        void openSetHomework();

        void selectItem(int position);
    }

    public interface WeekReportView extends MvpView {
        void showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, String message, int errorIcon);

        void showMessage(String message);

        void showWeekReports(ArrayList<PrimaryTeacherHomeworkWeekReportItem> list);

        void showClassNames(ArrayList<String> classNames);
    }
}
