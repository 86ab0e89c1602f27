/*
 * Teacher profile screen: onCreate fills the wheel options, binds views, shows the loading state
 * and requests the info. The result comes back through onSuccess or onError, which fill the rows
 * or show a retry error. Row taps open editor screens or wheel pickers whose listeners receive
 * this activity. Every registered event triggers a fresh load, and onDestroy removes the same
 * registrations, so the two lists must stay paired.
 */
package com.sybelio.teacher.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.library.wheelview.utils.WheelPickerUtil;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.data.TeacherInfoManager;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 教师个人信息: shows the teacher's profile and opens the editors for name, head icon and
 * address. Birthday, teaching years and duty are picked from wheels and sent straight away; each
 * success reloads the info, as do the events 1014 (name), 1015 (head icon) and 1017 (address).
 */
public class UserInfoActivity extends MyBaseActivity implements View.OnClickListener,
        TeacherCommonHeaderView.HeaderClickListener, TeacherInfoManager.TeacherInfoListener {

    /**
     * Changing this changes both the number of wheel entries and the largest year count that can
     * be picked.
     */
    private static final int MAX_TEACHING_YEARS = 40;

    TeacherCustomErrorInfoView errorView;
    private AutoDownloadImgView headIcon;
    private TextView nameView;
    private TextView numView;
    private TextView subjectView;
    private TextView schoolView;
    private TextView vertifyView;
    private TextView birthdayView;
    private TextView yearsView;
    private TextView dutyView;
    /**
     * Last loaded name, passed to the name editor; it stays null until a load succeeds.
     */
    private String realName;
    /**
     * Last loaded verification state; it is false until a load succeeds, so the notice dialog is
     * offered before any data arrives.
     */
    private boolean authState;

    /**
     * Wheel entries "1年" to "40年"; the picked index plus one is sent as the year count.
     */
    ArrayList<String> schoolAgeOptions = new ArrayList<String>();
    /**
     * Wheel entries for the duty; the picked entry itself is sent.
     */
    ArrayList<String> dutyOptions = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_user_info);
        for (int i = 1; i <= MAX_TEACHING_YEARS; i++) {
            schoolAgeOptions.add(i + "年");
        }
        // Both option lists are filled before initViews and the load, so they exist before any row
        // can be tapped.
        dutyOptions.addAll(Arrays.asList(getResources().getStringArray(R.array.teacher_duty_options)));
        initViews();
        // Shown before the request goes out; onSuccess or showError replaces it.
        errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        loadUserInfo();
        // Registered after the first load request; each of these events reaches onEvent, which
        // reloads everything.
        EventCenter.register(1014, this);
        EventCenter.register(1015, this);
        EventCenter.register(1017, this);
    }

    private void initViews() {
        TeacherCommonHeaderView headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_user_info_title);
        headerView.setTitle(getString(R.string.teacher_personal_info));
        headerView.setClickListener(this);
        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_user_info_error_view);
        headIcon = (AutoDownloadImgView) findViewById(R.id.teacher_head_icon);
        nameView = (TextView) findViewById(R.id.teacher_name);
        numView = (TextView) findViewById(R.id.teacher_num);
        subjectView = (TextView) findViewById(R.id.teacher_subject);
        schoolView = (TextView) findViewById(R.id.teacher_school);
        vertifyView = (TextView) findViewById(R.id.teacher_vertify);
        birthdayView = (TextView) findViewById(R.id.teacher_birthday);
        yearsView = (TextView) findViewById(R.id.teacher_teaching_years);
        dutyView = (TextView) findViewById(R.id.teacher_duty);
        findViewById(R.id.rel_motify_name).setOnClickListener(this);
        findViewById(R.id.rel_motify_head).setOnClickListener(this);
        findViewById(R.id.rel_teacher_vertify).setOnClickListener(this);
        findViewById(R.id.rel_teacher_addr).setOnClickListener(this);
        findViewById(R.id.rel_teacher_birthday).setOnClickListener(this);
        findViewById(R.id.rel_teacher_teaching_years).setOnClickListener(this);
        findViewById(R.id.rel_teacher_duty).setOnClickListener(this);
    }

    /**
     * Requests the teacher info; onSuccess or onError switches the error view.
     */
    final void loadUserInfo() {
        // The activity is passed for both arguments and, as a TeacherInfoListener, receives the
        // result.
        TeacherInfoManager.getInstance().loadTeacherInfo(this, this);
    }

    @Override
    public void onSuccess(TeacherInfo info) {
        // A reply that arrives after finish is dropped, so the views of a closing screen are not
        // updated.
        if (isFinishing()) {
            return;
        }
        // A null info is treated as a failure, with the empty-data message and a tap-to-retry
        // error view.
        if (info == null) {
            showError(getString(R.string.teacher_data_empty));
            return;
        }
        errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
        // Removes the retry listener attached by showError, so taps on the view no longer reload
        // after a success.
        errorView.setOnClickListener(null);
        headIcon.loadImage(info.avatar_url);
        realName = info.real_name;
        nameView.setText(info.real_name);
        numView.setText(String.valueOf(info.user_id));
        schoolView.setText(info.school_name);
        // Subject names joined with commas; without a list the single subject is shown.
        StringBuilder subjects = new StringBuilder();
        // Subjects named A and B give "A,B"; an empty or null list leaves the builder empty and
        // falls back to getAllSubjectInfo.
        if (info.mSubjectList != null) {
            for (SubjectItem item : info.mSubjectList) {
                if (subjects.length() > 0) {
                    subjects.append(",");
                }
                subjects.append(item.subject_name);
            }
        }
        subjectView.setText(subjects.length() > 0 ? subjects.toString() : info.getAllSubjectInfo(","));
        // Cached for the verification row click, which only opens the notice when this is false.
        authState = info.auth_state;
        vertifyView.setText(authState ? "已认证" : "未认证");
        birthdayView.setText(info.user_birthday);
        // Years get the 年 suffix, so "5" becomes "5年"; an empty value shows an empty row rather
        // than a lone suffix.
        yearsView.setText(StringUtils.isEmpty(info.teaching_years) ? "" : info.teaching_years + "年");
        dutyView.setText(info.teacher_duty);
    }

    @Override
    public void onError(int code, String msg) {
        if (!isFinishing()) {
            showError(msg);
        }
    }

    private void showError(String message) {
        errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message);
        // Tapping the error view runs a RetryClickListener built with this activity; a new one is
        // set on every error.
        errorView.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void onHeaderClick(int id) {
        // Only header id 0 is handled; other ids do nothing.
        if (id == 0) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_motify_name:
                Intent nameIntent = new Intent(this, TeacherMotifyNameActivity.class);
                nameIntent.putExtra(TeacherMotifyNameActivity.KEY_NAME, realName);
                startActivity(nameIntent);
                break;
            case R.id.rel_motify_head:
                startActivity(new Intent(this, TeacherHeadIconSettingActivity.class));
                break;
            case R.id.rel_teacher_addr:
                startActivity(new Intent(this, TeacherAddrActivity.class));
                break;
            case R.id.rel_teacher_vertify:
                // Only an unverified teacher gets the notice; its one button just closes it.
                if (!authState) {
                    TeacherDialogs.createSingleButtonDialog(this, getString(R.string.teacher_vertify_condition),
                            getString(R.string.teacher_vertify_detail), new EmptyCallback(this), "我知道了", true).show();
                }
                break;
            case R.id.rel_teacher_birthday:
                // The wheel works in yyyy-MM-dd; the listener receives this activity so it can act
                // on the pick.
                WheelPickerUtil.alertTimerPicker(this, "yyyy-MM-dd", new TimeSelectListener(this));
                break;
            case R.id.rel_teacher_teaching_years:
                // Teaching years use an index-based listener and duty uses a value-based one,
                // matching how each option list is sent.
                WheelPickerUtil.alertBottomWheelOption(this, schoolAgeOptions, new IndexWheelClickListener(this));
                break;
            case R.id.rel_teacher_duty:
                WheelPickerUtil.alertBottomWheelOption(this, dutyOptions, new ValueWheelClickListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Every registered event, whatever its code, causes the same full reload of the teacher
        // info.
        super.onEvent(event);
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same three codes registered in onCreate; a code added there must be
        // added here too.
        EventCenter.unregister(1014, this);
        EventCenter.unregister(1015, this);
        EventCenter.unregister(1017, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics and push libraries are told about resume and pause so their sessions
        // follow when this screen is in front.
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
