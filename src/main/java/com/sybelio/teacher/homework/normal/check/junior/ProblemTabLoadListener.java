/*
 * Stores freshly loaded results by problem on the screen and redraws it. A response of another
 * type or a null result leaves the screen as it was.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.CheckResultByProblemData;

/**
 * The results by problem, asked for when the problem tab is chosen: they replace the kept ones and
 * fill the tab.
 */
class ProblemTabLoadListener extends ResultDetailCallback {
	ProblemTabLoadListener(JuniorTeacherHomeworkResultDetailActivity activity) {
		super(activity);
	}

	@Override
	void onResult(BaseResponse response) {
		if (response instanceof CheckResultByProblemData
				&& ((CheckResultByProblemData) response).getCheckResult() != null) {
			// Replaces any results by problem loaded earlier, including those kept by
			// HomeworkResultLoadListener.
			activity.problemResultInfo = ((CheckResultByProblemData) response).getCheckResult();
			// Once both tabs hold fresh results, switching tabs shows them without asking again.
			if (activity.problemResultInfo != null && activity.studentResultInfo != null) {
				activity.needsRefresh = false;
			}
			// Redraws whether or not the student results are loaded yet.
			activity.refreshView();
		}
	}
}
