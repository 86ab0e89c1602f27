/*
 * Shows one extracurricular homework question by hosting PrimaryTeacherQuestionDetailFragment with
 * the URL and parameters from the launching intent, under a header whose right button opens the
 * homework info list. onCreate tags the shared HomeworkDataStore singleton and finish clears it,
 * so each exit through finish resets it. Back presses and the left header button go through
 * handleBack, which asks for confirmation while any question is held in the store. The activity
 * also listens on EventCenter for two event codes, registered in onCreate and unregistered in
 * onDestroy.
 */
package com.sybelio.teacher.homework.expanding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherQuestionDetailFragment;
import com.sybelio.teacher.view.PrimaryTeacherNormalCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;

public class TeacherExpandingHomeworkQuestionDetailActivity extends MyBaseFragmentActivity implements EventCenter.EventListener {
    private TeacherCommonHeaderView headerView;
    private PrimaryTeacherNormalCartView cartView;
    /**
     * These start as empty strings, but getStringExtra returns null for a missing extra, so after
     * onCreate they can be null.
     */
    private String loadUrl = "";
    private String loadParams = "";
    private String title = "";
    private boolean showTitleFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_layout_set_homework);
        // The key is set on the singleton before the detail fragment is created.
        HomeworkDataStore.getInstance().setObjectKey("Expand");
        Intent intent = getIntent();
        if (intent != null) {
            loadUrl = intent.getStringExtra("key_load_url");
            loadParams = intent.getStringExtra("key_load_params");
            title = intent.getStringExtra("key_title");
        }
        initHeader();
        addDetailFragment();
        registerEvents();
    }

    private void initHeader() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_set_hm_title);
        headerView.setTitle("课外拓展");
        headerView.setRightText("拓展报告");
        headerView.setClickListener(new QuestionDetailHeaderListener(this));
        cartView = (PrimaryTeacherNormalCartView) findViewById(R.id.teacher_cart_view);
    }

    private void addDetailFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new PrimaryTeacherQuestionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_load_url", loadUrl);
        bundle.putString("key_load_params", loadParams);
        // Asks the fragment not to show its own title, since this activity's header already shows
        // one.
        bundle.putBoolean("key_show_title", false);
        fragment.setArguments(bundle);
        // The entry goes on the back stack, but onBackPressed is overridden, so a back press never
        // pops it; handleBack runs instead.
        fragmentTransaction.addToBackStack(PrimaryTeacherQuestionDetailFragment.class.getSimpleName());
        fragmentTransaction.add(R.id.teacher_fragment_group, fragment, PrimaryTeacherQuestionDetailFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            // Event 1023 closes the screen through finish, which also resets the data store.
            case 1023:
                finish();
                break;
            // Event 1053 opens the homework info list on top of this activity without finishing
            // it.
            case 1053:
                Intent intent = new Intent(TeacherExpandingHomeworkQuestionDetailActivity.this, TeacherExpandingHomeworkInfoActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onDestroy() {
        // Undoes both register calls from onCreate.
        unregisterEvents();
        // The cart stops listening for cart events and closes its popups.
        cartView.release();
        super.onDestroy();
    }

    private void registerEvents() {
        EventCenter.register(1053, this);
        EventCenter.register(1023, this);
    }

    private void unregisterEvents() {
        EventCenter.unregister(1053, this);
        EventCenter.unregister(1023, this);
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

    final void handleBack() {
        if (HomeworkDataStore.getInstance().hasAnyQuestion()) {
            // Logs a statistics event with the current section id and objective type just before
            // the prompt is shown.
            StatisticsHelper.logWithArgs(
                    "m_IqGVA7ha",
                    "empty_point_show",
                    new String[]{HomeworkDataStore.getInstance().getCurrentSectionId(),
                            HomeworkDataStore.getInstance().getObjectiveType()}
                    );
            // Confirm finishes the activity, which clears the store; cancel does nothing, so the
            // selected questions stay.
            TeacherDialogs.createConfirmDialogWithStyle(
                    TeacherExpandingHomeworkQuestionDetailActivity.this,
                    "",
                    getString(R.string.primary_teacher_alert_for_back),
                    new QuestionDetailFinishCallback(this),
                    new QuestionDetailEmptyCallback(this),
                    true,
                    "确定",
                    "取消",
                    R.layout.teacher_dialog_normal
            ).show();
        } else {
            // With no question in the store there is nothing to lose, so the activity closes
            // without a prompt.
            finish();
        }
    }

    @Override
    public void finish() {
        // Reset happens before super.finish, so the confirm dialog, event 1023 and the plain back
        // path all clear the shared store.
        HomeworkDataStore.getInstance().resetAll();
        super.finish();
    }
}
