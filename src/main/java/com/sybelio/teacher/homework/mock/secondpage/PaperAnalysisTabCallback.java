/*
 * Fills a paper-analysis tab strip with one inflated tab per title from the statistics presenter
 * once the strip reports its container ready, then selects the first tab. The pager adapter takes
 * its page count from the same title list, so tabs and pages pair one to one.
 */
package com.sybelio.teacher.homework.mock.secondpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.mock.secondpage.contract.PaperStatisticsContract;
import com.sybelio.teacher.view.TeacherSlidingTabView;

class PaperAnalysisTabCallback implements TeacherSlidingTabView.TabsReadyListener {
    final MockPaperAnalysisFragment fragment;

    PaperAnalysisTabCallback(MockPaperAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabsReady(ViewGroup mTabsContainer, int mCurPage) {
        int nCount = ((PaperStatisticsContract.Presenter) fragment.presenter).getTabTitles().size();
        // Each tab is wrap-content wide and mock_tab_item_height tall; with no titles no tab is
        // added, but selectTab(0) still runs.
        for (int i = 0; i < nCount; i++) {
            String title = ((PaperStatisticsContract.Presenter) fragment.presenter).getTabTitles().get(i);
            View view = LayoutInflater.from(fragment.context).inflate(R.layout.mock_paper_tab_item_layout, null, false);
            TextView nameView = (TextView) view.findViewById(R.id.mock_tab_text);
            nameView.setText(title);
            mTabsContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, fragment.context.getResources().getDimensionPixelSize(R.dimen.mock_tab_item_height)));
        }
        fragment.tabView.selectTab(0);
    }
}
