/*
 * Lets the teacher type a new password twice for one student and sends it as a reset request.
 * onCreate reads the group and student ids from the intent and closes at once if either is 0,
 * which is also what a missing extra reads as. submitPassword first validates the input locally,
 * then shows the loading dialog and dispatches a ResetStudentPasswordRequest whose result is
 * handled by a StudentPwdModifyCallback holding this activity.
 */
package com.sybelio.teacher.personal.clazzmanage;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ResetStudentPasswordRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderClickListener;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

public class StudentPwdMotifyActivity extends MyBaseActivity implements OnClickListener, HeaderClickListener {

    /**
     * These use the same key strings as StudentInfoActivity's extras, and that screen fills them
     * through these constants.
     */
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_STUDENT_ID = "student_id";
    private TeacherCommonHeaderView headerView;
    private ClearEditText pwdInput;
    private ClearEditText pwdConfirmInput;
    private long groupId;
    private long studentId;
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_student_motify_pwd);
        // initViews runs before the id check, so the views and the loading dialog exist even when
        // the screen finishes right away.
        initViews();
        groupId = getIntent().getLongExtra(EXTRA_GROUP_ID, 0);
        studentId = getIntent().getLongExtra(EXTRA_STUDENT_ID, 0);
        if (groupId == 0 || studentId == 0) {
            finish();
            return;
        }

    }

    public void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_student_info_title);
        headerView.setClickListener(this);
        headerView.setTitle("重置密码");
        headerView.setClickListener(this);
        pwdInput = (ClearEditText) findViewById(R.id.student_pwd);
        pwdConfirmInput = (ClearEditText) findViewById(R.id.student_pwd_re);
        findViewById(R.id.btn_commite).setOnClickListener(this);
        loadingDialog = TeacherDialogs.createLoadingDialog(StudentPwdMotifyActivity.this, "正在发送请求...");
    }

    /**
     * The checks run in order. If either field is empty, one toast is shown. If the two fields
     * differ, another toast is shown. A request is sent only when both are non-empty and equal.
     * For example, "abc" and "abd" are both non-empty, so the mismatch toast shows and nothing is
     * dispatched. No length or format rule is applied.
     */
    private void submitPassword() {
        String pwd = pwdInput.getText().toString();
        String pwd_re = pwdConfirmInput.getText().toString();
        if (StringUtils.isEmpty(pwd) || StringUtils.isEmpty(pwd_re)) {
            CustomToast.showToast("输入密码为空").show();
        } else if (!pwd.equals(pwd_re)) {
            CustomToast.showToast("2次密码不同").show();
        } else {
            // This guard only keeps the dialog from being shown twice. A second tap still
            // dispatches another request.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            ResetStudentPasswordRequest groupStudentRequest = new ResetStudentPasswordRequest(
                    groupId, studentId, pwd);
            TeacherApiDispatcher.dispatch(groupStudentRequest, new StudentPwdModifyCallback(this));
        }
    }

    @Override
    public void onHeaderClick(int id) {
        switch (id) {
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commite:
                submitPassword();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
