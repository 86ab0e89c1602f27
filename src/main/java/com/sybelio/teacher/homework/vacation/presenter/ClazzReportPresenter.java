/*
 * Drives the class report page, which is also its context and both of its views. parseIntent must
 * run first: it sets the title, reads the report object and stores packageId, which
 * openStudentReport and deleteHomework both use. The student adapter is both the list's data
 * source and the lookup for taps. The presenter is its own request callback, and the only request
 * it makes is the delete, so onSuccess and onError always answer that.
 */
package com.sybelio.teacher.homework.vacation.presenter;

import android.content.Context;
import android.content.Intent;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.VacationStudentInfoAdapter;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.ApiRequest;
import com.sybelio.teacher.api.ApiResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.base.TeacherBaseView;
import com.sybelio.teacher.bean.PrimaryTeacherVacationHomeworkClazzReportInfo;
import com.sybelio.teacher.bean.PrimaryTeacherVacationHomeworkReportInfo;
import com.sybelio.teacher.homework.vacation.TeacherVacationHomeworkStudentReportActivity;
import com.sybelio.teacher.homework.vacation.model.VacationStudentResult;
import com.sybelio.teacher.homework.vacation.view.ClazzReportView;

import java.util.ArrayList;

/**
 * A class's vacation homework report, handed over in the intent ("vacation_clazz_report_info",
 * "clazz_name"): the began and finished counts, one row per student (a tap opens that student's
 * report) and deleting the class's package.
 */
public class ClazzReportPresenter implements RequestCallback {

    private Context context;

    private TeacherBaseView baseView;

    private ClazzReportView view;

    private VacationStudentInfoAdapter adapter;

    /**
     * Set only by parseIntent when the report is present; otherwise it stays null, and that null
     * is what deleteHomework and openStudentReport then send.
     */
    private String packageId;

    /**
     * The context must be the page, implementing TeacherBaseView and ClazzReportView.
     */
    public ClazzReportPresenter(Context context) {
        this.context = context;
        baseView = (TeacherBaseView) context;
        view = (ClazzReportView) context;
        adapter = new VacationStudentInfoAdapter(context);
    }

    public void parseIntent(Intent intent) {
        String clazzName = intent.getStringExtra("clazz_name");
        // A missing name falls back to the bare title; otherwise the name is prefixed, e.g. "一班"
        // gives "一班假期作业报告".
        baseView.setHeaderTitle(clazzName == null ? "假期作业报告" : clazzName.concat("假期作业报告"));
        PrimaryTeacherVacationHomeworkClazzReportInfo info =
                (PrimaryTeacherVacationHomeworkClazzReportInfo) intent.getSerializableExtra("vacation_clazz_report_info");
        PrimaryTeacherVacationHomeworkReportInfo panorama = info == null ? null : info.vacationHomeworkPackagePanorama;
        // A missing extra and a report without a panorama both show the no-report notice and
        // return before the counts, the list or packageId are set.
        if (panorama == null) {
            view.showError(null, R.drawable.teacher_exception_image_0, "暂无报告");
            return;
        }
        packageId = panorama.packageId;
        // The first count is the number who began; the second is finished over total, e.g. 12
        // finished of 40 gives "12/40".
        view.setCounts(String.valueOf(panorama.beginVacationHomeworkNum),
                panorama.finishedStudentNum + "/" + panorama.totalStudentNum);
        ArrayList<VacationStudentResult> students =
                VacationStudentResult.getInstance().fromList(panorama.vacationHomeworkStudentPanoramas);
        adapter.setItems(students);
        // The adapter is attached before the empty check, so it is set even when the no-student
        // notice follows.
        view.setListAdapter(adapter);
        if (students.isEmpty()) {
            view.showError(null, R.drawable.teacher_exception_image_0, "暂无学生");
        }
    }

    /**
     * Opens the tapped student's report for this package.
     */
    public void openStudentReport(int position) {
        // Positions outside the adapter's range are ignored rather than throwing.
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        VacationStudentResult student = adapter.getItems().get(position);
        Intent intent = new Intent(context, TeacherVacationHomeworkStudentReportActivity.class);
        // The package id travels as "collection_id", and the student id is turned into a string
        // with String.valueOf.
        intent.putExtra("collection_id", packageId);
        intent.putExtra("student_id", String.valueOf(student.studentId));
        intent.putExtra("student_name", student.studentName);
        context.startActivity(intent);
    }

    public void deleteHomework() {
        // The result arrives in onSuccess or onError below, which report to the view through
        // onDeleteResult.
        new ApiRequest<ApiResponse>(ApiEndpoint.JUNIOR_TEACHER_API_REQUEST_POST_VACATION_HOMEWORK_DELETE, this)
                .request(new VacationDeleteParams(packageId), true);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Success passes an empty message; the response body is not read.
        view.onDeleteResult(true, "");
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // The server message is forwarded as is; errorCode is not used.
        view.onDeleteResult(false, errorMsg);
    }
}
