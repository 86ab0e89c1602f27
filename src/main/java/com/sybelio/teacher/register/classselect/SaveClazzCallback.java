/*
 * Handles the answer to the save request sent by SaveClazzTask. It hides the loading state, then
 * submits at once when the server returned no new classes; otherwise it shows join dialogs for
 * them. A failure shows a message from NetworkErrorUtil. Everything goes through
 * saveTask.presenter and is skipped once the view is detached.
 */
package com.sybelio.teacher.register.classselect;

import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.JuniorTeacherSchoolCreateClazzesResponse;
import com.sybelio.teacher.bean.CTNewClazz;
import com.sybelio.teacher.register.schooldata.ClassDetailSource;

import java.util.List;

/**
 * 保存回调接口
 */

class SaveClazzCallback implements ClassDetailSource.GradeDetailCallback {
    final SaveClazzTask saveTask;

    SaveClazzCallback(SaveClazzTask saveClazzTask) {
        this.saveTask = saveClazzTask;
    }

    /**
     * 班级保存请求成功回调
     *
     * @param homeworkIndexApiResponseData 服务返回的班级信息
     */
    @Override
    public void onSuccess(JuniorTeacherSchoolCreateClazzesResponse homeworkIndexApiResponseData) {
        //如果UI可见
        if (saveTask.presenter.view != null) {
            // Loading is hidden first; submitClazzes shows it again if the submit runs straight
            // away.
            saveTask.presenter.view.hideLoading();

            //新建的班级
            List<CTNewClazz> newClazzList = homeworkIndexApiResponseData.getNewClazzs();
            //需要进行调整的班级
            List<String> adjustList = homeworkIndexApiResponseData.getAdjustClazzs();

            //如果无新建班级，直接进行提交
            if (newClazzList.size() == 0) {
                // Even with no new classes, the submit still runs so the adjust list and the
                // walking-class changes are posted; buildSubmitJson returns null if all of them
                // are empty.
                saveTask.presenter.submitClazzes(newClazzList, adjustList);
            } else {
                //否则显示获取得到的班级
                saveTask.presenter.view.showJoinDialogs(newClazzList, adjustList);
            }
        }
    }

    /**
     * 班级保存请求失败回调
     *
     * @param errorCode 错误状态码
     * @param errorMsg  错误消息
     */
    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (saveTask.presenter.view != null) {
            saveTask.presenter.view.hideLoading();

            // Turns the raw code and message into text for the user with the presenter's context.
            String errorMessage = NetworkErrorUtil.getErrorMessage(saveTask.presenter.context, errorCode, errorMsg);
            saveTask.presenter.view.showToastMessage(errorMessage);
        }
    }
}
