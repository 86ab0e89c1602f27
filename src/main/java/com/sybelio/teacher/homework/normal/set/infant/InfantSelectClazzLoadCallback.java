/*
 * Handles the answer to the class-level request for the class-selection screen, either filling the
 * level and class adapters or turning the error view into a tap-to-reload prompt. Answers are
 * applied only while the activity is alive and while the subject the request was made for is still
 * the current section in HomeworkDataStore, so a reply for a section left meanwhile is dropped.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ClazzLevelListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.PrimaryClazzBean;
import com.sybelio.teacher.bean.PrimaryClazzLevel;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

class InfantSelectClazzLoadCallback implements RequestCallback {
    final InfantSelectClazzActivity activity;
    final String subject;

    InfantSelectClazzLoadCallback(InfantSelectClazzActivity activity, String subject) {
        this.activity = activity;
        this.subject = subject;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The error view leaves its loading state even when the answer is then dropped.
        activity.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
        if (!activity.isFinishing()
                && StringUtils.equals(subject, HomeworkDataStore.getInstance().getCurrentSectionId())) {
            if (response instanceof ClazzLevelListResponse) {
                activity.levelList = ((ClazzLevelListResponse) response).getClazzLevels();
                // Both lists are emptied first, so a response with no levels leaves nothing from
                // the previous load on screen.
                activity.levelAdapter.getLevels().clear();
                activity.levelAdapter.notifyDataSetChanged();
                activity.clazzAdapter.getClazzes().clear();
                activity.clazzAdapter.notifyDataSetChanged();
                if (activity.levelList != null && activity.levelList.size() > 0) {
                    activity.termType = ((ClazzLevelListResponse) response).getTerm();
                    // checkAllSelected picks the level to open; its result indexes both the level
                    // adapter and levelList.
                    int selectedPosition = activity.checkAllSelected(activity.levelList);
                    activity.levelAdapter.setLevels(activity.levelList);
                    activity.levelAdapter.setSelectedPosition(selectedPosition);
                    activity.levelAdapter.notifyDataSetChanged();
                    if (activity.levelList != null && activity.levelList.size() > 0) {
                        activity.selectedLevel = (PrimaryClazzLevel) activity.levelList.get(selectedPosition);
                        if (activity.selectedLevel != null) {
                            ArrayList<PrimaryClazzBean> clazzList = activity.selectedLevel.getClazzList();
                            activity.clazzAdapter.setData(clazzList, activity.selectedLevel.getClazzLevelName());
                            activity.clazzAdapter.notifyDataSetChanged();
                            // Selection state 1 is applied at once through selectAllOrNone, after
                            // the class adapter already holds the new level's classes.
                            activity.selectAllState = 1;
                            activity.selectAllOrNone(activity.selectAllState);
                        }
                    }
                } else {
                    // A null or empty level list shows the empty-data error, and tapping it
                    // reloads through loadClazzData.
                    activity.errorView.setIconBackgroundResource(R.drawable.teacher_set_book_null);
                    activity.errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "数据为空。");
                    activity.errorView.setOnClickListener(new InfantSelectClazzRetryListener(this));
                }
            }
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        if (!activity.isFinishing()
                && StringUtils.equals(subject, HomeworkDataStore.getInstance().getCurrentSectionId())) {
            // On failure the server message is shown, and a tap on the error view reloads.
            activity.errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message);
            activity.errorView.setOnClickListener(new InfantSelectClazzReloadListener(this));
        }
    }
}
