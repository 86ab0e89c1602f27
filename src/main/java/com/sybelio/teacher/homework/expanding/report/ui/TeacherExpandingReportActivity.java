/*
 * Main report screen built on the MVP base. It reads the homework id, class group id and group
 * name from its start intent, hands the ids to the presenter and triggers the first load. The
 * presenter answers through the view methods, which fill the summary counts, the practice list and
 * the status view. The show-list button asks the presenter for student records, which come back
 * through showStudents and open the content screen. A tapped report item opens that same screen in
 * detail mode when it has tasks.
 */
package com.sybelio.teacher.homework.expanding.report.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.expanding.report.contract.ReportContract;
import com.sybelio.teacher.homework.expanding.report.data.ReportData;
import com.sybelio.teacher.homework.expanding.report.presenter.ReportPresenter;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * 功能描述：反馈主界面
 ******************************************************************************/
public class TeacherExpandingReportActivity extends MVPActivity<ReportContract.Presenter, ReportContract.View2> implements View.OnClickListener,
        ReportContract.View2, ReportItemAdapter.ReportItemClickListener, TeacherCommonHeaderView.HeaderClickListener {
    private TextView completeCountText;
    private TextView checkedCountText;
    private Button showListButton;
    ListView reportList;
    private TeacherCustomErrorInfoView errorView;

    /**
     * The class group id is stored under the key clazzGroupIds, and initView must read it back
     * with the same key.
     */
    public static void start(Context context, String homeworkId, long clazzGroupId, String groupName) {
        Intent intent = new Intent(context, TeacherExpandingReportActivity.class);
        intent.putExtra("homeworkId", homeworkId);
        intent.putExtra("clazzGroupIds", clazzGroupId);
        intent.putExtra("groupName", groupName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_expanding_report;
    }

    @Override
    @NonNull
    protected ReportContract.Presenter createPresenter() {
        return new ReportPresenter(this);
    }

    @Override
    @NonNull
    protected ReportContract.View2 createMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        TeacherCommonHeaderView headerView = (TeacherCommonHeaderView) findView(R.id.layout_title);
        headerView.setClickListener(this);

        // Inflated without a parent and added as a list header, so the counts and the button
        // scroll with the practice rows.
        View headerTop = LayoutInflater.from(this).inflate(R.layout.teacher_layout_report_detail_header, null);
        completeCountText = (TextView) findChildView(headerTop, R.id.tv_report_complete_number);
        checkedCountText = (TextView) findChildView(headerTop, R.id.tv_report_checked_number);
        showListButton = (Button) findChildView(headerTop, R.id.btn_report_show_list);
        showListButton.setOnClickListener(this);

        reportList = (ListView) findView(R.id.lv_report_practice);
        // Added here, before showPractices sets an adapter, because older ListView versions accept
        // header views only before setAdapter.
        reportList.addHeaderView(headerTop);
        errorView = (TeacherCustomErrorInfoView) findView(R.id.layout_error);

        Intent intent = getIntent();
        String groupName = intent.getStringExtra("groupName");
        headerView.setTitle(String.format(getString(R.string.expanding_report_title), groupName));

        String homeworkId = intent.getStringExtra("homeworkId");
        // Defaults to 0 when the extra is missing.
        long clazzGroupId = intent.getLongExtra("clazzGroupIds", 0);
        presenter.setReportParams(homeworkId, clazzGroupId);
        presenter.load();
        StatisticsHelper.logSimple("m_GE1tB3eZ", "EXtraHW_report_load");
    }

    @Override
    public void onHeaderClick(int clickType) {
        // Type 0 closes the screen; other header click types are ignored.
        if (clickType == 0) {
            finish();
        }
    }

    @Override
    public void showSummary(int completeCount, int checkCount) {
        // Appending an empty string turns the count into text; setText with a bare int would be
        // read as a resource id.
        completeCountText.setText(completeCount + "");
        checkedCountText.setText(checkCount + "");
    }

    @Override
    public void showPractices(List<ReportData.Summary.PracticeGroup> practiceGroup, List<ReportData.Video> practices) {
        // Each call builds a new adapter that replaces any earlier one, with the practices as
        // items and the groups set alongside.
        ReportItemAdapter adapter = new ReportItemAdapter(this);
        adapter.setItems(practices);
        adapter.setPracticeGroups(practiceGroup);
        reportList.setAdapter(adapter);
        // The item listener subtracts the header count before asking the presenter for a video.
        reportList.setOnItemClickListener(new PracticeItemClickListener(this));
    }

    @Override
    public void showStudents(List<ReportData.Summary.StudentRecord> result) {
        // Copied into an ArrayList so the records can travel as a Serializable intent extra.
        TeacherExpandingReportContentActivity.startWithStudents(this, new ArrayList<>(result));
    }

    @Override
    public void showStatus(boolean success, String message, boolean customTitle) {
        // When success is true, the view goes to SUCCESS and taps do nothing. Otherwise a tap
        // reloads the report.
        if (success) {
            errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            errorView.setOnClickListener(new RetryClickListener(this));
            // customTitle picks the title form with an empty first text and the exception image;
            // otherwise the view shows the plain message with the generic error icon.
            if (customTitle) {
                errorView.setStateWithTitle(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "", message);
                errorView.setIconBackgroundResource(R.drawable.teacher_exception_image_0);
            } else {
                errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message);
                errorView.setIconBackgroundResource(R.drawable.teacher_custom_error_info_icon);
            }
        }
    }

    @Override
    public void setState(TeacherCustomErrorInfoView.ErrorInfoState state) {
        errorView.setState(state);
    }

    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    public void openUrl(String url) {
        Intent intent = new Intent(this, TeacherCommonWebViewActivity.class);
        // Passes the address under the key_load_url extra.
        intent.putExtra("key_load_url", url);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the show-list button is handled; clicks from other views do nothing.
        if (v == showListButton) {
            presenter.showStudents();
        }
    }

    @Override
    public void onReportItemClick(ReportData.Video info) {
        // A video with null or empty tasks shows a toast and opens nothing.
        if (info.tasks == null || info.tasks.size() == 0) {
            CustomToast.showResToast(R.string.expanding_report_show_list_error).show();
        } else {
            TeacherExpandingReportContentActivity.startWithDetail(this, info);
        }
    }
}
