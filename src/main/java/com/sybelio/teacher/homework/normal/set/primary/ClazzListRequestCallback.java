/*
 * Fills PrimarySelectClazzActivity's level and class lists from a class-level list response. Both
 * callbacks first check that the activity is not finishing and that the subjectName captured when
 * the request was made still equals the data store's current section id, so a reply for a section
 * the user has since left is dropped. When levels arrive, the default level is highlighted, its
 * classes are loaded into the class adapter and select-all is applied. An empty reply or an error
 * shows the error view and attaches a retry listener.
 */
package com.sybelio.teacher.homework.normal.set.primary;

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

class ClazzListRequestCallback implements RequestCallback {

    final PrimarySelectClazzActivity activity;
    /**
     * Section id the request was made for; it is compared with the current section id when the
     * reply arrives.
     */
    final String subjectName;

    ClazzListRequestCallback(PrimarySelectClazzActivity activity, String subjectName) {
        this.activity = activity;
        this.subjectName = subjectName;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Runs before the staleness check, so even a reply that is then dropped moves the error
        // view to SUCCESS.
        activity.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
        if (!activity.isFinishing() && StringUtils.isStringEquals(subjectName, HomeworkDataStore.getInstance().getCurrentSectionId())) {
            if (response instanceof ClazzLevelListResponse) {
                activity.levels = ((ClazzLevelListResponse) response).getClazzLevels();
                // Old levels and classes are cleared before the new list is checked, so an empty
                // reply leaves both lists blank behind the error view.
                activity.levelAdapter.getLevels().clear();
                activity.levelAdapter.notifyDataSetChanged();
                activity.clazzAdapter.getClazzes().clear();
                activity.clazzAdapter.notifyDataSetChanged();
                if (activity.levels != null && activity.levels.size() > 0) {
                    // termType is updated only when at least one level exists; an empty reply
                    // keeps the previous value.
                    activity.termType = ((ClazzLevelListResponse) response).getTerm();
                    // The returned index is passed straight to setSelectedPosition and levels.get,
                    // so it must lie in 0 to size-1. For example, with three levels it must be 0,
                    // 1 or 2.
                    int levelIndex = activity.findDefaultLevel(activity.levels);
                    activity.levelAdapter.setLevels(activity.levels);
                    activity.levelAdapter.setSelectedPosition(levelIndex);
                    activity.levelAdapter.notifyDataSetChanged();
                    if (activity.levels != null && activity.levels.size() > 0) {
                        activity.currentLevel = (PrimaryClazzLevel) activity.levels.get(levelIndex);
                        if (activity.currentLevel != null) {
                            ArrayList<PrimaryClazzBean> clazzList = activity.currentLevel.getClazzList();
                            activity.clazzAdapter.setData(clazzList, activity.currentLevel.getClazzLevelName());
                            activity.clazzAdapter.notifyDataSetChanged();
                            // selectMode is set to 1 and applied after setData, so toggleSelectAll
                            // acts on the classes of the level just loaded.
                            activity.selectMode = 1;
                            activity.toggleSelectAll(activity.selectMode);
                        }
                    }
                } else {
                    // A null or empty level list shows the empty-book icon with an error message,
                    // and tapping the view runs ClazzListEmptyRetryListener.
                    activity.errorView.setIconBackgroundResource(R.drawable.teacher_set_book_null);
                    activity.errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "数据为空。");
                    activity.errorView.setOnClickListener(new ClazzListEmptyRetryListener(this));
                }
            }

        }
    }

    @Override
    public void onError(int code, String message) {
        if (!activity.isFinishing() && StringUtils.isStringEquals(subjectName, HomeworkDataStore.getInstance().getCurrentSectionId())) {
            // The retry listener holds this callback, so a retry can reuse the same activity and
            // subjectName.
            activity.errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message);
            activity.errorView.setOnClickListener(new ClazzListErrorRetryListener(this));
        }
    }
}
