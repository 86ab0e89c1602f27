/*
 * Loads the homework report through the repository from StatisticsRepository.getInstance and
 * passes each result to a new ReportLoadCallback. That callback fills report and items, which the
 * URL getters read. Event 1056 reloads the report with the stored homework id. detachView
 * unregisters the event and resets the repository. Call setHomeworkIds before loadReport.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.presenter;

import android.content.Context;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.homework.normal.check.primary.detail.contract.ReportContract;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.StatisticsRepository;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.StudentDetailResponse;

import java.util.List;

/**
 * 作业报告
 */
public class ReportPresenterImpl extends BasePresenter<ReportContract.ReportView> implements EventCenter.EventListener, ReportContract.ReportPresenter {
    private final StatisticsRepository repository;
    String homeworkId;
    String classId;
    StudentDetailResponse.HomeworkStatistics report;
    List<StudentDetailResponse.SymptomInfo> items;

    public ReportPresenterImpl(Context context) {
        super(context);
        this.repository = StatisticsRepository.getInstance();
        // Registered from construction until detachView, so events that arrive before
        // setHomeworkIds reload with a null id.
        EventCenter.register(1056, this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventCenter.unregister(1056, this);
        // Resets the shared repository only after unregistering, so no reload starts during
        // teardown.
        StatisticsRepository.reset();
    }

    @Override
    public void setHomeworkIds(String homeworkId, String classId) {
        this.homeworkId = homeworkId;
        this.classId = classId;
        repository.setHomeworkId(homeworkId);
    }

    @Override
    public void loadReport() {
        loadReport(homeworkId);
    }

    private void loadReport(String homeworkId) {
        // The callback captures the id, so a result is logged under the id its load began with.
        repository.load(homeworkId, new ReportLoadCallback(this, homeworkId));
    }

    @Override
    public String getCheckHomeworkUrl() {
        // report is null until a load succeeds, so call this only after ReportLoadCallback has
        // run; the field is cast to String.
        return (String) report.checkHomeworkUrl;
    }

    @Override
    public String getDetailUrl() {
        return report.detailUrl;
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            case 1056:
                // Reloads the id set by setHomeworkIds.
                loadReport(homeworkId);
                break;
            default:
        }
    }

}
