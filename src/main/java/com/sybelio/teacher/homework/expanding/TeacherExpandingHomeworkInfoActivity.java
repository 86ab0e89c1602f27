/*
 * Hosts the extracurricular homework list fragment under a common header. onCreate inflates the
 * layout, then initHeader sets up the header, hides the tab strip and adds the fragment. The
 * launching intent's extras are passed on as the fragment's arguments. Only the left header button
 * is shown, and clicking it finishes the activity. Resume and pause are forwarded to MobclickAgent
 * and JPushInterface.
 */
package com.sybelio.teacher.homework.expanding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

public class TeacherExpandingHomeworkInfoActivity extends MyBaseFragmentActivity implements TeacherCommonHeaderView.HeaderClickListener {
    private TeacherCommonHeaderView headerView;
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teacher_layout_homework_info);
        initHeader();
    }

    private void initHeader() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_homework_list_title);
        headerView.setTitle("课外拓展");
        headerView.setCenterTextColor(getResources().getColor(R.color.teacher_todo_title_color));
        // Left button visible and right hidden, so onHeaderClick only expects type 0.
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setClickListener(this);
        findViewById(R.id.layout_tabs).setVisibility(View.GONE);
        addInfoFragment();
    }

    private void addInfoFragment() {
        fragment = new TeacherExpandingHomeworkInfoFragment();
        // The fragment's presenter reads these extras in its init; if the intent has no extras,
        // the fragment gets null arguments.
        Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.primary_teacher_homework_info_fragment_container, fragment);
        // Commits even after state has been saved, at the cost that the add can be lost if the
        // activity is later restored from that state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onHeaderClick(int type) {
        // 0: left button
        if (type == 0) {
            finish();
        }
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
