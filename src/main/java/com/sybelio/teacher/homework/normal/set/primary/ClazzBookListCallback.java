/*
 * Handles the class-level list request for the class picker popup. A non-empty list is stored and
 * rendered. An empty list or an error turns the error view into a retry button that requests the
 * list again.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ClazzLevelListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class ClazzBookListCallback implements RequestCallback {
    final PrimarySelectClazzPopActivity activity;

    ClazzBookListCallback(PrimarySelectClazzPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        activity.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
        // Data is stored and rendered only while the activity is not finishing.
        if (!activity.isFinishing()) {
            ClazzLevelListResponse resp = (ClazzLevelListResponse) response;
            activity.clazzLevels = resp.getClazzLevels();
            if (activity.clazzLevels != null && activity.clazzLevels.size() > 0) {
                // The response term is stored as selectedLevelId before renderClazzLevels runs.
                activity.selectedLevelId = resp.getTerm();
                activity.renderClazzLevels();
            } else {
                activity.errorView.setIconBackgroundResource(R.drawable.teacher_set_book_null);
                activity.errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "数据为空。");
                // Both retry listeners call requestClazzList again; the empty case also swaps in
                // the empty-book icon.
                activity.errorView.setOnClickListener(new EmptyDataRetryListener(this));
            }
        }
    }

    @Override
    public void onError(final int i, final String s) {
        if (!activity.isFinishing()) {
            activity.errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, s);
            activity.errorView.setOnClickListener(new ErrorRetryListener(this));
        }
    }
}
