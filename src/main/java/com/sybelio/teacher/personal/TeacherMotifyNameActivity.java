/*
 * Lets the user type a name and sends it as either the teacher's own name or a student's name in a
 * group, chosen by the type extra. onCreate reads the extras, and initViews sets the title and the
 * hint. The header's confirm tap validates the typed text. One of the two request methods then
 * shows the loading dialog and dispatches a request through TeacherApiDispatcher, with a callback
 * that receives this activity and the name.
 */
package com.sybelio.teacher.personal;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.AddGroupStudentRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TeacherNameParameterBuilder;
import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.PhoneNumberUtil;
import com.sybelio.utils.StringUtils;

public class TeacherMotifyNameActivity extends MyBaseActivity implements View.OnClickListener,
        TeacherCommonHeaderView.HeaderClickListener {

    /**
     * Value of the type extra, and also the default when the extra is absent, so a caller that
     * sends no type edits the teacher's name.
     */
    public static final int TYPE_MODIFY_NAME = 0;

    public static final int TYPE_STUDENT_NAME = 1;

    public static final String KEY_STUDENT_ID = "student_id";

    public static final String KEY_GROUP_ID = "group_id";

    public static final String KEY_NAME = "name";
    public static final String KEY_TYPE = "type";

    private TeacherCommonHeaderView headerView;
    private int type;
    private String name;
    private long studentId;
    private long groupId;

    ClearEditText nameEdit;
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_motify_name);

        type = getIntent().getIntExtra(KEY_TYPE, TYPE_MODIFY_NAME);
        name = getIntent().getStringExtra(KEY_NAME);
        // Missing id extras fall back to 0, and those values pass unchanged into the student
        // request.
        studentId = getIntent().getLongExtra(KEY_STUDENT_ID, 0);
        groupId = getIntent().getLongExtra(KEY_GROUP_ID, 0);
        initViews();
    }

    public void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_motify_name_title);
        // A type other than the two constants leaves the title unset, and on confirm it sends no
        // request.
        if (type == TYPE_STUDENT_NAME) {
            headerView.setTitle("学生姓名");
        } else if (type == TYPE_MODIFY_NAME) {
            headerView.setTitle("修改姓名");
        }
        headerView.setRightText("确认");
        headerView.setClickListener(this);
        nameEdit = (ClearEditText) findViewById(R.id.teacher_name_edt);
        // The current name appears only as a hint, so the field starts empty and confirming
        // without typing triggers the empty-name toast.
        if (!StringUtils.isEmpty(name)) {
            nameEdit.setHint(name);
        }
        loadingDialog = TeacherDialogs.createLoadingDialog(this, "正在发送请求...");
    }

    @Override
    public void onHeaderClick(int id) {
        switch (id) {
            case 0: // back button
                finish();
                break;
            case 1: // confirm button
                // This local shadows the name field, so the typed text, not the intent's name, is
                // what gets validated and sent.
                String name = nameEdit.getText().toString();
                if (StringUtils.isEmpty(name)) {
                    CustomToast.showToast(getString(R.string.name_null)).show();
                    return;
                }
                // The flag turns true when containsChinese returns false for any single character,
                // so one such character anywhere rejects the entry. The checks run in the order
                // empty, character test, length, and the first failure returns after its toast.
                boolean isName = false;
                for (int i = 0; i < name.length(); i++) {
                    if (!PhoneNumberUtil.containsChinese("" + name.charAt(i))) {
                        isName = true;
                    }
                }
                if (isName) {
                    CustomToast.showResToast(R.string.realname_error_chinese).show();
                    return;
                }
                // Counts UTF-16 chars: six characters pass, and seven are rejected.
                if (name.length() > 6) {
                    CustomToast.showToast(getString(R.string.name_size_limit)).show();
                    return;
                }
                if (type == TYPE_MODIFY_NAME) {
                    requestUpdateTeacherName(name);
                } else if (type == TYPE_STUDENT_NAME) {
                    requestUpdateStudentName(name);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void requestUpdateTeacherName(String name) {
        loadingDialog.show();
        TeacherNameParameterBuilder teacherNameParameterBuilder = new TeacherNameParameterBuilder(name);
        TeacherApiDispatcher.dispatch(teacherNameParameterBuilder, new MotifyNameCallback(this, name));
    }

    private void requestUpdateStudentName(String name) {
        loadingDialog.show();
        // groupId and studentId come from the launching intent and are 0 when it did not supply
        // them.
        AddGroupStudentRequest addGroupStudentRequest = new AddGroupStudentRequest(name, groupId, studentId);
        TeacherApiDispatcher.dispatch(addGroupStudentRequest, new MotifyNameEventCallback(this, name));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume call here is paired with the matching pause call in onPause, for both Umeng
        // analytics and JPush.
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
