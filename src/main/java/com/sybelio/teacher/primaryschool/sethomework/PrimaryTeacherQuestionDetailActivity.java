/*
 * Hosts the answer-and-explanation screen. It copies the load URL and parameters from the
 * launching intent into a new PrimaryTeacherQuestionDetailFragment, along with the title text, and
 * places it in the set-homework layout's fragment container. The layout's own header and cart view
 * are hidden, and the back key finishes the activity. onResume and onPause forward to the
 * analytics and push session hooks.
 */
package com.sybelio.teacher.primaryschool.sethomework;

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
import com.sybelio.teacher.view.TeacherCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * 答案详解
 * 
 */
public class PrimaryTeacherQuestionDetailActivity extends MyBaseFragmentActivity implements EventCenter.EventListener {
    private TeacherCommonHeaderView headerView;
    private TeacherCartView cartView;
    private String loadUrl = "";
    private String loadParams = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.teacher_layout_set_homework);

	if (getIntent() != null) {
	    // Missing extras come back as null and are passed on unchanged.
	    loadUrl = getIntent().getStringExtra("key_load_url");
	    loadParams = getIntent().getStringExtra("key_load_params");
	}

	initHeader();
	initFragment();
	initUnused();
    }

    private void initHeader() {
	headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_set_hm_title);
	cartView = (TeacherCartView) findViewById(R.id.teacher_cart_view);
	// Both are hidden; the fragment makes its own title view visible instead.
	cartView.setVisibility(View.GONE);
	headerView.setVisibility(View.GONE);
    }

    private void initFragment() {
	FragmentManager fm = getSupportFragmentManager();
	// Unlike the preview activity, this does not look up an existing fragment by tag before adding
	// one.
	FragmentTransaction transaction = fm.beginTransaction();
	Fragment Fragment = new PrimaryTeacherQuestionDetailFragment();
	Bundle bundle = new Bundle();
	bundle.putString("key_load_url", loadUrl);
	bundle.putString("key_load_params", loadParams);
	bundle.putString("key_title", "答案与解析");
	Fragment.setArguments(bundle);
	transaction.addToBackStack(PrimaryTeacherQuestionDetailFragment.class.getSimpleName());
	transaction.add(R.id.teacher_set_hm_fragment_id, Fragment, PrimaryTeacherQuestionDetailFragment.class.getSimpleName())
		.commitAllowingStateLoss();
    }

    @Override
    public void onHandleEvent(EventCenter.Event event) {
    }

    @Override
    public void onBackPressed() {
	// Finishing directly means the back-stack entry added in initFragment is not popped first.
	finish();
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	releaseUnused();
    }

    private void initUnused() {

    }

    private void releaseUnused() {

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
