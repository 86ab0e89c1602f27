/*
 * Keeps the results by problem on the result detail screen and redraws it. A response of another
 * type or a null result changes nothing. Closing the loading dialog and showing errors are left to
 * ResultDetailCallback.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.CheckResultByProblemData;

/**
 * The homework's results by problem: kept on the screen, which then draws its header, deadline row
 * and the tab on show.
 */
class HomeworkResultLoadListener extends ResultDetailCallback {
	HomeworkResultLoadListener(JuniorTeacherHomeworkResultDetailActivity activity) {
		super(activity);
	}

	@Override
	void onResult(BaseResponse response) {
		if (response instanceof CheckResultByProblemData
				&& ((CheckResultByProblemData) response).getCheckResult() != null) {
			activity.problemResultInfo = ((CheckResultByProblemData) response).getCheckResult();
			activity.refreshView();
		}
	}
}
