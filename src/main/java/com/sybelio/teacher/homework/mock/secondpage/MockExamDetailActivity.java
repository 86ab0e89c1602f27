/*
 * Hosts four analysis tabs, each backed by one fragment that fragmentMap stores under the tab's
 * view id and that the FragmentManager tags with that id as a string. onCreate picks the starting
 * tab from the intent's fragment class, else from saved state, else the first tab. initFragments
 * then reuses restored fragments or creates new ones and shows only the current one. A tab click
 * marks that tab selected and swaps fragments by hide and show.
 */
package com.sybelio.teacher.homework.mock.secondpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;

import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherNotificationTextView;

/**
 * 模考-二级页面
 *   a.题目分析
 *   b.学生分析
 *   c.试卷分析
 *   d.完成情况
 *
 */

public class MockExamDetailActivity extends MyBaseFragmentActivity implements  View.OnClickListener, TeacherCommonHeaderView.HeaderClickListener{

    private TeacherCommonHeaderView headerView;

    private String clazzName; //班级名称

    /**
     * Bundle key for selectedTabId, written in onSaveInstanceState and read by initFragments only
     * when the intent names no tab.
     */
    private static final String LAST_SELECT_TAG_KEY = "last_select_fragment_tag";
    private View selectedTabView = null;  //当前已经选中的tab

    /**
     * 0 means not chosen yet; otherwise one of the four tab view ids, which double as fragmentMap
     * keys and fragment tags.
     */
    private int selectedTabId = 0;        //当前已选tab的id

    /**
     * SparseArray keeps keys sorted, so index order follows the id values rather than the
     * on-screen tab order.
     */
    private SparseArray<Fragment> fragmentMap = new SparseArray<>();

    private Fragment currentFragment;

