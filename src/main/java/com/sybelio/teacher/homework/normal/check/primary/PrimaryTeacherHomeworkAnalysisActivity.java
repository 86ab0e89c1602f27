/*
 * Shows a homework's questions one per page in a swipeable pager with a linked tab strip, opening
 * at the page given in the intent. The question list and start index are read from the intent
 * first, then the header, tab strip and pager are wired together in that order. Event-bus flags
 * set while the screen is open are read later: one in onResume, one in finish(), which may
 * broadcast event 1051 on the way out.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.PrimaryTeacherHomeworkDetailFragmentPagerAdapter;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.Question;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherSlidingTabView;

import java.util.ArrayList;

public class PrimaryTeacherHomeworkAnalysisActivity extends MyBaseFragmentActivity
        implements EventCenter.EventListener, TeacherCommonHeaderView.HeaderClickListener, TeacherSlidingTabView.TabClickListener {
    /**
     * Filled from the "question_data" extra; null when the intent has no such extra, and handed as
     * is to the pager adapter.
     */
    ArrayList<Question> questions;
    /**
     * Page to open first, from the "page_index" extra, 0 when absent.
     */
    int pageIndex;

    private TeacherCommonHeaderView headerView;
    private TeacherSlidingTabView tabView;
    private ViewPager viewPager;
    private PrimaryTeacherHomeworkDetailFragmentPagerAdapter pagerAdapter;

    /**
     * Set by event 1007 and read in onResume; nothing here clears it, so once set, every later
     * resume dispatches 1025.
     */
    private boolean needRefresh = false;
    /**
     * Set by event 1025; decides whether finish() posts 1051.
     */
    private boolean analysisChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teacher_activity_layout_homework_analysis);

        // These listeners are removed in finish() and again in onDestroy(), so exits that skip
        // finish() also release them.
        registerEvents();

        // Must run before setupPager, which needs questions and pageIndex.
        readIntent();

        // Also finds tabView and viewPager and links them, so it has to come before setupTabs and
        // setupPager.
        initHeader();

        setupTabs();
        setupPager();
    }

    private void initHeader() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_homework_analysis_title);
        headerView.setTitle("题目详情");
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setClickListener(this);
        headerView.setBackgroundColor(0xff2384ff);
        headerView.setCenterTextColor(Color.WHITE);
        headerView.setRightTextColor(Color.WHITE);
        headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);
        tabView = (TeacherSlidingTabView) findViewById(R.id.primary_teacher_homework_info_tab_view);
		tabView.setIndicatorDrawable(null);
        viewPager = (ViewPager) findViewById(R.id.primary_teacher_homework_analysis_viewpager);
        tabView.setViewPager(viewPager);
        // Page changes go to an AnalysisPageChangeListener that holds this activity.
        tabView.setPageChangeListener(new AnalysisPageChangeListener(this));
    }

    private void readIntent() {
        Intent intent = getIntent();
        questions = intent.getParcelableArrayListExtra("question_data");
        pageIndex = intent.getIntExtra("page_index", 0);
    }

    private void setupPager() {
        pagerAdapter = new PrimaryTeacherHomeworkDetailFragmentPagerAdapter(getSupportFragmentManager(), questions);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Keeps up to two pages on each side of the current one alive, so nearby question
        // fragments are not rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);

        // Both the tab strip and the pager move to the start page; e.g. page_index 3 opens the
        // fourth question with its tab selected.
        tabView.selectTab(pageIndex);
        viewPager.setCurrentItem(pageIndex);
    }

    private void setupTabs() {
        tabView.clearTabs();
        // Tabs are built later, when the strip reports it is ready, by a ProblemTabCreator that
        // holds this activity.
        tabView.setTabsReadyListener(new ProblemTabCreator(this));
    }

    @Override
    public void onHeaderClick(int position) {
        // Any header button closes the screen; finish() handles the 1051 broadcast.
        finish();
    }

    @Override
    public void finish() {
        // Leaving sends 1051 only if a 1025 event arrived while the screen was open.
        if (analysisChanged) {
            EventCenter.post(new EventCenter.Event(1051));
        }
        unregisterEvents();

        super.finish();
    }

    private void registerEvents() {
        EventCenter.register(1007, this);
        EventCenter.register(1023, this);
        EventCenter.register(1025, this);
    }

    private void unregisterEvents() {
        EventCenter.unregister(1007, this);
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1025, this);
    }

    /**
     * 1007 only sets a flag that onResume acts on. 1023 closes this screen at once. 1025, sent when
     * grades were saved on the check screen, marks the analysis as changed.
     */
    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            case 1007:
                needRefresh = true;
                break;
            case 1023:
                finish();
                break;
            case 1025:
                analysisChanged = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
        // Each resume after event 1007 dispatches 1025 with no payload.
        if (needRefresh) {
            EventCenter.dispatch(new EventCenter.Event(1025, null));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        unregisterEvents();
        super.onDestroy();
    }

    /**
     * Left empty: this screen does nothing extra on a tab click.
     */
    @Override
    public void onTabClick(View v, int position) {
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through finish(), the same exit the header uses, so the 1051 check
        // and unregistering also happen on back.
        finish();
    }
}
