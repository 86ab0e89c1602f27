/*
 * Class detail screen built on MVP. The activity creates a ClassInfoPresenterImpl and passes it
 * the launch intent in initView. The presenter then calls back through the ClassInfoView methods
 * to fill the teacher grid, the student list, the bean counts, the switch icons, the error views
 * and the loading dialog. Taps on the header, the switches, the invite row and list items go to
 * the presenter or open other screens with intent extras. From initView until onDestroy the
 * activity listens for event codes 1004, 1005, 1006 and 1020.
 */
package com.sybelio.teacher.personal.classinfo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.StudentNameAdapter;
import com.sybelio.teacher.adapter.TeacherAddListAdapter;
import com.sybelio.teacher.bean.ClazzTeacherItem;
import com.sybelio.teacher.bean.StudentInfo;
import com.sybelio.teacher.bean.SubjectInfo;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.constants.TeacherConstants;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.share.ShareConfig;
import com.sybelio.teacher.module.share.TeacherShareActivity;
import com.sybelio.teacher.personal.classinfo.contract.ClassInfoContract;
import com.sybelio.teacher.personal.classinfo.presenter.ClassInfoPresenterImpl;
import com.sybelio.teacher.personal.clazzmanage.StudentInfoActivity;
import com.sybelio.teacher.personal.clazzmanage.TeacherListAddOrTransforActivity;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.ListViewForListView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherFlowerInfoView;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class TeacherClazzInfoActivity extends MVPActivity implements View.OnClickListener, ClassInfoContract.ClassInfoView, TeacherCommonHeaderView.HeaderClickListener {

    private TeacherCommonHeaderView titleView;

    /**
     * Two separate error views: one covers the class detail load and the other covers the student
     * list only.
     */
    private TeacherCustomErrorInfoView clazzErrorView;
    private TeacherCustomErrorInfoView studentErrorView;

    private ListViewForListView studentListView;

    private GridView teacherGridView;

    private ImageView joinStatusView;
    private ImageView rankingStatusView;

    private RelativeLayout rankingLayout;

    private LinearLayout integralLayout;
    private LinearLayout flowerLayout;

    private TeacherAddListAdapter teacherAdapter;

    private StudentNameAdapter studentAdapter;

    /**
     * Created on first use by setLoading and reused after that.
     */
    private Dialog loadingDialog;

    /**
     * Delegates to createClassInfoPresenter so that a subclass can supply another presenter. Every
     * use of presenter in this class casts it to ClassInfoPresenter, so whatever is returned must
     * implement it.
     */
    @Override
    protected
    @NonNull
    Presenter createPresenter() {
        return createClassInfoPresenter();
    }

    /**
     * Delegates to createView, which returns this activity itself as the view.
     */
    @Override
    protected
    @NonNull
    MvpView createMvpView() {
        return createView();
    }

    protected
    @NonNull
    ClassInfoContract.ClassInfoPresenter createClassInfoPresenter() {
        return new ClassInfoPresenterImpl(this);
    }

    protected
    @NonNull
    ClassInfoContract.ClassInfoView createView() {
        return this;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.teacher_activity_class_info);
        // Views are bound before the presenter sees the intent, because any call the presenter
        // makes back into the view methods uses these fields.
        bindViews();
        ((ClassInfoContract.ClassInfoPresenter) presenter).handleIntent(getIntent());
        // Registered after the presenter has its intent, so a reload event can only arrive once
        // the presenter is set up.
        registerEvents();
        StatisticsHelper.logSimple("class", "page_class_detail");
    }

    public void bindViews() {
        titleView = (TeacherCommonHeaderView) findViewById(R.id.teacher_class_info_title);
        titleView.setClickListener(this);
        clazzErrorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_clazz_info_error_view);
        studentErrorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_student_list_error_view);
        studentListView = (ListViewForListView) findViewById(R.id.student_list);
        joinStatusView = (ImageView) findViewById(R.id.student_join_status);
        rankingStatusView = (ImageView) findViewById(R.id.student_ranking_status);
        rankingStatusView.setOnClickListener(this);
        rankingLayout = (RelativeLayout) findViewById(R.id.rel_student_show_ranking);
        // The ranking row is hidden here, and no method in this class makes it visible.
        rankingLayout.setVisibility(View.GONE);
        findViewById(R.id.rel_student_invitation).setOnClickListener(this);
        joinStatusView.setOnClickListener(this);
        integralLayout = (LinearLayout) findViewById(R.id.integral_layout);
        flowerLayout = (LinearLayout) findViewById(R.id.info_clazz_flower_layout);
        teacherGridView = (GridView) findViewById(R.id.teacher_class_info_teacher_grid_view);
    }

    /**
     * Creates the adapter on the first call and reuses it afterwards, replacing its items each
     * time. The item click listener is set again on every call and sends taps to the presenter by
     * position.
     */
    @Override
    public void showTeachers(List<ClazzTeacherItem> items) {
        if (teacherAdapter == null) {
            teacherAdapter = new TeacherAddListAdapter(this);
            teacherGridView.setAdapter(teacherAdapter);
        }
        teacherAdapter.setItems(items);
        teacherAdapter.notifyDataSetChanged();
        teacherGridView.setOnItemClickListener(new TeacherItemClickListener(this));
    }

    /**
     * Same pattern as showTeachers: the adapter is created once, its students are replaced on each
     * call, and taps go to the presenter by row position.
     */
    @Override
    public void showStudents(List<StudentInfo> items) {
        if (studentAdapter == null) {
            studentAdapter = new StudentNameAdapter(this);
            studentListView.setAdapter(studentAdapter);
        }
        studentAdapter.setStudents(items);
        studentAdapter.notifyDataSetChanged();
        studentListView.setOnItemClickListener(new StudentItemClickListener(this));
    }

    @Override
    public void setSubjectsVisible(boolean visible) {
        integralLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the bean rows from scratch, with one TeacherFlowerInfoView for each subject; the
     * flower control shows only when management is true. A null list hides the whole integral
     * section, while an empty list leaves the section visible with no rows.
     */
    @Override
    public void showSubjects(List<SubjectInfo> subjectInfoList, boolean management) {
        flowerLayout.removeAllViews();
        if (subjectInfoList == null) {
            integralLayout.setVisibility(View.GONE);
        } else {
            for (SubjectInfo subjectInfo : subjectInfoList) {
                TeacherFlowerInfoView flowerInfoView = new TeacherFlowerInfoView(this);
                flowerInfoView.setFlowerVisible(management);
                // For a subject named X with a count of 12, the text reads X拥有学豆:12个.
                flowerInfoView.setIntegralText(subjectInfo.getSubject_name().concat("拥有学豆:").concat(subjectInfo.getIntegral_count() + "").concat("个"));
                flowerInfoView.setChangeUrl(subjectInfo.getFlower_exchange_url());
                flowerLayout.addView(flowerInfoView);
            }
        }
    }

    /**
     * Replaces any subject rows with a single class-wide row; an integral_count of 30 gives
     * 班级拥有学豆:30个.
     */
    @Override
    public void showDetail(TeacherClassDetail detail, boolean management) {
        flowerLayout.removeAllViews();
        TeacherFlowerInfoView flowerInfoView = new TeacherFlowerInfoView(this);
        flowerInfoView.setFlowerVisible(management);
        flowerInfoView.setIntegralText("班级拥有学豆:".concat(detail.integral_count + "").concat("个"));
        flowerInfoView.setChangeUrl(detail.flower_exchange_url);
        flowerLayout.addView(flowerInfoView);
    }

    /**
     * Only swaps the switch icon; the visibility of the ranking row is not changed.
     */
    @Override
    public void setRankVisible(boolean visible) {
        if (visible) {
            rankingStatusView.setImageResource(R.drawable.icon_switch_on);
        } else {
            rankingStatusView.setImageResource(R.drawable.icon_switch_off);
        }
    }

    /**
     * Shows the permission and integral sections and enables the header's right-hand transfer
     * action.
     */
    @Override
    public void setClazzType(int clazzType) {
        findViewById(R.id.teacher_class_info_permission_lp).setVisibility(View.VISIBLE);
        // This is the same view as integralLayout, looked up again by id.
        findViewById(R.id.integral_layout).setVisibility(View.VISIBLE);
        titleView.setRightText("转让班级");
        titleView.setRightEnabled(true);
    }

    @Override
    public void setClazzName(String clazzName) {
        titleView.setTitle(clazzName);
    }

    @Override
    public void showNoGroup() {
        finish();
    }

    /**
     * On failure the error view itself becomes the retry target through
     * ClassInfoRetryClickListener. On success that listener is removed, so taps on the view do
     * nothing.
     */
    @Override
    public void showLoadResult(boolean success, String message) {
        if (success) {
            clazzErrorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
            clazzErrorView.setOnClickListener(null);
        } else {
            clazzErrorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message);
            clazzErrorView.setOnClickListener(new ClassInfoRetryClickListener(this));
        }
    }

    @Override
    public void setState(TeacherCustomErrorInfoView.ErrorInfoState normal) {
        clazzErrorView.setState(normal);
    }

    /**
     * Every state other than SUCCESS, LOADING included, is shown as the same no-students error,
     * with an empty title and its own icon.
     */
    @Override
    public void setStudentListState(TeacherCustomErrorInfoView.ErrorInfoState state, String s, String message) {
        if (state == TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS) {
            studentErrorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
        } else {
            studentErrorView.setStateWithTitle(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "", getString(R.string.teacher_clazz_no_student));
            studentErrorView.setIconBackgroundResource(R.drawable.teacher_exception_image_0);
        }
    }

    @Override
    public void onHeaderClick(int id) {
        // Id 0 closes the screen and id 1 asks the presenter to start a class transfer; any other
        // id is ignored.
        switch (id) {
            case 0:
                finish();
                break;
            case 1:
                ((ClassInfoContract.ClassInfoPresenter) presenter).onTransferClick();
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_student_invitation:
                StatisticsHelper.logSimple("class", "page_select_share");
                ShareConfig shareConfig = ShareConfig.getInstance();
                // If no ShareConfig instance exists, the tap only logs the statistic and no share
                // screen opens.
                if (shareConfig != null) {
                    Intent intent = new Intent(this, TeacherShareActivity.class);
                    intent.putExtra("key_title", shareConfig.getShareTitle());
                    intent.putExtra("key_content", shareConfig.getShareContent());
                    intent.putExtra("key_share_url", shareConfig.getShareUrl());
                    startActivity(intent);
                }
                break;
            case R.id.student_join_status:
                ((ClassInfoContract.ClassInfoPresenter) presenter).onFreeJoinClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void setFreeJoin(boolean isOn) {
        if (isOn) {
            joinStatusView.setImageResource(R.drawable.icon_switch_on);
        } else {
            joinStatusView.setImageResource(R.drawable.icon_switch_off);
        }
    }

    @Override
    public void navigateToAddTeacher(ClazzTeacherItem item, String clazzName, long groupId) {
        Intent intent = new Intent(this, TeacherListAddOrTransforActivity.class);
        // Operation type 2 means add a teacher, while navigateToTransferClazz sends 1 for the same screen.
        intent.putExtra("key_op_clazz_type", 2);
        // The title includes the subject name looked up in TeacherConstants.subjectNames by
        // item.subject.
        intent.putExtra("key_title", "添加" + TeacherConstants.subjectNames.get(item.subject) + "老师");
        intent.putExtra("key_subject", item.subject);
        intent.putExtra("key_group_id", groupId);
        intent.putExtra("key_clazz_name", clazzName);
        startActivity(intent);
    }

    @Override
    public void showFakeTeacherDialog(String grade) {
        // Only the exact grade string JUNIOR_SCHOOL selects the junior message; any other value
        // gets the primary one.
        TeacherDialogs.showDialogOnUiThread(StringUtils.equals(grade, "JUNIOR_SCHOOL") ? getString(R.string.junior_teacher_is_fake) : getString(R.string.primary_teacher_is_fake), "确定", null);
    }

    @Override
    public void navigateToStudent(StudentInfo item, long groupId) {
        Intent intent = new Intent(this, StudentInfoActivity.class);
        // These extras use the plain keys student_id and group_id, not the key_ prefixed keys sent
        // to the teacher list screen.
        intent.putExtra("student_id", item.getStudent_id());
        intent.putExtra("group_id", groupId);
        startActivity(intent);
    }

    @Override
    public void navigateToTransferClazz(long groupId, String clazzName, TeacherClassDetail detail) {
        Intent intent = new Intent(this, TeacherListAddOrTransforActivity.class);
        intent.putExtra("key_group_id", groupId);
        intent.putExtra("key_clazz_name", clazzName);
        intent.putExtra("key_op_clazz_type", 1);
        intent.putExtra("key_clazz_detail", detail);
        startActivity(intent);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            if (loadingDialog == null) {
                loadingDialog = TeacherDialogs.createLoadingDialog(TeacherClazzInfoActivity.this, "正在发送请求...");
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void showToast(String message) {
        CustomToast.showToast(message).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same four codes that registerEvents adds, so the event center stops
        // delivering events to the destroyed activity.
        unregisterEvents();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Code 1004 closes the screen; codes 1005, 1006 and 1020 make the presenter reload the
        // class detail.
        switch (event.code) {
            case 1004:
                finish();
                break;
            case 1005:
            case 1006:
            case 1020:
                ((ClassInfoContract.ClassInfoPresenter) presenter).loadDetail(true);
                break;
            default:
                break;
        }
    }

    /**
     * Keep these codes in step with onEvent and unregisterEvents. Otherwise events are missed, or
     * the activity stays registered after it is destroyed.
     */
    public void registerEvents() {
        EventCenter.register(1004, this);
        EventCenter.register(1006, this);
        EventCenter.register(1005, this);
        EventCenter.register(1020, this);
    }

    public void unregisterEvents() {
        EventCenter.unregister(1004, this);
        EventCenter.unregister(1006, this);
        EventCenter.unregister(1005, this);
        EventCenter.unregister(1020, this);
    }


    @Override
    protected void onResume() {
        // Reports the resume to the Umeng analytics and JPush SDKs, matched by the pause calls in
        // onPause.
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
