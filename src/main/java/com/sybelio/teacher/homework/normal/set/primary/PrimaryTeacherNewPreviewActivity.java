/*
 * Shows the chosen homework as a preview inside a fragment, loaded from the URL and parameters in
 * the intent, with the header hidden. The screen listens for three events. 1007 closes it unless
 * the store reports the homework submitted, and 1023 closes it. 1075 (assign) opens a save screen
 * when the store has enough questions and otherwise asks for confirmation first. The save screen
 * depends on whether the store's object key is "Expand". Listeners are registered in onCreate and
 * removed in onDestroy.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.expanding.TeacherSetExpandingHomeworkActivity;
import com.sybelio.teacher.view.PrimaryTeacherNormalCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

/**
 * PrimaryTeacherNewPreviewActivity
 * 
 * 选择作业后预览界面
 * 
 */
public class PrimaryTeacherNewPreviewActivity extends MyBaseFragmentActivity implements EventCenter.EventListener{
    private TeacherCommonHeaderView headerView;
    
    private PrimaryTeacherNormalCartView cartView;
    
    Dialog confirmDialog;
    
    /**
     * Both start empty and are replaced by the intent extras, which are null when the caller omits
     * them.
     */
    private String loadUrl = "";
    private String loadParams = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teacher_preview_fragment_layout);
        if (getIntent() != null) {
            loadUrl = getIntent().getStringExtra("key_load_url");
            loadParams = getIntent().getStringExtra("key_load_params");
        }
        initViews();
        // The tag lookup keeps a fragment restored after recreation from being added a second
        // time.
        if (getSupportFragmentManager().findFragmentByTag(PrimaryTeacherPreViewFragment.class.getSimpleName()) == null) {
            addPreviewFragment();
        }
        registerEvents();
        trackPageLoad();
        // Logs the preview load under a second event key with object key and label, besides the
        // one in trackPageLoad.
        StatisticsHelper.track("m_wZiG7ZB0", "page_preview_load", HomeworkDataStore.getInstance().getSubject(), HomeworkDataStore.getInstance().getObjectKey(), HomeworkDataStore.getInstance().getStatisticLabel());
    }

    private void registerEvents() {
        EventCenter.register(1007, this);
        EventCenter.register(1023, this);
        EventCenter.register(1075, this);
    }

    private void initViews() {
        headerView = (TeacherCommonHeaderView)findViewById(R.id.teacher_preview_homework_title);
        headerView.setVisibility(View.GONE);
        cartView = (PrimaryTeacherNormalCartView) findViewById(R.id.teacher_cart_view);
        cartView.showSetHomeworkOnly();
    }

    /**
     * 添加预览整个页面Fragment
     */
    private void addPreviewFragment () {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment previewFragment = new PrimaryTeacherPreViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_load_url", loadUrl);
        bundle.putString("key_load_params", loadParams);
        bundle.putInt("key_show_title", 0);
        previewFragment.setArguments(bundle);
        // The entry goes on the back stack under the fragment's class name. onBackPressed finishes
        // the activity directly, so the back key never pops it.
        ft.addToBackStack(PrimaryTeacherPreViewFragment.class.getSimpleName());
        ft.add(R.id.perview_group, previewFragment, PrimaryTeacherPreViewFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
        case 1007:
            // Closes only while the store reports the homework as not yet submitted.
            finishIfNotSubmitted();
            break;
        case 1023:
            finish();
            break;
        case 1075:
            // Either branch is followed by the same click tracking below.
            if(HomeworkDataStore.getInstance().hasEnoughQuestions()){
                gotoSaveHomework();
            }else{
                showAdjustDialog();
            }
            
            StatisticsHelper.track("m_IqGVA7ha", "page_previewHomework_assignHomework_click",
                    new String[]{HomeworkDataStore.getInstance().getSubject(), HomeworkDataStore.getInstance().getObjectKey()});
            break;
        default:
            break;
        }
    }
    
    private void finishIfNotSubmitted() {
        if (!HomeworkDataStore.getInstance().isSubmitted()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so back never pops fragments here.
        finish();
        // 返回选择界面
        StatisticsHelper.trackEvent("preview", "return_to_selection");
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed after the superclass's onDestroy has run.
        super.onDestroy();
        unregisterEvents();
    }

    private void unregisterEvents() {
        EventCenter.unregister(1007, this);
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1075, this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Object key "Expand" opens the expanding-homework screen; any other key opens
     * PrimarySaveHomeworkActivity. The preview stays open beneath it.
     */
    final void gotoSaveHomework() {
        if(!StringUtils.isStringEquals(HomeworkDataStore.getInstance().getObjectKey(), "Expand")) {
            Intent intent = new Intent(PrimaryTeacherNewPreviewActivity.this, PrimarySaveHomeworkActivity.class);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(PrimaryTeacherNewPreviewActivity.this, TeacherSetExpandingHomeworkActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Built once and reused. It is shown, and its popup tracked, only when not already visible, so
     * repeated 1075 events neither stack dialogs nor count twice. "调整题目" closes the preview;
     * "继续布置" goes to saving.
     */
    private void showAdjustDialog() {
        if (confirmDialog == null) {
            confirmDialog = TeacherDialogs.createConfirmDialog(this, "", "确认布置这些题目吗？",
                    new PreviewAdjustPopupListener(this), new PreviewAssignPopupListener(this), false, "调整题目", "继续布置");
        }
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
            StatisticsHelper.track("m_IqGVA7ha", "popup_lesstitle_show", new String[]{HomeworkDataStore.getInstance().getSubject(), HomeworkDataStore.getInstance().getObjectKey()});
        }
    }

    /**
     * 进入页面
     */
    private void trackPageLoad() {
        // Logs only the subject, unlike the page-load event logged in onCreate.
        StatisticsHelper.track("m_IqGVA7ha","page_previewHomework_load",new String[]{HomeworkDataStore.getInstance().getSubject()});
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
