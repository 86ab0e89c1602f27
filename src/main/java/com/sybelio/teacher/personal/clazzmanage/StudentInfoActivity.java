/*
 * Shows one student of a class group and offers three actions on it: delete, password reset and
 * rename. onCreate reads the group and student ids from the launching intent, and loadStudentInfo
 * dispatches a request whose result goes to a StudentInfoLoadCallback holding this activity, while
 * the error view stays in LOADING until showLoadResult is called. The dialogs built in onClick
 * hand their buttons to listener objects that also hold this activity. resetStudentPassword and
 * deleteStudent are package-private, are not called within this class, and share the single
 * loadingDialog. EventCenter code 1005 reloads the data; it is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.sybelio.teacher.personal.clazzmanage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.GroupSessionParameter;
import com.sybelio.teacher.api.GroupStudentRequest;
import com.sybelio.teacher.api.ResetStudentPasswordRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.StudentDetailInfo;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.personal.TeacherMotifyNameActivity;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderClickListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

public class StudentInfoActivity extends MyBaseActivity implements OnClickListener, HeaderClickListener {

    /**
     * Intent extra keys for the two long ids. A missing extra reads as 0 in onCreate.
     */
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_STUDENT_ID = "student_id";
    private TeacherCommonHeaderView headerView;
    private TextView phoneText;
    private TextView nameText;
    TeacherCustomErrorInfoView errorView;
    private TextView numText;
    private long groupId;
    private long studentId;
    /**
     * Cache of the last loaded detail. Both stay null until showStudentInfo runs with a non-null
     * info, and onClick reads them for the reset and rename flows.
     */
    private String studentName;
    private String studentMobile;
    /**
     * Created once in initViews and shared by resetStudentPassword and deleteStudent, which both
     * check isShowing so that a repeated request does not show it twice.
     */
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_student_info);
        // initViews has to run before loadStudentInfo, because that method sets a state on
        // errorView, which is looked up here.
        initViews();
        // A missing extra yields 0, and that value goes into the request unchanged.
        groupId = getIntent().getLongExtra(EXTRA_GROUP_ID, 0);
        studentId = getIntent().getLongExtra(EXTRA_STUDENT_ID, 0);
        loadStudentInfo();
        registerEvents();
        StatisticsHelper.logSimple("class", "page_students_detail");
    }

    public void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_student_info_title);
        headerView.setClickListener(this);
        headerView.setTitle("学生姓名");
        headerView.setClickListener(this);
        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_student_info_error_view);
        nameText = (TextView) findViewById(R.id.txt_student_name);
        numText = (TextView) findViewById(R.id.txt_student_num);
        phoneText = (TextView) findViewById(R.id.txt_student_phone);
        findViewById(R.id.student_dele).setOnClickListener(this);
        findViewById(R.id.student_pwd_reset).setOnClickListener(this);
        findViewById(R.id.rel_student_name).setOnClickListener(this);
        loadingDialog = TeacherDialogs.createLoadingDialog(StudentInfoActivity.this, "正在发送请求...");
    }

    /**
     * A null info leaves the fields and views as they were. The number shown is the id from the
     * intent, not a value taken from info.
     */
    void showStudentInfo(StudentDetailInfo info) {
        if (null != info) {
            nameText.setText(info.getStudent_name());
            studentName = info.getStudent_name();
            numText.setText(studentId + "");
            studentMobile = info.getStudent_mobile();
            // The same emptiness test on studentMobile decides in onClick whether the reset goes
            // through a confirm dialog or through StudentPwdMotifyActivity.
            phoneText.setText(StringUtils.isEmpty(studentMobile) ? "未绑定" : studentMobile);
            studentName = info.getStudent_name();
            numText.setText(studentId + "");
        }
    }

    /**
     * Called from onCreate and from onEvent. It sets LOADING before dispatching, so the error view
     * covers the content until showLoadResult changes the state.
     */
    final void loadStudentInfo() {
        errorView.setState(ErrorInfoState.LOADING);
        GroupStudentRequest groupStudentRequest = new GroupStudentRequest(groupId, studentId);
        TeacherApiDispatcher.dispatch(groupStudentRequest, new StudentInfoLoadCallback(this));
    }

    @Override
    public void onHeaderClick(int id) {
        // Header id 0 closes the screen; any other id is ignored.
        switch (id) {
            case 0:
                finish();
                break;
        }
    }

    /**
     * On success the error view's click listener is removed, so taps no longer retry. On failure
     * the message is shown and a StudentInfoRetryClickListener holding this activity is attached.
     */
    final void showLoadResult(boolean isSuccess, String message) {
        if (isSuccess) {
            errorView.setState(ErrorInfoState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            errorView.setStateWithMessage(ErrorInfoState.ERROR, message);
            errorView.setOnClickListener(new StudentInfoRetryClickListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.student_dele:
                // The positive button goes to StudentDeleteConfirmListener and the negative one to
                // StudentInfoDialogDismissListener; both are given this activity.
                TeacherDialogs.createConfirmDialogWithStyle(StudentInfoActivity.this,
                        "",
                        "确认删除吗",
                        new StudentDeleteConfirmListener(this),
                        new StudentInfoDialogDismissListener(this),
                        true,
                        "确定",
                        "取消",
                        R.layout.teacher_dialog_normal).show();
                break;
            case R.id.student_pwd_reset:
                // without a bound mobile the new password is entered on a separate screen
                if (StringUtils.isEmpty(studentMobile)) {
                    Intent intent = new Intent(
                            StudentInfoActivity.this, StudentPwdMotifyActivity.class);
                    intent.putExtra(StudentPwdMotifyActivity.EXTRA_GROUP_ID, groupId);
                    intent.putExtra(StudentPwdMotifyActivity.EXTRA_STUDENT_ID, studentId);
                    startActivity(intent);
                } else {
                    // The prompt is formatted with the name and then the mobile, so the string
                    // resource must take two arguments in that order.
                    TeacherDialogs.createConfirmDialogWithStyle(StudentInfoActivity.this,
                            "",
                            String.format(getResources().getString(R.string.teacher_reset_student_ask_content), studentName, studentMobile),
                            new StudentPwdResetConfirmListener(this),
                            new StudentInfoDialogNegativeListener(this),
                            true,
                            getString(R.string.teacher_ok_btn_text),
                            getString(R.string.teacher_cancel_btn_text),
                            R.layout.teacher_dialog_normal).show();
                }
                break;
            case R.id.rel_student_name:
                // Passes type 1, the student id, the group id and the current name. The name is
                // null if the detail has not loaded yet.
                Intent studentMotifyIntent = new Intent(StudentInfoActivity.this, TeacherMotifyNameActivity.class);
                studentMotifyIntent.putExtra("type", 1);
                studentMotifyIntent.putExtra("student_id", studentId);
                studentMotifyIntent.putExtra("group_id", groupId);
                studentMotifyIntent.putExtra("name", studentName);
                startActivity(studentMotifyIntent);
                break;
        }
    }


    /**
     * Shows the shared loading dialog if it is hidden, then dispatches a reset request whose
     * password argument is an empty string. The outcome is handled by StudentPwdResetCallback.
     */
    final void resetStudentPassword() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        ResetStudentPasswordRequest groupStudentRequest = new ResetStudentPasswordRequest(groupId, studentId, "");
        TeacherApiDispatcher.dispatch(groupStudentRequest, new StudentPwdResetCallback(this));
    }


    /**
     * Follows the same pattern as resetStudentPassword, with a GroupSessionParameter built from
     * the group and student ids, and StudentDeleteCallback handling the result.
     */
    final void deleteStudent() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        GroupSessionParameter parameter = new GroupSessionParameter(groupId, studentId);
        TeacherApiDispatcher.dispatch(parameter, new StudentDeleteCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEvents in onCreate, so that this activity stops receiving code 1005
        // once it is destroyed.
        unregisterEvents();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onEvent(Event event) {
        switch (event.code) {
            // Code 1005 reruns the full load, which puts the error view back into LOADING.
            case 1005:
                loadStudentInfo();
                break;
        }
    }

    public void registerEvents() {
        EventCenter.register(1005, this);
    }

    public void unregisterEvents() {
        EventCenter.unregister(1005, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng and JPush session tracking, paired with the calls in onPause.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

}
