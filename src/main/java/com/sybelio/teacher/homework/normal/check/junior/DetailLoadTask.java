/*
 * Selects the analysis screen's tab at its current index, stepping off a box title tab, and writes
 * the chosen index back.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import com.sybelio.teacher.view.TeacherTabItem;

import java.util.List;

/**
 * The deferred load of the analysis screen: a box title at the current index is passed over in
 * the direction of the last step, then the tab is selected, which shows its question.
 */
class DetailLoadTask implements Runnable {
	/** Item type of a box title tab. */
	private static final int TYPE_TITLE = 1;

	final JuniorTeacherHomeworkAnalysisActivity activity;

	DetailLoadTask(JuniorTeacherHomeworkAnalysisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<TeacherTabItem> items = activity.tabItems;
		if (activity.isFinishing() || items == null || items.isEmpty()) {
			return;
		}
		// The index is clamped first. For example, 5 tabs with currentIndex 7 give 4. If tab 4 is
		// a title and direction is 1, then 5 is out of range, so the step turns and tab 3 is
		// chosen. A direction of 0 counts as forward.
		int index = Math.max(0, Math.min(activity.currentIndex, items.size() - 1));
		if (items.get(index).itemType == TYPE_TITLE) {
			int step = activity.direction < 0 ? -1 : 1;
			// At either end of the strip the title is passed over the other way.
			if (index + step < 0 || index + step >= items.size()) {
				step = -step;
			}
			index = Math.max(0, Math.min(index + step, items.size() - 1));
		}
		activity.currentIndex = index;
		activity.tabView.selectTab(index);
	}
}
