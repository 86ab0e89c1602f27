/*
 * Hosts the homework preview screen. It reads a load URL and parameters from the launching intent
 * and hands them to a PrimaryTeacherPreViewFragment in the perview_group container. A bottom bar
 * shows the question count and estimated time, both taken from TeacherDataManager. EventCenter ids
 * 1029 and 1007 are registered in onCreate and removed in onDestroy. The bar is rebuilt on every
 * 1007 event, and the screen closes itself once the count reaches zero. The confirm button opens
 * PrimarySaveHomeworkActivity, or shows a warning dialog when TeacherDataManager reports too few
 * questions.
 */
package com.sybelio.teacher.primaryschool.sethomework;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.manager.StatisticsTracker;
import com.sybelio.teacher.manager.TeacherDataManager;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * 教师布置作业题目预览
 * 
 */
public class PrimaryTeacherPreViewActivity extends MyBaseFragmentActivity implements View.OnClickListener,
	EventCenter.EventListener {

    private String loadUrl = "";
    private String loadParams = "";
    private TeacherCommonHeaderView headerView;

    private TextView contentText;
    private View confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.teacher_preview_fragment_layout);

	if (getIntent() != null) {
	    // getStringExtra returns null for a missing key, so the "" defaults are replaced with null
	    // and passed on as such into the fragment arguments.
	    loadUrl = getIntent().getStringExtra("key_load_url");
	    loadParams = getIntent().getStringExtra("key_load_params");
	}

	initHeader();
	initFragment();
	// This runs after initFragment, so with no questions the activity finishes even though the
	// fragment transaction was already committed.
	initConfirmView();

	// 1029：关闭页面；1007：刷新底部题量
	EventCenter.addEventListener(1029, this);
	EventCenter.addEventListener(1007, this);

	reportPageLoad();
	StatisticsTracker.onEvent("m_wZiG7ZB0", "page_preview_load", TeacherDataManager.getInstance().getSubject(),
		TeacherDataManager.getInstance().getHomeworkType(), TeacherDataManager.getInstance().getStatisticsInfo());
    }

    private void initHeader() {
	headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_preview_homework_title);
	// The activity header stays hidden; the fragment shows its own header with the title and the
	// remove-all button.
	headerView.setVisibility(View.GONE);
    }

    private void initFragment() {
	FragmentManager fm = getSupportFragmentManager();
	// After recreation the fragment manager restores the fragment under this tag, so returning
	// here avoids adding a second preview on top.
	if (fm.findFragmentByTag(PrimaryTeacherPreViewFragment.class.getSimpleName()) != null) {
	    return;
	}
	FragmentTransaction transaction = fm.beginTransaction();
	Fragment Fragment = new PrimaryTeacherPreViewFragment();

	Bundle bundle = new Bundle();
	bundle.putString("key_load_url", loadUrl);
	bundle.putString("key_load_params", loadParams);
	bundle.putInt("key_show_title", 0);
	Fragment.setArguments(bundle);

	// Back press is overridden to finish the whole activity, so the back key never pops this
	// back-stack entry.
	transaction.addToBackStack(PrimaryTeacherPreViewFragment.class.getSimpleName());
	// commitAllowingStateLoss lets the commit go ahead even after state was saved; the transaction
	// may then be lost on restore.
	transaction.add(R.id.perview_group, Fragment, PrimaryTeacherPreViewFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void onHandleEvent(EventCenter.Event event) {
	switch (event.eventId) {
	case 1007:
	    initConfirmView();
	    break;
	case 1029:
	    finish();
	    break;
	default:
	    break;
	}
    }

    @Override
    public void onBackPressed() {
	// super.onBackPressed is not called, so the fragment back stack is not popped first; the
	// tracking event is sent after finish is requested.
	finish();
	StatisticsTracker.onEvent("preview", "return_to_selection");
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();

	EventCenter.removeEventListener(1029, this);
	EventCenter.removeEventListener(1007, this);
    }

    @Override
    public void finish() {
	super.finish();
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.go_confirm_homework:
	    // The tracking event below fires on both branches, whether the homework goes ahead or the
	    // warning appears.
	    if (TeacherDataManager.getInstance().isQuestionCountEnough()) {
		goToSaveHomework();
	    } else {
		showLessTitleDialog();
	    }
	    StatisticsTracker.onEvent("m_IqGVA7ha", "page_previewHomework_assignHomework_click", new String[] {
		    TeacherDataManager.getInstance().getSubject(), TeacherDataManager.getInstance().getHomeworkType() });
	    break;
	default:
	    break;
	}
    }

    final void goToSaveHomework() {
	Intent intent = new Intent(PrimaryTeacherPreViewActivity.this, PrimarySaveHomeworkActivity.class);
	PrimaryTeacherPreViewActivity.this.startActivity(intent);
    }

    Dialog lessTitleDialog;

    private void showLessTitleDialog() {
	// The dialog is built once and reused; the isShowing check stops a repeat tap from showing it
	// again or logging a second popup event.
	if (lessTitleDialog == null) {
	    lessTitleDialog = DialogUtils
		    .createConfirmDialog(this, "", "您本次作业题量过少，继续布置将不会获得园丁豆！", new PreviewAdjustQuestionListener(this),
			    new PreviewContinueAssignListener(this), false, "调整题目", "继续布置");
	}
	if (!lessTitleDialog.isShowing()) {
	    lessTitleDialog.show();
	    StatisticsTracker.onEvent("m_IqGVA7ha", "popup_lesstitle_show", new String[] {
		    TeacherDataManager.getInstance().getSubject(), TeacherDataManager.getInstance().getHomeworkType() });
	}
    }

    private void initConfirmView() {
	int questionCount = TeacherDataManager.getInstance().getQuestionCount();
	// A count of zero or less closes the preview. This is how removing the last question,
	// signalled by a 1007 event, ends this screen.
	if (questionCount > 0) {
	    contentText = (TextView) findViewById(R.id.confirm_content);
	    // Divides the total duration by 60 and rounds up, so any fraction counts as a whole
	    // minute. For example, 150 gives 2.5 and then 3 minutes, and 60 gives exactly 1.
	    String timeDes = (int) Math.ceil(TeacherDataManager.getInstance().getTotalDuration() / 60.f) + "分钟";
	    contentText.setText("共" + questionCount + "题，预计" + timeDes);
	    confirmButton = findViewById(R.id.go_confirm_homework);
	    // Setting the listener again on each refresh replaces the previous one.
	    confirmButton.setOnClickListener(this);
	} else {
	    finish();
	}
    }

    /**
     * 页面统计打点，进入
     */
    private void reportPageLoad() {
	StatisticsTracker.onEvent("m_IqGVA7ha", "page_previewHomework_load",
		new String[] { TeacherDataManager.getInstance().getSubject() });
    }

    @Override
    protected void onResume() {
	super.onResume();
	// Analytics and push session hooks, paired with the matching calls in onPause.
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
