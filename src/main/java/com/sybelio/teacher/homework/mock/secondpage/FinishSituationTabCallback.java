/*
 * Fills a sliding tab strip with one inflated tab per attendance title once the strip reports its
 * container ready, then moves both the tab strip and the pager to the fragment's current page. The
 * presenter supplies the title count and text, so the tabs reflect its state when the callback
 * runs.
 */
package com.sybelio.teacher.homework.mock.secondpage;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.mock.secondpage.contract.AttendanceContract;
import com.sybelio.teacher.view.TeacherSlidingTabView;

class FinishSituationTabCallback implements TeacherSlidingTabView.TabsReadyListener {
    final MockFinishSituationFragment fragment;

    FinishSituationTabCallback(MockFinishSituationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabsReady(ViewGroup mTabsContainer, int mCurPage) {
        int nCount = ((AttendanceContract.Presenter) fragment.presenter).getTitles().size();
        // Each tab gets wrap-content width and a fixed height from mock_tab_item_height; with no
        // titles the loop adds nothing, but the selection below still runs.
        for (int i = 0; i < nCount; i++) {
            SpannableString title = ((AttendanceContract.Presenter) fragment.presenter).getTitles().get(i);
            View view = LayoutInflater.from(fragment.context).inflate(R.layout.mock_paper_tab_item_layout, null, false);
            TextView nameView = (TextView) view.findViewById(R.id.mock_tab_text);
            nameView.setText(title);
            mTabsContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, fragment.context.getResources().getDimensionPixelSize(R.dimen.mock_tab_item_height)));
        }
        // Passing true to setCurrentItem animates the pager to the same page the tab strip
        // selects.
        fragment.tabLayout.selectTab(fragment.currentPage);
        fragment.viewPager.setCurrentItem(fragment.currentPage, true);
    }
}
