/*
 * Builds one tab per question for the analysis screen, numbered from 1 through the
 * homework_tab_index format string. Each tab's tag holds its zero-based question index.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.view.ViewGroup;

import com.sybelio.teacher.R;
import com.sybelio.teacher.view.GifAnimationParams;
import com.sybelio.teacher.view.TeacherHomeworkProblemAnalysisSlidingTabItem;
import com.sybelio.teacher.view.TeacherSlidingTabView;

class ProblemTabCreator implements TeacherSlidingTabView.TabsReadyListener {
    private final PrimaryTeacherHomeworkAnalysisActivity activity;

    ProblemTabCreator(final PrimaryTeacherHomeworkAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabsReady(ViewGroup viewGroup, int defaultSelectedIndex) {
        // When questions is null, no tabs are added. Tab i corresponds to
        // activity.questions.get(i).
        if (activity.questions != null) {
            for (int i = 0, count = activity.questions.size(); i < count; i++) {
                // The label uses i + 1, so the first question shows 1 while its tag (set below) is
                // 0.
                GifAnimationParams itemInfo = new GifAnimationParams(
                        2,
                        String.format(activity.getString(R.string.homework_tab_index),
                                i + 1),
                        R.color.teacher_homework_tab_item_problem_text_color, 0, 8,
                        R.drawable.primary_teacher_homework_analysis_tab_item_selector);
                TeacherHomeworkProblemAnalysisSlidingTabItem problemView = new TeacherHomeworkProblemAnalysisSlidingTabItem(
                        activity);
                problemView.setTabInfo(itemInfo);
                problemView.setTag(i);
                viewGroup.addView(problemView);
            }
        }
    }
}
