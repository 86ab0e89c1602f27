/*
 * Class report page for a vacation homework. It builds its views, hands itself to a
 * ClazzReportPresenter as the view, and lets the presenter parse the launching intent. The
 * presenter then pushes results back through the ClazzReportView methods: the title, the began and
 * finished counts, the student list adapter, the error display and the outcome of a delete. These
 * methods skip null or empty input and missing views, so whatever was shown before stays in place.
 */
package com.sybelio.teacher.homework.vacation;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.base.TeacherBaseView;
import com.sybelio.teacher.homework.vacation.view.ClazzReportView;
import com.sybelio.teacher.homework.vacation.presenter.ClazzReportPresenter;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.LoadingDrawable;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.teacher.view.ToastUtils;
import com.sybelio.utils.StringUtils;

/**
 * 假期作业->每班报告页
 *
 */
public class TeacherVacationHomeworkClazzReportActivity extends MyBaseActivity implements TeacherBaseView, ClazzReportView {


        private TeacherCustomErrorInfoView errorView;//异常View
        private TextView beganCountView;//班级报告---顶部开始作业人数
        private TextView completedCountView;//班级报告---顶部完成作业人数
        private TeacherCommonHeaderView headerView;//头部布局
        private TeacherScrollDisableListView studentListView;//学生列表

        /**
         * Package-private and null until onCreate assigns it.
         */
        ClazzReportPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.teacher_layout_vacation_homework_clazz_report);
        initViews();

        // The presenter is created after initViews, so any callback it makes while parsing the
        // intent finds the view fields already assigned.
        presenter = new ClazzReportPresenter(this);
        presenter.parseIntent(getIntent());
    }

    private void initViews(){
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_vacation_homework_report_title);
        // The right-hand header text acts as the delete entry. Its clicks, like the other header
        // clicks, go to ClazzReportHeaderListener, which holds this activity.
        headerView.setRightText("删除");
        headerView.setRightTextColor(Color.parseColor("#FF15A6EE"));
        headerView.setOnHeaderClickListener(new ClazzReportHeaderListener(this));
        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_vacation_homework_report_error_view);//无数据或请求失败时显示的提示
        studentListView = (TeacherScrollDisableListView) findViewById(R.id.teacher_vacation_homework_student_list);
        studentListView.setOnItemClickListener(new StudentItemClickListener(this));
        beganCountView = (TextView) findViewById(R.id.teacher_vacation_homework_began_numbers);
        completedCountView = (TextView) findViewById(R.id.teacher_vacation_homework_completed_numbers);

        // The title background gets a new LoadingDrawable. setBackgroundDrawable is the older form
        // of setBackground.
        LoadingDrawable drawable = new LoadingDrawable();
        View bgView = findViewById(R.id.teacher_vacation_homework_title_bg);
        bgView.setBackgroundDrawable(drawable);
    }

    /**
     * 根据网络情况与异常情况展示错误提示信息
     * @param listener   错误信息监听
     * @param imageResId  异常着陆图code，如果该code＝-1，则不设置图标
     * @param errorInfo  异常提示语，如果该参数为空，则不设置提示语
     */
    @Override
    public void showError(TeacherCustomErrorInfoView.ErrorInfoListener listener, final int imageResId, final String errorInfo) {
        // Nothing is shown once the page is finishing, or before initViews has found the error
        // view.
        if (isFinishing() || errorView == null) {
            return;
        }

        // A value of -1 keeps the image the error view already has. Any other value is passed on
        // as a drawable resource id.
        if (imageResId != -1) {
            errorView.setErrorImage(imageResId);
        }

        // Null or empty text leaves the previous error text in place.
        if (!StringUtils.isEmpty(errorInfo)) {
            errorView.setErrorText(errorInfo);
        }
        // The listener is set on every call that passes the guard, even when the image and the
        // text are both left unchanged.
        errorView.setErrorInfoListener(listener);

    }
    /**
     * 设置头部文字标题
     * @param headerTitle
     */
    @Override
    public void setHeaderTitle(String headerTitle) {
        if (!isFinishing() && !StringUtils.isEmpty(headerTitle)) {
            if (headerView != null) {
                headerView.setTitle(headerTitle);
            }
        }
    }

    /**
     * 设置页面显示的开始作业和完成作业人数
     * @param beganCount     开始作业人数
     * @param completedCount 完成作业人数
     */
    @Override
    public void setCounts(String beganCount,String completedCount) {
        // An empty count string leaves the old number on screen. For example, setCounts("5", "")
        // shows 5 began and keeps the previous completed value.
        if (!isFinishing() && !StringUtils.isEmpty(beganCount)) {
            if (beganCountView != null) {
                beganCountView.setText(beganCount);
            }
        }
        if (!StringUtils.isEmpty(completedCount)) {
            if (completedCountView != null) {
                completedCountView.setText(completedCount);
            }
        }
    }

    /**
     * 设置学生列表的adapter
     * @param adapter
     */
    @Override
    public void setListAdapter(BaseAdapter adapter) {
        if (!isFinishing() && adapter != null) {
            if (studentListView != null) {
                // notifyDataSetChanged right after setAdapter makes the list draw from the
                // adapter's current data.
                studentListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除作业结果的回调
     * @param result
     * @param errorStr
     */
    @Override
    public void onDeleteResult(boolean result, String errorStr) {
        if (!isFinishing()) {
            // On failure, errorStr is shown in a dialog with a single confirm button and the page
            // stays open.
            if (!result) {
                DialogUtils.createDialog(this, "", errorStr, null, null,
                        true, "", "确定", R.layout.teacher_dialog_normal).show();
            } else {
                // On success the page toasts, posts an EventCenter event with code 1038 for any
                // subscriber, and then closes.
                ToastUtils.makeText("假期作业删除成功",0).show();
                EventCenter.post(new EventCenter.Event(1038));
                finish();
            }
        }
    }

}
