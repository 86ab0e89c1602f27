/*
 * Handles the reply to a class-list request for the select-class activity, writing the returned
 * levels and classes into its two adapters and its error view. Each callback carries the subject
 * its request was made for, and a reply is dropped when the activity is finishing or its subject
 * has since changed, so a late reply for an old subject cannot overwrite a newer list. On success
 * with levels, one level is opened and put in select-all state; an empty reply or an error puts
 * the error view into its error state with a listener whose tap calls loadClazzes again.
 */
package com.sybelio.teacher.homework.offline;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ClazzLevelListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.PrimaryClazzBean;
import com.sybelio.teacher.bean.PrimaryClazzLevel;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

class ClazzLoadCallback implements RequestCallback {
    ClazzLoadCallback(PrimaryTeacherOfflineHomeworkSelectClazzActivity act, String requestTag) {
        activity = act;
        this.requestTag = requestTag;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The error view is set to success before the subject check, so even a dropped stale reply
        // clears a loading or error state.
        activity.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
        if (!activity.isFinishing() && StringUtils.isEqual(requestTag, activity.subject)) {
            if (response instanceof ClazzLevelListResponse) {
                activity.levels =
                        ((ClazzLevelListResponse)response).getClazzLevels();
                // Both adapters are emptied first, so a reply with no levels leaves no rows from
                // an earlier subject on screen.
                activity.levelAdapter.getLevels().clear();
                activity.levelAdapter.notifyDataSetChanged();
                activity.clazzAdapter.getClazzes().clear();
                activity.clazzAdapter.notifyDataSetChanged();
                if (activity.levels != null && activity.levels.size() > 0) {
                    // showSelectAll returns the level position to open; it is used to index levels
                    // directly, so it must be below levels.size().
                    int selectPosition = activity.showSelectAll();
                    activity.levelAdapter.setLevels(activity.levels);
                    activity.levelAdapter.setSelectedPosition(selectPosition);
                    activity.levelAdapter.notifyDataSetChanged();
                    if (activity.levels != null && activity.levels.size() > 0) {
                        activity.selectedLevel = (PrimaryClazzLevel) activity.levels.get(selectPosition);
                        if (activity.selectedLevel != null) {
                            ArrayList<PrimaryClazzBean> clazzes = activity.selectedLevel.getClazzList();
                            activity.clazzAdapter.setClazzes(clazzes,
                                    activity.selectedLevel.getClazzLevelName());
                            activity.clazzAdapter.notifyDataSetChanged();
                            // The state is stored on the activity before applySelectAll runs, so
                            // later toggles of select-all start from value 1.
                            activity.selectAllState = 1;
                            activity.applySelectAll(activity.selectAllState);
                        }
                    }
                } else {
                    // Empty-result state: the error view gets its own icon and message, and a
                    // retry listener that reloads the same way as after a network error.
                    activity.errorView.setIconBackgroundResource(R.drawable.teacher_set_book_null);
                    activity.errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR,
                            activity.getString(R.string.primary_teacher_sethomework_null));
                    activity.errorView.setOnClickListener(new ClazzEmptyRetryListener(ClazzLoadCallback.this));
                }
            }
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // Errors are shown only for the current subject; the request's message is displayed as
        // given.
        if (!activity.isFinishing() && StringUtils.isEqual(requestTag, activity.subject)) {
            activity.errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR,
                    message);
            activity.errorView.setOnClickListener(new ClazzErrorRetryListener(
                    ClazzLoadCallback.this));
        }
    }

    /* 成员对象 */
    final PrimaryTeacherOfflineHomeworkSelectClazzActivity activity;
    /**
     * Subject the request was issued for, compared with activity.subject on every reply.
     */
    final String requestTag;
}
