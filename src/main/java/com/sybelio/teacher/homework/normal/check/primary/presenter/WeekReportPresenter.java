/*
 * Loads the weekly report list for the week-report screen and opens a chosen report in the web
 * view. restoreState registers for event 1046 and starts the first load, and that event triggers a
 * reload until detachView unregisters. Each load puts the view into its loading state and
 * dispatches the request with this object as callback. onSuccess rebuilds the subject names and
 * passes them and the reports to the view. selectItem stores which subject's reports selectReport
 * should index into.
 */
package com.sybelio.teacher.homework.normal.check.primary.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.PrimaryWeekReportListRequest;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.WeekReportResponse;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkWeekReportInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkWeekReportItem;
import com.sybelio.teacher.homework.normal.check.primary.contract.WeekReportContract;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzActivityNew;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.ArrayList;

public class WeekReportPresenter implements EventCenter.EventListener, RequestCallback, WeekReportContract.WeekReportPresenter {

    private Context context;
    /**
     * Set by attachView and used by loadData and both callbacks without a null check, so
     * attachView must run before restoreState. detachView leaves it set.
     */
    private WeekReportContract.WeekReportView view;
    /**
     * Index into reportInfo.weekReportList, chosen through selectItem; it stays 0 until then.
     */
    private int weekIndex;
    /**
     * Null until the first successful response, and selectReport dereferences it.
     */
    private PrimaryTeacherHomeworkWeekReportInfo reportInfo;
    /**
     * Cleared on each success so names from an earlier load do not accumulate.
     */
    private ArrayList<String> subjectNames = new ArrayList<>();

    public WeekReportPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull WeekReportContract.WeekReportView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        unregisterListener();
    }

    @Override
    public void restoreState(Bundle args) {
        registerListener();
        loadData();
    }

    @Override
    public void loadData() {
        view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.LOADING, "", -1);
        PrimaryWeekReportListRequest request = new PrimaryWeekReportListRequest();
        TeacherApiDispatcher.dispatch(request, this);
    }

    @Override
    public void selectItem(int item) {
        this.weekIndex = item;
    }

    @Override
    public void selectReport(int position) {
        Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
        Bundle args = new Bundle();
        // Example: weekIndex 1 and position 2 open the path of the third brief in the second
        // subject entry.
        args.putString("key_load_url", reportInfo.weekReportList.get(weekIndex).weekReportBriefList.get(position).path);
        // The intent was just created and holds no extras, so this always writes the default 0.
        args.putInt("key_show_title", intent.getIntExtra("key_show_title", 0));
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    public void openSetHomework() {
        Intent intent = new Intent(context, PrimarySelectClazzActivityNew.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    private void registerListener() {
        // The same code 1046 is used in unregisterListener, so unregistering removes exactly this
        // registration.
        EventCenter.register(1046, this);
    }

    private void unregisterListener() {
        EventCenter.unregister(1046, this);
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            case 1046:
                this.loadData();
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A response of any other type is ignored, so the view stays in the loading state set by
        // loadData.
        if (response != null && response instanceof WeekReportResponse) {
            view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, "", -1);
            subjectNames.clear();
            reportInfo = ((WeekReportResponse) response).getWeekReportInfo();
            // When the info is null, the view switches to success but receives no lists, even
            // though the names were cleared.
            if (reportInfo != null) {
                for (PrimaryTeacherHomeworkWeekReportItem item : reportInfo.weekReportList) {
                    subjectNames.add(item.subjectName);
                }
                view.showClassNames(subjectNames);
                view.showWeekReports(reportInfo.weekReportList);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // The message is shown both as a message and as the error-state text.
        view.showMessage(message);
        view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message, -1);
    }

}
