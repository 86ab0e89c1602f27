/*
 * Stores freshly loaded results by student on the screen, and clears the refresh flag once both
 * kinds of results are held.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.CheckResultByStudentData;

/**
 * The results by student, asked for when the student tab is chosen: they replace the kept ones and
 * fill the tab.
 */
class StudentTabLoadListener extends ResultDetailCallback {
	StudentTabLoadListener(JuniorTeacherHomeworkResultDetailActivity activity) {
		super(activity);
	}

	@Override
	void onResult(BaseResponse response) {
		// A response of another type or a null result changes nothing.
		if (response instanceof CheckResultByStudentData
				&& ((CheckResultByStudentData) response).getCheckResult() != null) {
			activity.studentResultInfo = ((CheckResultByStudentData) response).getCheckResult();
			// Once both tabs hold fresh results, switching tabs shows them without asking again.
			if (activity.problemResultInfo != null && activity.studentResultInfo != null) {
				activity.needsRefresh = false;
			}
			// The deadline row and header come from the problem results, loaded first.
			if (activity.problemResultInfo != null) {
				// Without problem results, the student results are only stored and nothing is
				// redrawn yet.
				activity.refreshView();
			}
		}
	}
}
