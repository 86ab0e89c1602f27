/*
 * Collects a teacher's name, school level, subject and school during registration, and leaves the
 * checks and the submission to a CompleteInfoPresenter. initView sets up the header and inputs,
 * fills in the name from TeacherInfoData and asks the presenter for levels. The presenter answers
 * through the SchoolSelectView methods here, which build the level and subject radio buttons and
 * control loading, the submit button and messages. Tapping the school field opens a school picker
 * whose result goes back to the presenter. Submit hides the keyboard before the presenter checks
 * the input, which may lead to the confirm dialog and then on to class creation.
 */
package com.sybelio.teacher.register;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.dialog.CountdownDialog;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.register.classselect.CompleteInfoPresenter;
import com.sybelio.teacher.register.schoollevel.SchoolLevel;
import com.sybelio.teacher.register.schoolselect.SchoolSelectContract;
import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.SoftKeyBoardSatusView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * The presenter held by MVPActivity is cast to SchoolSelectContract.SchoolSelectPresenter
 * throughout, which matches the type that newCompleteInfoPresenter returns.
 */
public class TeacherRegisterCompleteInfoActivity extends MVPActivity implements View.OnClickListener, SchoolSelectContract.SchoolSelectView, TeacherCommonHeaderView.HeaderClickListener {
    /** 姓名编辑框 */
    private ClearEditText nameEditText;
    /** 类型选择器 */
    private RadioGroup typeRadioGroup;
    /** 学科选择器 */
    private RadioGroup subjectRadioGroup;
    /** 学校名称TextView */
    private TextView schoolTextView;
    /** 提交按钮 */
    private TextView submitButton;
    /** 进度条 */
    private Dialog progressDialog;
    /** 可滚动视图 */
    private ScrollView scrollView;

    /**
     * The base class gets its presenter and its view from these hooks; both delegate to protected
     * factory methods that a subclass can override.
     */
    @NonNull
    @Override
    protected Presenter createPresenter() {
        return newCompleteInfoPresenter();
    }

    @NonNull
    @Override
    protected MvpView createMvpView() {
        return getCompleteInfoView();
    }

    @NonNull
    protected SchoolSelectContract.SchoolSelectPresenter newCompleteInfoPresenter() {
        return new CompleteInfoPresenter(this);
    }

