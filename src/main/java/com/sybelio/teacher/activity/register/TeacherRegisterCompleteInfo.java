/*
 * Collects the teacher's real name, school type, subject and school, then asks for confirmation.
 * The school comes from TeacherRegisterChooseSchoolActivity, which is started with a stage derived
 * from the checked school type and answered in onActivityResult. The confirm dialog hands control
 * to ConfirmSubmitListener and CancelSubmitListener. A successful request copies name, stage and
 * subject into the shared user info and then opens TeacherCreateClassActivity with the chosen
 * school id. realName is captured on submit and ktwelveType when the picker opens; both are read
 * back in the success callback.
 */
package com.sybelio.teacher.activity.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.widget.dialog.AlertDialogBuilder;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.activity.user.TeacherCreateClassActivity;
import com.sybelio.teacher.bean.SchoolItem;
import com.sybelio.teacher.common.StatisticsTracker;
import com.sybelio.teacher.manager.UserInfoManager;
import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.ToastUtils;

public class TeacherRegisterCompleteInfo extends MyBaseActivity implements View.OnClickListener,
        RequestCallback, TeacherCommonHeaderView.HeaderListener {
    /**
     * Used as the request code for the school picker and as the result code the picker returns
     * with a school; onActivityResult checks only the result code.
     */
    public static int REQUEST_CHOOSE_SCHOOL = 1;
    /**
     * Extra key under which the picker stores the chosen SchoolItem as a Serializable.
     */
    public static String EXTRA_SCHOOL = "school";
    /**
     * 提交
     */
    private TextView submitButton;
    /**
     * 姓名输入
     */
    ClearEditText nameInput;
    private RadioGroup subjectGroup;
    /**
     * 学校类型
     */
    RadioGroup schoolTypeGroup;
    /**
     * 已选学校名称显示
     */
    TextView schoolNameView;
    /**
     * 选择学校按钮
     */
    private Button selectSchoolButton;
    Dialog loadingDialog;
    SchoolItem selectedSchool;
    private String realName;
    /**
     * Decides only which statistics category the page view is logged under.
     */
    private boolean ifBlocked = false;
    /**
     * 小初类型
     */
    String ktwelveType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_register_completeinfo);
        initViews();
    }

    private void initViews() {
        TeacherCommonHeaderView headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_register_complete_info);
        headerView.setButtonVisibility(View.VISIBLE, View.INVISIBLE);
        headerView.setTitle(getResources().getString(
                R.string.teacher_complete_info_centre_title));
        headerView.setTitleSize(20.0F);
        headerView.setHeaderListener(this);
        // ifBlocked becomes true only when if_blocked was put as a String. getStringExtra returns
        // null for a boolean extra, which leaves false, while getBooleanExtra on a String extra
        // falls back to its default true.
        if (getIntent().getStringExtra("if_blocked") != null) {
            ifBlocked = getIntent().getBooleanExtra("if_blocked", true);
        }
        if (ifBlocked) {
        StatisticsTracker.trackEvent("login", "page_add_name_subject_school");
        } else {
            StatisticsTracker.trackEvent("register", "page_add_name_subject_school");
        }
        selectSchoolButton = (Button) findViewById(R.id.teacher_complete_info_bt_select_school);
        selectSchoolButton.setOnClickListener(this);
        nameInput = (ClearEditText) findViewById(R.id.teacher_complete_info_etx_name);
        // A name already held in the shared user info is filled in, so it is kept unless the user
        // edits it.
        String userName = UserInfoManager.getInstance().getUserInfo().getReal_name();
        if (!StringUtils.isEmpty(userName)) {
            nameInput.setText(userName);
        }
        schoolTypeGroup = (RadioGroup) findViewById(R.id.teacher_complete_info_type_radio_group);
        schoolTypeGroup.setOnCheckedChangeListener(new SchoolTypeListener(this));

        subjectGroup = (RadioGroup) findViewById(R.id.teacher_complete_info_subject_radio_group);
        submitButton = (TextView) findViewById(R.id.teacher_complete_info_btn_action);
        submitButton.setOnClickListener(this);

        schoolNameView = (TextView) findViewById(R.id.teacher_complete_info_school_tx);
        // The school name text is clickable as well and, like the select button, opens the picker.
        schoolNameView.setOnClickListener(this);

        loadingDialog = DialogUtils.createLoadingDialog(this, "正在发送请求...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.teacher_complete_info_bt_select_school:
        case R.id.teacher_complete_info_school_tx:
            chooseSchool();
            break;
        case R.id.teacher_complete_info_btn_action:
            realName = nameInput.getText().toString();
            // Validation stops at the first gap in this order: name, school type, subject, school.
            // The confirm dialog appears only when all four are set.
            if (StringUtils.isEmpty(realName)) {
                ToastUtils.makeToast(R.string.teacher_complete_info_name_null_alert, true).show();
            } else if (schoolTypeGroup.getCheckedRadioButtonId() == -1) {
                ToastUtils.makeToast(R.string.teacher_complete_info_type_null_alert, true).show();
            } else if (subjectGroup.getCheckedRadioButtonId() == -1) {
                ToastUtils.makeToast(R.string.teacher_complete_info_subject_null_alert, true)
                        .show();
            } else if (selectedSchool == null) {
                ToastUtils.makeToast(R.string.teacher_complete_info_school_null_alert, true).show();
            } else {
                // Nothing is sent from this branch; what follows depends on ConfirmSubmitListener
                // and CancelSubmitListener.
                AlertDialogBuilder alertDialog = DialogUtils.createConfirmDialog(this,
                        null, getResources()
                                .getString(R.string.teacher_complete_info_next_btn_alert),
                        new ConfirmSubmitListener(this), new CancelSubmitListener(this), true,
                        getResources()
                                .getString(R.string.teacher_complete_info_next_btn_alert_ok),
                        getResources().getString(
                                R.string.teacher_complete_info_next_btn_alert_cancel),
                        R.layout.teacher_dialog_normal);
                alertDialog.show();
                Button ok = (Button) alertDialog
                        .findViewById(R.id.custom_alert_dialog_positive_button);
                // The positive button is looked up from the shown dialog and put in its selected
                // state.
                ok.setSelected(true);
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * 选择学校
     */
    private void chooseSchool() {
        // A school type must be checked first because the picker is given the stage derived from
        // it.
        if (schoolTypeGroup.getCheckedRadioButtonId() == -1) {
           ToastUtils.makeToast(R.string.teacher_complete_info_choose_school_type_null_alert, true)
                    .show();
        } else {
            // Any checked button other than the primary one maps to JUNIOR_SCHOOL.
            ktwelveType = schoolTypeGroup.getCheckedRadioButtonId() == R.id.teacher_complete_info_type_radio_prim ? "PRIMARY_SCHOOL"
                    : "JUNIOR_SCHOOL";
            Intent intent = new Intent(this, TeacherRegisterChooseSchoolActivity.class);
            intent.putExtra("ktwelve", ktwelveType);
            startActivityForResult(intent, REQUEST_CHOOSE_SCHOOL);
        }
    }
    
    /**
     * Maps the checked subject button to its display name and returns null when no known button is
     * checked. It must stay in step with getSubjectCode, which maps the same ids to codes.
     */
    private String getSubjectName() {
        String subjectName = null;
        switch (subjectGroup.getCheckedRadioButtonId()) {
        case R.id.teacher_complete_info_subject_radio_english:
            subjectName = "英语";
            break;
        case R.id.teacher_complete_info_subject_radio_math:
            subjectName = "数学";
            break;
        case R.id.teacher_complete_info_subject_radio_chinese:
            subjectName = "语文";
            break;
        default:
            break;
        }
        return subjectName;
    }

    /**
     * Uses the same ids as getSubjectName; e.g. the math button gives MATH here and 数学 there.
     */
    final String getSubjectCode() {
        String subjectCode = null;
        switch (subjectGroup.getCheckedRadioButtonId()) {
        case R.id.teacher_complete_info_subject_radio_english:
            subjectCode = "ENGLISH";
            break;
        case R.id.teacher_complete_info_subject_radio_math:
            subjectCode = "MATH";
            break;
        case R.id.teacher_complete_info_subject_radio_chinese:
            subjectCode = "CHINESE";
            break;
        default:
            break;
        }
        return subjectCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked. Leaving the picker with back gives RESULT_CANCELED,
        // which differs from 1, so an earlier selection is kept.
        if (resultCode == REQUEST_CHOOSE_SCHOOL) {
            selectedSchool = (SchoolItem) data.getSerializableExtra(EXTRA_SCHOOL);
            // A school without a name is still stored as the selection; only the label update is
            // skipped.
            if (selectedSchool != null && selectedSchool.getSchool_name() != null) {
                schoolNameView.setText(selectedSchool.getSchool_name());
            }
        }
    }

    @Override
    public void onRequestSuccess(BaseResponse response) {
        // Every successful response is handled the same way, because the response type is never
        // inspected.
        if (!isFinishing()) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Name and stage come from fields captured earlier. Subject code and name are read
            // from the radio group when the callback runs.
            UserInfoManager.getInstance().getUserInfo().setReal_name(realName);
            UserInfoManager.getInstance().getUserInfo().setKtwelve(ktwelveType);
            UserInfoManager.getInstance().getUserInfo().setSubject(getSubjectCode());
            UserInfoManager.getInstance().getUserInfo().setSubject_name(getSubjectName());
            Intent intent;
           intent = new Intent(TeacherRegisterCompleteInfo.this,
                        TeacherCreateClassActivity.class);
            // The submit branch offers the dialog only after a school has been chosen, which is
            // what lets selectedSchool be read here.
            intent.putExtra("school_id", selectedSchool.getSchool_id());
            intent.putExtra("if_blocked", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestFailed(int errorCode, String message) {
        if (!isFinishing()) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ToastUtils.makeToast(message).show();
        }
    }

    @Override
    public void onHeaderAction(int action) {
        // Only action 0 is handled, and it closes the page without storing anything.
        switch (action) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.b(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.a(this);
        JPushInterface.onPause(this);
    }

}
