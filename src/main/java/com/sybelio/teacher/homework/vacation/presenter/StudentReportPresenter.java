/*
 * Loads and shows one student's vacation homework report. handleIntent stores the collection id,
 * student id and student name from the intent and calls init. init puts the host view into the
 * loading state and dispatches a request, and onSuccess or onError later sets the final state. A
 * successful report supplies the detail-page URL and the week plans, which refresh binds to the
 * list adapter, along with a title built from the student's name. The constructor casts the
 * context to three view interfaces, so the context must implement all of them.
 */
package com.sybelio.teacher.homework.vacation.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.adapter.VacationWeekPlanAdapter;
import com.sybelio.teacher.api.PackageSidParams;
import com.sybelio.teacher.api.PrimaryVacationHomeworkReportData;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryStudentVacationHomeworkReportInfo;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.vacation.TeacherVacationHomeworkStudentReportDetailActivity;
import com.sybelio.teacher.homework.vacation.callback.HighlightTextView;
import com.sybelio.teacher.homework.vacation.callback.HomeworkListView;
import com.sybelio.teacher.homework.vacation.model.VacationPlanItem;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.ArrayList;

public class StudentReportPresenter extends BaseErrorPresenter implements RequestCallback {
    private String collectionId;
    private String studentId;
    /**
     * Starts as an empty string so refresh can build the title before handleIntent has run.
     */
    private String studentName = "";
    private String reportUrl;
    private Context context;
    private BaseErrorPresenter.ErrorViewListener stateView;
    private HomeworkListView reportView;
    private HighlightTextView navView;
    private VacationWeekPlanAdapter reportAdapter;
    /**
     * Null until the first successful response; refresh and openReportDetail both check it before
     * use.
     */
    private ArrayList<VacationPlanItem> reportItems;

    public StudentReportPresenter(Context ctx) {
        context = ctx;
        stateView = (BaseErrorPresenter.ErrorViewListener) ctx;
        reportView = (HomeworkListView) ctx;
        navView = (HighlightTextView) ctx;
        reportAdapter = new VacationWeekPlanAdapter(context);
        // The forwarder keeps a reference to this presenter, so list clicks come back to
        // openReportDetail.
        reportAdapter.setListener(new ReportItemClickForwarder(this));
        StatisticsHelper.logWithArgs("m_7zWeUbyu", "page_stu_vacation_list_load", new String[0]);
    }

    @Override
    public void handleIntent(Intent intent) {
        collectionId = intent.getStringExtra("collection_id");
        studentId = intent.getStringExtra("student_id");
        studentName = intent.getStringExtra("student_name");
        init();
    }

    @Override
    public void init() {
        if (stateView != null) {
            stateView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.LOADING, -1, "");
        }

        PackageSidParams request = new PackageSidParams(collectionId, studentId);
        TeacherApiDispatcher.dispatch(request, this);
    }

    @Override
    public void refresh() {
        // The adapter is bound only once report items exist, so a refresh that runs before the
        // response updates only the title.
        if (reportView != null && reportItems != null) {
            reportAdapter.setPlans(reportItems);
            reportView.setListAdapter(reportAdapter);
        }
        if (navView != null) {
            SpannableString content = new SpannableString(studentName.concat("假期作业"));
            navView.setHighlightText(content);
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A null response is shown as the fixed empty-content error. The instanceof check below
        // gives the same result for any response of another type.
        if (stateView == null || response == null) {
            if (stateView != null) {
                stateView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, "暂无内容");
            }
            return;
        } else if (stateView != null) {
            stateView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, -1, "");
        }
        if (response instanceof PrimaryVacationHomeworkReportData) {
            PrimaryVacationHomeworkReportData reportData = (PrimaryVacationHomeworkReportData) response;
            PrimaryStudentVacationHomeworkReportInfo reportInfo = reportData.getReportInfo();
            // Both fields are replaced on every success, so a repeated init leaves the URL and
            // plans of the latest report.
            reportUrl = reportInfo.html5Url;
            reportItems = VacationPlanItem.getInstance().fromList(reportInfo.weekPlans, 1);
            refresh();
        } else {
            if (stateView != null) {
                stateView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, "暂无内容");
            }
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        if (stateView != null) {
            // The server's message is shown as given, unlike the fixed text used for bad
            // responses.
            stateView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, message);
        }
    }

    public void openReportDetail(int index) {
        // Indexes outside the list, and clicks made before any data has loaded, are ignored.
        if (reportItems != null && index >= 0 && index < reportItems.size()) {
            VacationPlanItem reportItem = reportItems.get(index);
            // Unfinished plans open nothing. Finished ones launch the detail screen with the
            // report URL and the plan's homework id, under the same keys that
            // HomeworkUrlPresenter.handleIntent reads.
            if (reportItem.finished) {
                Intent intent = new Intent(context, TeacherVacationHomeworkStudentReportDetailActivity.class);
                intent.putExtra("student_id", studentId);
                intent.putExtra("day_rank", reportItem.dayRank);
                intent.putExtra("student_name", studentName);
                intent.putExtra("key_load_url", reportUrl);
                intent.putExtra("key_homework_id", reportItem.homeworkId);
                context.startActivity(intent);
            }
        }
    }
}
