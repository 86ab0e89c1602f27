/*
 * Builds the analysis tab strip when the sliding tab view reports its container ready: one
 * TextView per entry of the activity's tabItems, appended in list order. Each tab takes its label,
 * text colour list and optional background from its entry. The activity's tabItems list is read at
 * callback time, so it must be filled before the tab view builds its tabs.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.teacher.view.TeacherTabItem;

/**
 * Fills the analysis tab strip with one tab per item: box titles as plain text, questions as
 * numbered tabs whose background tells checked from waiting answers. Selecting a tab is left to the
 * screen's deferred load.
 */
class TabSelectListener implements TeacherSlidingTabView.TabsReadyListener {
	final JuniorTeacherHomeworkAnalysisActivity activity;

	TabSelectListener(JuniorTeacherHomeworkAnalysisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabsReady(ViewGroup tabContainer, int selectedIndex) {
		// Either one being null means there is nothing to fill, so the container is left
		// untouched.
		if (tabContainer == null || activity.tabItems == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(tabContainer.getContext());
		for (TeacherTabItem item : activity.tabItems) {
			// attachToRoot is false so the view gets the container's layout params without being
			// attached here; addView below attaches it once.
			TextView tab = (TextView) inflater.inflate(R.layout.junior_teacher_analysis_tab_item, tabContainer, false);
			tab.setText(item.label);
			tab.setTextColor(activity.getResources().getColorStateList(item.textColorResId));
			// A zero resource id means the entry has no background of its own, so the layout's
			// default stays.
			if (item.backgroundResId != 0) {
				tab.setBackgroundResource(item.backgroundResId);
			}
			tab.setVisibility(View.VISIBLE);
			tabContainer.addView(tab);
		}
	}
}
