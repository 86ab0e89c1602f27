/*
 * Stores the homework and class ids, starts a load through the shared repository, and answers
 * later view requests from the cache that the load fills. loadReport calls view.setState without
 * checking view, so a view must be attached before load. Results come back asynchronously through
 * ReportPresenterCallback.
 */
package com.sybelio.teacher.homework.expanding.report.presenter;

import android.content.Context;

import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.homework.expanding.report.contract.ReportContract;
import com.sybelio.teacher.homework.expanding.report.data.ReportData;
import com.sybelio.teacher.homework.expanding.report.data.repository.ReportRepositoryImpl;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.List;

public class ReportPresenter extends BasePresenter<ReportContract.View2> implements
        ReportContract.Presenter {

    private String homeworkId;
    private long classId;
    /**
     * The singleton is captured once, so after resetInstance this presenter keeps the instance it
     * already had.
     */
    private final ReportRepositoryImpl repository = ReportRepositoryImpl.getInstance();

    public ReportPresenter(Context context) {
        super(context);
    }

    @Override
    public void setReportParams(String homeworkId, long classId) {
        this.homeworkId = homeworkId;
        this.classId = classId;
    }

    @Override
    public void load() {
        loadReport(homeworkId, classId, true);
    }

    @Override
    public void showStudents() {
        if (repository != null) {
            // Returns an empty list when no report or summary is cached. Otherwise it returns the
            // summary's students list exactly as parsed.
            List<ReportData.Summary.StudentRecord> students = repository.getStudents();
            if (view != null) {
                view.showStudents(students);
            }
        }
    }

    @Override
    public void openVideo(int position) {
        ReportData report = repository.getReport();
        List<ReportData.Video> practices = repository.getPractices();
        if (report != null && practices != null && view != null) {
            // For a base address U and video id 42, the result is U?videoId=42&subject=ENGLISH.
            // position must lie within the flat list.
            String url = report.videoDetailUrl + "?videoId=" + practices.get(position).videoId + "&subject=ENGLISH";
            view.openUrl(url);
        }
    }


    // ================================================================
    // 私有
    // ================================================================

    private void loadReport(String homeworkId, long classId, boolean autoLoadPdf) {
        // 加载开始状态
        if (autoLoadPdf) {
            // Runs only when autoLoadPdf is true, and load always passes true.
            view.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        }

        // 请求
        repository.loadReport(homeworkId, classId, new ReportPresenterCallback(this));


    }



}
