/*
 * Drives the homework detail page. It caches the bound homework info in HomeworkCheckRepository
 * and renders the deadline, check state and correction entry from it. Clicks become analytics
 * logs, a deadline picker, a comments screen, a correction web page or a check request. Deadline
 * and check requests hand EndTimeModifyCallback or CheckHomeworkCallback to dataManager, and those
 * callbacks read view, context and dataManager back from this presenter. The click handlers read
 * the info that bindInfo caches.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.detail.contract.CheckContract;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckRepository;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.utils.StringUtils;

import java.util.Date;

public class HomeworkDetailPresenter extends BasePresenter<CheckContract.CheckView> implements
        EventCenter.EventListener, CheckContract.CheckPresenter {
    /**
     * Taken once at construction; package-visible so the callbacks can reach the cached info.
     */
    final HomeworkCheckRepository dataManager = HomeworkCheckRepository.getInstance();

    public HomeworkDetailPresenter(Context context) {
        super(context);
    }

    @Override
    public void loadCheck() {
        // event 1023 closes this page
        EventCenter.register(1023, this);
    }

    @Override
    public void detachView() {
        super.detachView();
        dataManager.releaseRemote();
        HomeworkCheckRepository.clearInstance();
        EventCenter.unregister(1023, this);
    }

    /**
     * Caches first so that later reads through dataManager see this info, then renders from the
     * same object.
     */
    @Override
    public void bindInfo(PrimaryTeacherHomeworkInfo homeworkInfo) {
        dataManager.cacheHomework(homeworkInfo);
        showDeadline(homeworkInfo);
        updateCorrectEntry(homeworkInfo);
    }

    @Override
    public void showDeadline(PrimaryTeacherHomeworkInfo homeworkInfo) {
        if (homeworkInfo == null) {
            return;
        }
        // showCheckState runs before the date parsing, so the check state still shows when endTime
        // cannot be parsed and the catch skips the title.
        try {
            view.showCheckState(homeworkInfo.showAdjust,  homeworkInfo.checked);
            String endTime = DateUtils.convertDateFormat(homeworkInfo.endTime, DateUtils.DATE_TIME_FORMAT,
                    DateUtils.SHORT_DATE_TIME_FORMAT);
            Date homeworkEndTime = new Date(DateUtils.parseToMillis(homeworkInfo.endTime,
                    DateUtils.DATE_TIME_FORMAT));
            String deadLine = String.format(
                    context.getResources().getString(R.string.homework_dead_time), endTime, DateUtils.getWeekday(homeworkEndTime));
            view.showDeadlineTitle(deadLine);
        } catch (Exception e) {

        }
    }

    public void updateCorrectEntry(PrimaryTeacherHomeworkInfo bindInfo) {
        // The correction entry shows only for non-null info whose correctUrl StringUtils.isEmpty
        // rejects; null info hides it.
        boolean needCorrect = bindInfo != null && !StringUtils.isEmpty(bindInfo.correctUrl);
        view.setCorrectionsVisible(needCorrect);
    }

    /**
     * If info is null, the dereference throws and the catch ends the call with no picker opened.
     */
    @Override
    public void onAdjustClick() {
        try {
            PrimaryTeacherHomeworkInfo info = dataManager.getHomeworkInfo();
            StatisticsHelper.logWithArgs(
                    "m_wZiG7ZB0",
                    "page_reportdetails_adjust_time_click",
                    info.subject, info.homeworkType, info.homeworkId);
            view.openDeadlinePicker(info.endTime);
        } catch (Exception e) {

        }
    }

    @Override
    public void updateDeadline(long endTime) {
        // The same value goes to the server and into the callback, which writes it to the cache
        // only after a success reply.
        dataManager.updateEndTime(endTime, new EndTimeModifyCallback(this, endTime));
    }

    @Override
    public void refreshView() {
        if (view == null) {
            return;
        }
        try {
            PrimaryTeacherHomeworkInfo info = dataManager.getHomeworkInfo();
            StatisticsHelper.logWithArgs(
                    "m_wZiG7ZB0",
                    "page_reportdetails_onekey_write_comments_click",
                    info.subject, info.homeworkType, info.homeworkId);
            view.openComments(info);
        } catch (Exception e) {

        }
    }

    @Override
    public void notifyCheckResult(String url, String text) {
        if (view == null) {
            return;
        }
        try {
            view.openShareReport(url, text);
        } catch (Exception e) {

        }
    }

    @Override
    public void checkHomework() {
        // The dialog is shown before the request; CheckHomeworkCallback hides it on both success
        // and error.
        view.setLoadingDialogVisible(true);
        try {
            PrimaryTeacherHomeworkInfo info = dataManager.getHomeworkInfo();
            dataManager.checkHomework(info.homeworkId, new CheckHomeworkCallback(this));
        } catch (Exception e) {

        }
    }

    @Override
    public void onShareClick() {
        Intent correctIntent = new Intent(context,
                TeacherCommonWebViewActivity.class);
        correctIntent.putExtra("key_load_url",
                dataManager.getHomeworkInfo().correctUrl);
        correctIntent.putExtra("key_show_title", 0);
        context.startActivity(correctIntent);

    }

    /**
     * context must be an Activity when event 1023 arrives, because it is cast in order to finish
     * the page.
     */
    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            case 1023:
                ((Activity)context).finish();
                break;
        }
    }
}
