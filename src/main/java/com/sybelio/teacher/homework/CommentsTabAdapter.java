/*
 * Builds the comments tab strip from the activity's tabTitles array, with one inflated tab view
 * per entry, then selects currentTab.
 */
package com.sybelio.teacher.homework;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.view.TeacherSlidingTabView;

class CommentsTabAdapter implements TeacherSlidingTabView.TabsReadyListener {
	final TeacherSetCommentsActivity activity;

	CommentsTabAdapter(TeacherSetCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabsReady(ViewGroup parent, int initTab) {
		if (parent != null) {
			for (int i = 0; i < activity.tabTitles.length; i++) {
				View itemView = LayoutInflater.from(activity).inflate(
						R.layout.teacher_set_comment_sliding_tab_item_layout,
						null, false);
				TextView itemTitle = (TextView) itemView
						.findViewById(R.id.teacher_set_comment_sliding_tab_item_type_name);
				TextView itemScore = (TextView) itemView
						.findViewById(R.id.teacher_set_comment_sliding_tab_item_type_score);
				// A title with exactly one newline, such as "Reading\n12", shows "Reading" as the
				// title and "12" as the score. With no newline or with more than one, the whole
				// title is centred and the score view is hidden.
				String[] items = activity.tabTitles[i].split("\n");
				if (items.length == 2) {
					itemTitle.setText(items[0]);
					itemScore.setText(items[1]);
					itemScore.setVisibility(View.VISIBLE);
				} else {
					itemTitle.setText(activity.tabTitles[i]);
					itemTitle.setGravity(Gravity.CENTER);
					itemScore.setVisibility(View.GONE);
				}
				// Each tab is 100 pixels wide and fills the strip's height.
				parent.addView(itemView, new LinearLayout.LayoutParams(100,
						LinearLayout.LayoutParams.MATCH_PARENT));
			}
		}
		// Selection runs even when parent is null, and uses currentTab rather than the initTab
		// argument.
		activity.slidingTab.selectTab(activity.currentTab);
	}

}
