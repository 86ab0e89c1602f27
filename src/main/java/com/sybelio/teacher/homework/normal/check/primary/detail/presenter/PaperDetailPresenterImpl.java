/*
 * Drives the paper report screen around homework info held in the repository from
 * HomeworkCheckRepository.getInstance. bindPaperInfo stores the info and shows the deadline, check
 * state and adjust entry. onAdjustTimeClick, checkHomework and the 1056 handler read that info
 * back through getHomeworkInfo. Deadline changes go through DeadlineCallback, checking through
 * CheckCallback and paper loading through PaperModel with PaperInfoCallback. start registers for
 * events 1023 and 1056, and detachView tears down the repository and unregisters.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.presenter;

import android.app.Activity;
import android.content.Context;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkPaperInfo;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.model.PaperModel;
import com.sybelio.teacher.homework.normal.check.primary.detail.contract.PaperDetailContract;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckRepository;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.utils.StringUtils;

import java.util.Date;

/**
 * 作业报告界面
 */
public class PaperDetailPresenterImpl extends BasePresenter<PaperDetailContract.PaperDetailView>
        implements EventCenter.EventListener, PaperDetailContract.PaperDetailPresenter {
    /**
     * Package-private so that DeadlineCallback can read and update the cached homework info.
     */
    final HomeworkCheckRepository repository;
    PrimaryTeacherHomeworkPaperInfo paperInfo;
    /**
     * PaperModel is used here only by loadPaperInfo.
     */
    PaperModel checkService;

    public PaperDetailPresenterImpl(Context context) {
        super(context);
        checkService = new PaperModel(context);
        this.repository = HomeworkCheckRepository.getInstance();
    }

    @Override
    public void start() {
        // Events are received only after start and until detachView, not from construction.
        EventCenter.register(1023, this);
        EventCenter.register(1056, this);
    }


    @Override
    public void detachView() {
        super.detachView();
        repository.releaseRemote();
        // The final field still refers to the old instance after this.
        HomeworkCheckRepository.clearInstance();
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1056, this);
    }

    @Override
    public void bindPaperInfo(PrimaryTeacherHomeworkInfo homeworkInfo) {
        // Stored first so that the info is in place when the other handlers read it through
        // getHomeworkInfo.
        repository.cacheHomework(homeworkInfo);
        showDeadline(homeworkInfo);
        updateAdjustVisibility(homeworkInfo);
    }


    public void updateAdjustVisibility(PrimaryTeacherHomeworkInfo homeworkInfo) {
        boolean has = false;

        // The adjust entry shows only for non-null info with a non-empty correctUrl; a null info
        // or an empty URL hides it.
        if (homeworkInfo != null && !StringUtils.isEmpty(homeworkInfo.correctUrl)) {
            has = true;
        }
        view.setAdjustVisible(has);
    }

    @Override
    public void showDeadline(PrimaryTeacherHomeworkInfo homeworkInfo) {
        // A null info changes nothing, and any parse or format error is swallowed, so the previous
        // title stays.
        try {
            if (homeworkInfo != null) {
                view.showCheckState(homeworkInfo.showAdjust, homeworkInfo.checked);
                String temp = "";
                String endTime = homeworkInfo.endTime;
                // The label uses the short format, but the weekday is computed from the original
                // full-format endTime.
                endTime = DateUtils.convertDateFormat(endTime,
                        DateUtils.DATE_TIME_FORMAT, DateUtils.SHORT_DATE_TIME_FORMAT);
                temp = context.getResources().getString(R.string.homework_dead_time);
                // The resource string takes two arguments: the short end time and the weekday.
                temp = String.format(temp, endTime, DateUtils.getWeekday(new Date(DateUtils.parseToMillis(homeworkInfo.endTime, DateUtils.DATE_TIME_FORMAT))));
                view.showDeadlineTitle(temp);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdjustTimeClick() {
        // Without cached info the exception is swallowed, so neither the statistics log nor the
        // picker happens.
        try {
            PrimaryTeacherHomeworkInfo homeworkInfo = repository.getHomeworkInfo();
            StatisticsHelper.logWithArgs("m_wZiG7ZB0",
                    "page_reportdetails_adjust_time_click",
                    homeworkInfo.subject, homeworkInfo.homeworkType, homeworkInfo.homeworkId);
            view.openDeadlinePicker(homeworkInfo.endTime);
        } catch (Exception e) {
        }
    }

    @Override
    public void updateDeadline(long d) {
        // DeadlineCallback keeps d so that it can write the new endTime into the cache on success.
        repository.updateEndTime(d, new DeadlineCallback(this, d));
    }


    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            case 1023:
                ((Activity) context).finish();
                break;
            case 1056:
                // Reloading needs a cached homework id; without one the event is ignored.
                if (repository == null || repository.getHomeworkInfo() == null || repository.getHomeworkInfo().homeworkId == null) {
                    return;
                }
                loadPaperInfo(repository.getHomeworkInfo().homeworkId);
                break;
            default:
        }
    }


    @Override
    public void loadPaperInfo(String homeworkId) {
        // The result is delivered to a PaperInfoCallback bound to this presenter.
        checkService.loadPaperInfo(homeworkId, new PaperInfoCallback(this));
    }

    @Override
    public void notifyCheckResult(String shareUrl, String id) {
        if (view != null) {
            try {
                // CheckCallback calls this after a successful check; errors from the view are
                // swallowed.
                view.openShareReport(shareUrl, id);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void refreshView() {
        if (view != null) {
            try {
                // Only opens comments; no data is reloaded here.
                view.openComments();
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void checkHomework() {
        // The dialog is hidden again by CheckCallback on both success and error.
        view.setLoadingDialogVisible(true);
        try {
            PrimaryTeacherHomeworkInfo homeworkInfo = repository.getHomeworkInfo();
            repository.checkHomework(homeworkInfo.homeworkId, new CheckCallback(this));
        } catch (Exception e) {
        }
    }

}
