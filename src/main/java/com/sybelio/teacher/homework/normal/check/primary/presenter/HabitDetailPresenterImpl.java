/*
 * Drives the habit detail screen: loadData puts the view in its loading state and asks the model
 * to fetch detail for the homework id read from the Activity's Intent. The model's callback stores
 * the result and then calls this presenter, whose success path logs a statistics event with the
 * homework and group ids and hands the habit list to the view. A failure ends the loading state
 * and shows the error message.
 */
package com.sybelio.teacher.homework.normal.check.primary.presenter;

import android.app.Activity;
import android.content.Context;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.homework.normal.check.primary.contract.HabitDetailContract;
import com.sybelio.teacher.homework.normal.check.primary.model.HabitDetailModel;
import com.sybelio.teacher.data.StatisticsHelper;

public class HabitDetailPresenterImpl extends BasePresenter<HabitDetailContract.HabitDetailView>
        implements RequestListener, HabitDetailContract.HabitDetailPresenter {

    private HabitDetailModel model;

    /**
     * The context is cast to Activity to read its Intent, so passing any other Context throws
     * here.
     */
    public HabitDetailPresenterImpl(Context context) {
        super(context);
        Activity activity = (Activity) context;
        model = new HabitDetailModel(activity.getIntent());
    }

    @Override
    public void loadData() {
        // The loading state while the request runs.
        view.showLoadingState("详情加载中");
        model.loadHabitDetail(this);
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        // Results are dropped when no view is attached.
        if (view != null) {
            StatisticsHelper.logWithArgs("m_6s9azxGx", "habit_symptom_load", new String[]{model.getHomeworkId(), model.getGroupId()});
            view.showSuccessState();
            // The callback stores the detail on the model just before calling this method, so it
            // is read fresh here.
            view.showHabitDetails(model.getDiagnosisDetail().diagnosis_habit_detail);
        }
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String errorMessage) {
        if (view != null) {
            // Failure also calls showSuccessState to leave the loading state, then shows the
            // message instead of the load-error view.
            view.showSuccessState();
            view.showMessage(errorMessage);
        }
    }
}
