/*
 * Handles the class-level list request for PrimarySelectClazzActivityNew, tagged with the section
 * id given at construction. A response is dropped when the activity is finishing or the store's
 * current section id no longer equals that id, so a late reply for an old section cannot overwrite
 * the screen. A non-empty ClazzLevelListResponse fills clazzLevels and termType and renders them.
 * An empty result or an error hides goNextView and shows an error state, and a tap on it calls
 * loadClazzList again.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ClazzLevelListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

class SelectClazzLoadCallback implements RequestCallback {
    final PrimarySelectClazzActivityNew activity;
    /**
     * Holds the section id given at construction, compared with the store on each response.
     */
    final String clazzName;

    SelectClazzLoadCallback(PrimarySelectClazzActivityNew activity, String sectionId) {
        this.activity = activity;
        clazzName = sectionId;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Set before the stale check, so the error view leaves its loading state even for a
        // discarded response.
        activity.errorInfoView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
        if (activity.isFinishing() || !StringUtils.isEqual(clazzName, HomeworkDataStore.getInstance().getCurrentSectionId())) {
            return;
        }
        if (response instanceof ClazzLevelListResponse) {
            ClazzLevelListResponse response2 = (ClazzLevelListResponse) response;
            // Assigned even when null or empty, replacing any earlier list.
            activity.clazzLevels = response2.getClazzLevels();

            if (activity.clazzLevels != null && activity.clazzLevels.size() > 0) {
                activity.termType = response2.getTerm();
                activity.renderClazzLevels();
            } else {
                activity.goNextView.setVisibility(View.GONE);
                activity.errorInfoView.setIconBackgroundResource(R.drawable.teacher_set_book_null);
                activity.errorInfoView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR,
                                                           activity.getString(R.string.primary_teacher_sethomework_null));
                activity.errorInfoView.setOnClickListener(new SelectClazzRetryClickListener(this));
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (activity.isFinishing() || !StringUtils.isEqual(clazzName, HomeworkDataStore.getInstance().getCurrentSectionId())) {
            return;
        }
        activity.errorInfoView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, errorMsg);
        activity.goNextView.setVisibility(View.GONE);
        activity.errorInfoView.setOnClickListener(new SelectClazzErrorRetryListener(this));
    }
}
