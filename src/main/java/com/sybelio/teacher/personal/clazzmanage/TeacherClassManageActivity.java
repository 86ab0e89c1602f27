/*
 * Lists the teacher's classes and drives an edit mode in which one class is picked for transfer.
 * The activity is the view half of an MVP pair: createPresenter builds a ClassManagePresenter
 * around this activity, and initView asks it to loadClasses. The ClassManageContract.View methods
 * below, such as showClasses, showLoadResult, openCreateClass and openTransfer, are the calls the
 * presenter can make back. setEditMode is the one place that switches the list's choice mode, the
 * adapter, the bottom buttons and the header's right button together, and both showDataList and
 * showLoadResult leave edit mode. EventCenter code 1054 enables the next-step button, and codes
 * 1003, 1004 and 1006 reload the list.
 */
package com.sybelio.teacher.personal.clazzmanage;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.TeacherClassListAdapter;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.personal.TeacherMotifyNameActivity;
import com.sybelio.teacher.personal.clazzmanage.contract.ClassManageContract;
import com.sybelio.teacher.personal.clazzmanage.presenter.ClassManagePresenter;
import com.sybelio.teacher.register.TeacherCreateClassActivity;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderClickListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.teacher.view.TeacherDialogs;

import java.util.List;

public class TeacherClassManageActivity extends MVPActivity implements OnClickListener,
        ClassManageContract.View, HeaderClickListener {

    private TeacherCommonHeaderView headerView;
    private TeacherCustomErrorInfoView errorView;
    private ListView classListView;
    TeacherClassListAdapter classAdapter;
    private View nextStepView;
    private View transferView;
    private View createView;
    private View transferTipsView;
    /**
     * Written only inside setEditMode.
     */
    boolean isEditMode = false;

    /**
     * Both factory overrides delegate to the protected hooks below, so a subclass can override
     * those hooks to supply a different presenter or view.
     */
    @Override
    @NonNull
    protected Presenter createPresenter() {
        return createManagePresenter();
    }

    @Override
    @NonNull
    protected MvpView createMvpView() {
        return getManageView();
    }

    @NonNull
    protected ClassManageContract.Presenter createManagePresenter() {
        return new ClassManagePresenter(this);
    }

    @NonNull
    protected ClassManageContract.View getManageView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_activity_teacher_class_list;
    }

    @Override
    protected void initView() {
        // The views must exist before loadClasses, because the View methods the presenter can call
        // back into use them.
        initViews();
        ((ClassManageContract.Presenter) presenter).loadClasses();
        registerEvents();
        StatisticsHelper.logSimple("user", "page_my_class");
    }

    @Override
    protected void onDestroy() {
        unregisterEvents();
        super.onDestroy();
    }

    public void initViews() {
        headerView = (TeacherCommonHeaderView) findView(R.id.teacher_class_list_title);
        headerView.setTitle(getString(R.string.teacher_clazz_clazz_manage_title));
        headerView.setClickListener(this);
        headerView.setRightText("取消");
        // The right button starts hidden. setEditMode shows it only while edit mode is on.
        headerView.getRightButton().setVisibility(View.GONE);
        headerView.setSegmentLineVisible(true);
        errorView = (TeacherCustomErrorInfoView) findView(R.id.teacher_user_class_list_error_view);
        classListView = (ListView) findView(R.id.list_teacher_classes);
        createView = findView(R.id.tv_class_create);
        createView.setOnClickListener(this);
        transferView = findView(R.id.tv_class_transfer);
        transferView.setOnClickListener(this);
        nextStepView = findView(R.id.tv_class_next_step);
        nextStepView.setOnClickListener(this);
        transferTipsView = findView(R.id.rl_class_transfer_tips);
    }

    @Override
    public void onHeaderClick(int id) {
        switch (id) {
            case 0:
                // Header id 0 closes the screen, except in edit mode, where it only leaves edit
                // mode. Id 1 always leaves edit mode.
                if (!isEditMode) {
                    finish();
                } else {
                    setEditMode(false);
                }
                break;
            case 1:
                this.setEditMode(false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_class_create:
                ((ClassManageContract.Presenter) presenter).addClass();
                break;
            case R.id.tv_class_transfer:
                showTransferTips();
                break;
            case R.id.tv_class_next_step:
                // getCheckedItemPosition returns -1 when nothing is checked or the choice mode is
                // NONE, and that value is passed to the presenter unchanged. The button itself is
                // disabled by setEditMode and is re-enabled only by event 1054.
                int pos = classListView.getCheckedItemPosition();
                ((ClassManageContract.Presenter) presenter).transferClassAt(pos);
                StatisticsHelper.logSimple("class", "transfer_class");
                break;
            case R.id.rel_motify_name:
                startActivity(new Intent(TeacherClassManageActivity.this, TeacherMotifyNameActivity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While in edit mode, the back key leaves edit mode and consumes the event instead of
        // falling through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isEditMode) {
            setEditMode(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showMessageDialog(String msg) {
        // Skipped once the activity is finishing, so no dialog is shown for a closing screen.
        if (!isFinishing()) {
            TeacherDialogs.showDialogOnUiThread(msg, "确定", new TeacherClassManageDialogListener(this));
        }
    }


    private void showTransferTips() {
        // A fake teacher gets no edit mode. Otherwise setEditMode(true) toggles the local flag, so
        // it turns edit mode off if it was on.
        if (((ClassManageContract.Presenter) presenter).isFakeTeacher()) {
            return;
        }
        setEditMode(true);
    }

    /**
     * The parameter selects the rule: true flips isEditMode, and false forces it off. Example:
     * while editing with item 2 checked, a call with false unchecks item 2, sets isEditMode to
     * false, switches the choice mode to NONE and brings back the create and transfer buttons.
     * Before the first showClasses creates the adapter, the method does nothing.
     */
    private void setEditMode(boolean isToggle) {
        if (classAdapter == null) {
            return;
        }
        // The previous selection is cleared while the list is still in single-choice mode, so
        // re-entering edit mode starts with nothing checked.
        int lastPos = -1;
        if (isEditMode) {
            lastPos = classListView.getCheckedItemPosition();
            if (lastPos != -1) {
                classListView.setItemChecked(lastPos, false);
            }
        }
        if (isToggle) {
            isEditMode = !isEditMode;
        } else if (isEditMode) {
            isEditMode = false;
        }
        classListView.setChoiceMode(isEditMode ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
        classAdapter.setEditMode(isEditMode);
        createView.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        transferView.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        nextStepView.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        // Runs on every call, whether entering or leaving edit mode, so next step is disabled
        // until event 1054 arrives.
        nextStepView.setEnabled(false);
        transferTipsView.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        headerView.getRightButton().setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showClasses(List<TeacherClassDetail> classInfos) {
        // The adapter is created lazily on the first result and reused afterwards.
        if (this.classAdapter == null) {
            this.classAdapter = new TeacherClassListAdapter(this);
            this.classListView.setAdapter(this.classAdapter);
        }
        showDataList(classInfos);
        // A new item-click listener is set on each call and replaces the previous one.
        this.classListView.setOnItemClickListener(new TeacherClassItemClickListener(this));
    }

    @Override
    public void showDataList(List<TeacherClassDetail> classInfos) {
        // setEditMode(false) runs before setItems, so any position checked in the old list is
        // cleared before the items change.
        setEditMode(false);
        this.classAdapter.setItems(classInfos);
        this.classAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadResult(boolean success, String msg, boolean noClass) {
        // Any load result leaves edit mode. On failure, noClass picks a titled error with a
        // different icon.
        setEditMode(false);
        if (success) {
            errorView.setState(ErrorInfoState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            errorView.setOnClickListener(new ClassListRetryClickListener(this));
            if (noClass) {
                errorView.setStateWithTitle(ErrorInfoState.ERROR, "", msg);
                errorView.setIconBackgroundResource(R.drawable.teacher_exception_image_0);
            } else {
                errorView.setStateWithMessage(ErrorInfoState.ERROR, msg);
                errorView.setIconBackgroundResource(R.drawable.teacher_custom_error_info_icon);
            }
        }
    }

    @Override
    public void setState(ErrorInfoState state) {
        errorView.setState(state);
    }

    @Override
    public void openCreateClass(String clazzes) {
        Intent intent = new Intent(TeacherClassManageActivity.this, TeacherCreateClassActivity.class);
        intent.putExtra("clazzes_list", clazzes);
        intent.putExtra("from", "我的班级");
        startActivity(intent);
    }

    @Override
    public void openTransfer(long groupId, String className, TeacherClassDetail detail) {
        Intent clazzIntent = new Intent(this, TeacherListAddOrTransforActivity.class);
        clazzIntent.putExtra("key_group_id", groupId);
        clazzIntent.putExtra("key_clazz_name", className);
        clazzIntent.putExtra("key_op_clazz_type", TeacherListAddOrTransforActivity.OP_TYPE_TRANSFER);
        clazzIntent.putExtra("key_clazz_detail", detail);
        startActivity(clazzIntent);
    }

    @Override
    public void onEvent(Event event) {
        switch (event.code) {
            // Code 1054 only enables next step. The other registered codes, 1003, 1004 and 1006,
            // all fall to default and reload the list.
            case 1054:
                nextStepView.setEnabled(true);
                break;
            default:
                ((ClassManageContract.Presenter) presenter).loadClasses();
                break;
        }
    }

    /**
     * Every code registered here also has to appear in unregisterEvents, which onDestroy calls
     * before super.
     */
    public void registerEvents() {
        EventCenter.register(1003, this);
        EventCenter.register(1006, this);
        EventCenter.register(1004, this);
        EventCenter.register(1054, this);

    }

    public void unregisterEvents() {
        EventCenter.unregister(1003, this);
        EventCenter.unregister(1006, this);
        EventCenter.unregister(1004, this);
        EventCenter.unregister(1054, this);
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
