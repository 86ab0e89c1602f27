/*
 * Lays out a class report screen for vacation homework. onCreate binds the header, error view,
 * student list and the two count labels, then creates a ClazzReportPresenter and hands it the
 * launch Intent. The presenter fills the screen through setTitle, setCounts, showStudentList and
 * showError, and reports the outcome of a delete through showDeleteResult. Header clicks go to
 * HeaderDeleteListener, and a successful delete posts an event and closes the activity.
 */
package com.sybelio.teacher.homework.middlevacation;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.base.PageView;
import com.sybelio.teacher.homework.middlevacation.view.ClazzReportView;
import com.sybelio.teacher.homework.middlevacation.presenter.ClazzReportPresenter;
import com.sybelio.teacher.view.DialogUtil;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.teacher.view.ToastUtil;
import com.sybelio.teacher.view.TitleBackgroundDrawable;
import com.sybelio.utils.StringUtils;

public class TeacherVacationHomeworkClazzReportActivity extends MyBaseActivity implements PageView, ClazzReportView {

    private TeacherCommonHeaderView header;
    private TeacherCustomErrorInfoView errorInfoView;
    private TeacherScrollDisableListView studentList;
    private TextView beganNumbersView;
    private TextView completedNumbersView;

    /**
     * Created after initViews, so any callback from parseIntent finds the views already bound.
     */
    ClazzReportPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_layout_middle_vacation_homework_clazz_report);
        initViews();
        presenter = new ClazzReportPresenter(this);
        presenter.parseIntent(getIntent());
    }

    private void initViews() {
        header = (TeacherCommonHeaderView) findViewById(R.id.teacher_vacation_homework_report_title);
        // The header's right-hand text becomes a delete label in an opaque blue (ARGB 0xff15a6ee),
        // and HeaderDeleteListener receives the header's clicks.
        header.setRightText("删除");
        header.setRightTextColor(0xff15a6ee);
        header.setOnHeaderClickListener(new HeaderDeleteListener(this));

        errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_vacation_homework_report_error_view);

        studentList = (TeacherScrollDisableListView) findViewById(R.id.teacher_vacation_homework_student_list);
        studentList.setOnItemClickListener(new StudentItemClickListener(this));

        beganNumbersView = (TextView) findViewById(R.id.teacher_vacation_homework_began_numbers);
        completedNumbersView = (TextView) findViewById(R.id.teacher_vacation_homework_completed_numbers);

        TitleBackgroundDrawable titleBackgroundDrawable = new TitleBackgroundDrawable();
        findViewById(R.id.teacher_vacation_homework_title_bg).setBackgroundDrawable(titleBackgroundDrawable);
    }

    @Override
    public void showError(TeacherCustomErrorInfoView.ErrorState errorState, int resid, String errorinfo) {
        if (!isFinishing() && errorInfoView != null) {
            // As on the preview screen, -1 means there is no resource text. No retry listener is
            // attached here.
            if (resid != -1) {
                errorInfoView.setErrorInfoRes(resid);
            }
            if (!StringUtils.isEmpty(errorinfo)) {
                errorInfoView.setErrorInfo(errorinfo);
            }
            errorInfoView.setErrorState(errorState);
        }
    }

    @Override
    public void setTitle(String title) {
        if (!isFinishing() && !StringUtils.isEmpty(title) && header != null) {
            header.setTitleText(title);
        }
    }

    @Override
    public void setCounts(String beganCount, String completedCount) {
        // Each count is set on its own, and an empty string leaves that label's earlier text in
        // place.
        if (!isFinishing() && !StringUtils.isEmpty(beganCount) && beganNumbersView != null) {
            beganNumbersView.setText(beganCount);
        }
        if (!StringUtils.isEmpty(completedCount) && completedNumbersView != null) {
            completedNumbersView.setText(completedCount);
        }
    }

    @Override
    public void showStudentList(BaseAdapter adapter) {
        // A null adapter is ignored, so the list keeps its previous content.
        if (!isFinishing() && adapter != null && studentList != null) {
            studentList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDeleteResult(boolean isSucess, String errMessage) {
        if (!isFinishing()) {
            // On failure the error message is shown in a dialog whose confirm action goes to
            // DeleteConfirmListener, and the screen stays open.
            if (!isSucess) {
                DialogUtil.createDialog(this, "", errMessage,
                        new DeleteConfirmListener(this), null, true, "", "确定", R.layout.teacher_dialog_normal).show();
            } else {
                // On success a toast confirms the delete, event code 1038 is posted on
                // EventCenter, and only then does finish close the screen.
                ToastUtil.makeText("假期作业删除成功", Toast.LENGTH_SHORT).show();
                EventCenter.post(new EventCenter.Event(1038));
                finish();
            }
        }

    }
}
