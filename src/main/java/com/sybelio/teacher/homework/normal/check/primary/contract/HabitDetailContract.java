/*
 * Contract for the habit detail screen: the presenter only starts a load, and the view shows
 * loading, success, error or message states and then the list of habit details.
 */
package com.sybelio.teacher.homework.normal.check.primary.contract;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDiagnosisDetailInfo;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;

import java.util.ArrayList;

public interface HabitDetailContract {

    interface HabitDetailPresenter extends Presenter<HabitDetailView> {

        void loadData();
    }

    interface HabitDetailView extends MvpView {

        void showSuccessState();

        void showLoadingState(String message);

        void showLoadError(String message);

        void showMessage(String message);

        void showHabitDetails(ArrayList<PrimaryTeacherHomeworkDiagnosisDetailInfo.HabitDetail> details);
    }
}
