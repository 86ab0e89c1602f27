/*
 * Reacts when a question row switches between percent and paper-score mode by telling the row
 * which score bars may be selected. The fragment, the row view and the bar list are fixed at
 * construction.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import com.sybelio.teacher.view.ScoreBarItem;
import com.sybelio.teacher.view.TeacherHomeworkQuestionInfoView;

import java.util.List;

/**
 * The score-mode switch of a question row that offers paper scores: percent mode shows each bar's
 * accuracy, paper-score mode its paper score.
 */
class ClickAnswerListener implements TeacherHomeworkQuestionInfoView.PercentModeListener {
	final JuniorTeacherHomeworkInfoDetailFragment fragment;
	final TeacherHomeworkQuestionInfoView unitView;
	final List<ScoreBarItem> scoreItems;

	ClickAnswerListener(JuniorTeacherHomeworkInfoDetailFragment fragment, TeacherHomeworkQuestionInfoView unitView,
			List<ScoreBarItem> scoreItems) {
		this.fragment = fragment;
		this.unitView = unitView;
		this.scoreItems = scoreItems;
	}

	@Override
	public void onPercentModeChanged(boolean percentMode) {
		// A row of a report that has gone from the screen is left alone.
		if (fragment.isAdded()) {
			// The mode flag is passed as the selectable flag, so the bars are selectable only in
			// percent mode.
			unitView.setItemsSelectable(scoreItems, percentMode);
		}
	}
}