    private TeacherNotificationTextView questionTab = null;     // 题目分析tab
    private TeacherNotificationTextView studentTab = null;      // 学生分析tab
    private TeacherNotificationTextView paperTab = null;        // 试卷分析tab
    private TeacherNotificationTextView finishTab = null;       // 完成情况tab

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_exam_second_page_layout);

        clazzName = getIntent().getStringExtra("key_clazz_name");
        // Set before initFragments, which falls back to saved state or the first tab only when
        // this is 0.
        selectedTabId = getTabIdFromIntent(getIntent()) ;
        initFragments(savedInstanceState);

        headerView = (TeacherCommonHeaderView) findViewById(R.id.mock_activity_header_top);
        headerView.setTitle(clazzName);
        headerView.setClickListener(this);
        headerView.setSegmentLineVisible(true);

        initTabs();
    }

    @Override
    public void onHeaderClick(int which) {
        if (which == 0) {
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // selectedTabId changes before switchFragment because a fragment added there is tagged
        // with it, and a recreated activity finds it again by that tag.
        selectTab(v);
        selectedTabId = v.getId();
        switchFragment(fragmentMap.get(selectedTabId));
    }

    private void initTabs() {
        questionTab = (TeacherNotificationTextView)findViewById(R.id.mock_second_page_main_tab_1);
        questionTab.setOnClickListener(this);
        studentTab= (TeacherNotificationTextView)findViewById(R.id.mock_second_page_main_tab_2);
        studentTab.setOnClickListener(this);
        paperTab = (TeacherNotificationTextView)findViewById(R.id.mock_second_page_main_tab_3);
        paperTab.setOnClickListener(this);
        finishTab= (TeacherNotificationTextView)findViewById(R.id.mock_second_page_main_tab_4);
        finishTab.setOnClickListener(this);
    }

    private void initFragments(Bundle savedInstanceState) {
        // A tab from the intent wins over the saved one; getInt returns 0 when the key was never
        // saved.
        if (selectedTabId == 0) {
            if (savedInstanceState != null) {
                selectedTabId = savedInstanceState.getInt(LAST_SELECT_TAG_KEY);
            } else {
                selectedTabId = R.id.mock_second_page_main_tab_1;
            }
        }

        // After recreation the FragmentManager has already restored every fragment added before,
        // so each is found by its tag; tabs never opened give null.
        fragmentMap.put(R.id.mock_second_page_main_tab_1, getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.mock_second_page_main_tab_1)));
        fragmentMap.put(R.id.mock_second_page_main_tab_2, getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.mock_second_page_main_tab_2)));
        fragmentMap.put(R.id.mock_second_page_main_tab_3, getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.mock_second_page_main_tab_3)));
        fragmentMap.put(R.id.mock_second_page_main_tab_4, getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.mock_second_page_main_tab_4)));

        // Each null slot gets a new fragment of that tab's class; setValueAt keeps the keys, so
        // the loop's indexes stay valid.
        for (int i = 0; i < fragmentMap.size(); i++) {
            if (fragmentMap.valueAt(i) == null) {
                int key = fragmentMap.keyAt(i);
                if (key == R.id.mock_second_page_main_tab_1) {
                        fragmentMap.setValueAt(i, new MockQuestionAnalysisFragment());
                } else if (key == R.id.mock_second_page_main_tab_2) {
                        fragmentMap.setValueAt(i, new MockStudentAnalysisFragment());
                } else if (key == R.id.mock_second_page_main_tab_3) {
                        fragmentMap.setValueAt(i, new MockPaperAnalysisFragment());
                } else if (key == R.id.mock_second_page_main_tab_4) {
                        fragmentMap.setValueAt(i, new MockFinishSituationFragment());
                }
            }
        }

        currentFragment = fragmentMap.get(selectedTabId);

        // On a fresh start only the current fragment is added; the others are added on their first
        // click in switchFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.mock_activity_fragment_container, currentFragment, String.valueOf(selectedTabId))
                    .commitAllowingStateLoss();
        } else {
            // Restored fragments come back attached, so the selected one is shown and every other
            // added one is hidden, leaving one visible tab.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragmentMap.size(); i++) {
                if (fragmentMap.keyAt(i) == selectedTabId) {
                    ft.show(fragmentMap.valueAt(i));
                } else {
                    if (fragmentMap.valueAt(i).isAdded()) {
                        ft.hide(fragmentMap.valueAt(i));
                    }
                }
            }
            ft.commitAllowingStateLoss();
        }

        View tab = findViewById(selectedTabId);
        selectTab(tab);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(LAST_SELECT_TAG_KEY, this.selectedTabId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Example: a fragment_open_type extra of MockPaperAnalysisFragment.class yields the third tab
     * id; no intent, no extra or any other class yields 0.
     */
    private int getTabIdFromIntent(Intent intent) {
        if (intent != null) {
            Class clazz = (Class) intent.getSerializableExtra("fragment_open_type");
            if (clazz != null) {
                if (clazz == MockQuestionAnalysisFragment.class) {
                    return R.id.mock_second_page_main_tab_1;
                } else if (clazz == MockStudentAnalysisFragment.class) {
                    return R.id.mock_second_page_main_tab_2;
                } else if (clazz == MockPaperAnalysisFragment.class) {
                    return R.id.mock_second_page_main_tab_3;
                } else if (clazz == MockFinishSituationFragment.class) {
                    return R.id.mock_second_page_main_tab_4;
                }
            }
        }
        return 0;
    }

    private void switchFragment(Fragment fragment) {
        if (fragment != null) {
            boolean isRefresh = false;

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Adds the target under the selected tab's tag on its first visit, else just shows it;
            // the old fragment is hidden, not removed, so it keeps its state.
            if (currentFragment != fragment) {
                if (!fragment.isAdded()) {
                    ft.hide(currentFragment).add(R.id.mock_activity_fragment_container, fragment, String.valueOf(selectedTabId)).show(fragment).commitAllowingStateLoss();
                }
                else {
                    ft.hide(currentFragment).show(fragment).commitAllowingStateLoss();
                }
                currentFragment = fragment;
            } else {
                //重复点击相同的tab,刷新数据
                isRefresh = true;
            }

            // A repeat click on the current tab calls onRequest(1, 1); MockFinishSituationFragment
            // stores mode 1, which makes showLoading skip the loading state.
            if (isRefresh && currentFragment instanceof LoadStateListener) {
                ((LoadStateListener)currentFragment).onRequest(1, 1);
            }
        }
    }

    /**
     * 选中某个TAB
     * @param v
     */
    private void selectTab(View v) {
        // Null views are ignored and re-selecting the same view returns early; otherwise the
        // previous tab is deselected before the new one is marked.
        if (v != null) {
            if (selectedTabView != null) {
                if (selectedTabView == v) {
                    return;
                } else {
                    selectedTabView.setSelected(false);
                }
            }
            v.setSelected(true);
            selectedTabView = v;
        }
    }

}