    @NonNull
    protected SchoolSelectContract.SchoolSelectView getCompleteInfoView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_activity_register_completeinfo;
    }

    @Override
    protected void initView() {
        // Logs the page load and builds the views before asking for levels, so typeRadioGroup
        // exists when the presenter answers.
        StatisticsHelper.logWithArgs("m_DEUlH3Ki", "pefect_info_load", new String[0]);
        initViews();
        ((SchoolSelectContract.SchoolSelectPresenter) presenter).loadLevels(false);
    }

    private void initViews() {
        TeacherCommonHeaderView headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_register_complete_info);
        headerView.setButtonsVisibility(View.VISIBLE, View.INVISIBLE);
        headerView.setTitle(getString(R.string.teacher_complete_info_centre_title));
        headerView.setTitleSize(17.0F);
        headerView.setClickListener(this);
        headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);
        headerView.setBackgroundColor(0xFF2384FF);
        headerView.setCenterTextColor(Color.WHITE);

        // The if_blocked extra defaults to true, so a caller that leaves it out is logged under
        // login rather than register.
        boolean isLogin = getIntent().getBooleanExtra("if_blocked", true);
        if (isLogin) {
            StatisticsHelper.logSimple("login", "page_add_name_subject_school");
        } else {
            StatisticsHelper.logSimple("register", "page_add_name_subject_school");
        }

        nameEditText = (ClearEditText) findViewById(R.id.teacher_complete_info_etx_name);
        nameEditText.addTextChangedListener(new CompleteInfoNameWatcher(this));
        typeRadioGroup = (RadioGroup) findViewById(R.id.teacher_complete_info_type_radio_group);
        subjectRadioGroup = (RadioGroup) findViewById(R.id.teacher_complete_info_subject_radio_group);
        submitButton = (TextView) findViewById(R.id.teacher_complete_info_btn_action);
        submitButton.setOnClickListener(this);
        schoolTextView = (TextView) findViewById(R.id.teacher_complete_info_school_tx);
        schoolTextView.setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.teacher_register_complete_scroll_view);
        SoftKeyBoardSatusView onSoftKeyBoardChangeListener = (SoftKeyBoardSatusView) findViewById(R.id.teacher_register_complete_listen_view);
        onSoftKeyBoardChangeListener.setKeyboardListener(new CompleteInfoKeyboardListener(this));

        /** 预填写老师姓名 */
        if (TeacherInfoData.getInstance().getTeacherInfoItem() != null) {
            // A stored real name is both shown in the box and handed to the presenter, so the
            // presenter has the name before the user types anything.
            String teacherName = TeacherInfoData.getInstance().getTeacherInfoItem().real_name;
            if (!StringUtils.isEmpty(teacherName)) {
                nameEditText.setText(teacherName);
                ((SchoolSelectContract.SchoolSelectPresenter) presenter).setTeacherName(teacherName);
            }
        }
    }

    /**
     * Every result is forwarded to the presenter, including the one for request code 100 that
     * openSchoolPicker starts.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        ((SchoolSelectContract.SchoolSelectPresenter) presenter).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHeaderClick(int id) {
        // Id 0 closes the page; other header ids are ignored.
        switch (id) {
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
        // Analytics sessions and push tracking are resumed here and paused in onPause, following
        // the activity's own lifecycle.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    public void showSchoolLevels(List<SchoolLevel> levelList) {
        // Old buttons are removed first, so a repeated call replaces the levels instead of
        // appending to them.
        typeRadioGroup.removeAllViews();
        int buttonSize = levelList.size();
        for (int i = 0; i < buttonSize; i++) {
            final SchoolLevel level = levelList.get(i);
            String levelName = level.levelDesc;
            RadioButton typeButton = createRadioButton(typeRadioGroup, i, levelName);
            /** 选中项监听 */
            typeButton.setOnCheckedChangeListener(new CompleteInfoCheckedChangeListener(this, level));

            /** 若仅一项，默认选中 */
            if (buttonSize == 1) {
                // A single level is checked at once, which fires its change listener, registered
                // just above, as a tap would.
                typeButton.setChecked(true);
            }
        }
    }

    /**
     * Hides the soft keyboard through the window token of the name box, which belongs to the same
     * window as the other inputs.
     */
    final void hideKeyboard() {
        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                nameEditText.getWindowToken(), 0);
    }

    @Override
    public void showSubjects(List<SchoolLevel.SchoolSubject> subjectList) {
        // Clearing the group first makes each call replace the whole subject row.
        subjectRadioGroup.removeAllViews();
        int buttonSize = subjectList.size();
        for (int i = 0; i < buttonSize; i++) {
            final SchoolLevel.SchoolSubject subject = subjectList.get(i);
            String subjectName = subject.subjectDesc;
            RadioButton subjectButton = createRadioButton(subjectRadioGroup, i, subjectName);
            // Unlike levels, no subject is preselected, even when there is only one.
            subjectButton.setOnCheckedChangeListener(new CompleteInfoNestedCheckedListener(this, subject));
        }
    }

    /**
     * Builds a 60 by 30 dp button and inserts it at index position; the first button has no left
     * margin and each later one has 15 dp, so three buttons span 3*60 + 2*15 = 210 dp.
     */
    private RadioButton createRadioButton(RadioGroup parent, int position, String name) {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setButtonDrawable(getResources().getDrawable(R.drawable.teacher_transparent_bg));
        radioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.teacher_radio_btn_bg_selector));
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setText(name);

        /** 单元格样式 */
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                StringUtils.dip2px(60.0F), StringUtils.dip2px(30.0F));
        if (position == 0) {
            /** 若为首个，左间距为0 */
            params.leftMargin = 0;
        } else {
            params.leftMargin = StringUtils.dip2px(15.0F);
        }

        /** RadioButton颜色 */
        radioButton.setTextColor(getResources().getColorStateList(R.color.teacher_radio_btn_color_selector));
        /** 添加到父容器中 */
        parent.addView(radioButton, position, params);
        return radioButton;
    }

    @Override
    public void setLoading(boolean loading) {
        // The dialog is created once and reused; hiding dismisses it only while it is showing.
        if (loading) {
            if (progressDialog == null) {
                progressDialog = TeacherDialogs.createLoadingDialog(this, "正在发送请求...");
            }
            progressDialog.show();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void showMessageRes(@StringRes int resId) {
        CustomToast.showResToast(resId, true).show();
    }

    @Override
    public void showError(String message) {
        CustomToast.showToast(message).show();
    }

    @Override
    public void showSchoolName(String name, int color) {
        // An empty name leaves the previous text and colour in place.
        if (!StringUtils.isEmpty(name)) {
            schoolTextView.setText(name);
            schoolTextView.setTextColor(color);
        }
    }

    @Override
    public String getTeacherName() {
        // The text is trimmed, so a name made only of spaces reaches the presenter as empty.
        return nameEditText.getText().toString().trim();
    }

    @Override
    public void showSubmitConfirmDialog() {
        // Both the submit and the cancel callbacks receive this activity.
        CountdownDialog commonDialog = TeacherDialogs.createConfirmDialogWithStyle(this, "提交材料", getResources().getString(R.string.teacher_complete_info_next_btn_alert), new CompleteInfoSubmitCallback(this), new CompleteInfoCancelCallback(this), false, "提交", getResources().getString(R.string.teacher_complete_info_next_btn_alert_cancel), R.layout.teacher_dialog_normal);
        commonDialog.show();
        // The positive button is looked up after show(), once the dialog content is in place, and
        // marked as selected.
        commonDialog.findViewById(R.id.base_dialog_positive_button).setSelected(true);
    }

    @Override
    public void startCreateClass(String schoolId) {
        // Passes the school id on with if_blocked set to true and finishes this page, so going
        // back from class creation does not return here.
        Intent intent = new Intent(this, TeacherCreateClassActivity.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("if_blocked", true);
        intent.putExtra("from", "注册");
        startActivity(intent);
        finish();
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacher_complete_info_school_tx:
                openSchoolPicker();
                break;
            case R.id.teacher_complete_info_btn_action:
                // The keyboard is closed before the presenter checks the input.
                hideKeyboard();
                ((SchoolSelectContract.SchoolSelectPresenter) presenter).checkAndConfirm();
                break;
            default:
                break;
        }
    }

    /** 选择学校 */
    private void openSchoolPicker() {
        // A school level must be chosen first, because the picker needs its name and its id.
        if (((SchoolSelectContract.SchoolSelectPresenter) this.presenter).getSchoolLevel() == null) {
            CustomToast.showResToast(R.string.teacher_complete_info_choose_school_type_null_alert, true).show();
        } else {
            Intent intent = new Intent(this, TeacherRegisterNearSchoolActivity.class);
            String ktwelve = ((SchoolSelectContract.SchoolSelectPresenter) this.presenter).getSchoolLevel().levelName;
            // Maps the level name to the picker's ktwelve value: INFANT stays INFANT, JUNIOR
            // becomes PRIMARY_SCHOOL, and any other name, null included, becomes JUNIOR_SCHOOL.
            intent.putExtra("ktwelve", "INFANT".equals(ktwelve) ? "INFANT" : "JUNIOR".equals(ktwelve) ? "PRIMARY_SCHOOL" : "JUNIOR_SCHOOL");
            intent.putExtra("school_leve", ((SchoolSelectContract.SchoolSelectPresenter) this.presenter).getSchoolLevel().levelId);
            // The result for request code 100 comes back through onActivityResult, which hands it
            // to the presenter.
            startActivityForResult(intent, 100);
        }
    }
}
