/*
 * Builds the selected-class JSON on a background thread with presenter.buildClazzIdsJson. Back on
 * the main thread, it posts that JSON through repository.loadGradeDetail with a SaveClazzCallback.
 */
package com.sybelio.teacher.register.classselect;

import android.os.AsyncTask;

import com.sybelio.utils.StringUtils;

/**
 * 班级保存Task，在后台线程生成json
 */

class SaveClazzTask extends AsyncTask<Void, Void, String> {

    final ClassSelectPresenter presenter;

    SaveClazzTask(ClassSelectPresenter classSelectPresenter) {
        this.presenter = classSelectPresenter;
    }

    @Override
    protected String doInBackground(Void... params) {
        return buildJsonInBackground(params);
    }

    @Override
    protected void onPostExecute(String json) {
        //任务结束，进行班级保存请求
        submitClazzJson(json);
    }

    /**
     * @return 返回选中班级的json
     */
    protected String buildJsonInBackground(Void... params) {
        return presenter.buildClazzIdsJson();
    }

    /**
     * 提交选中班级的json
     *
     * @param clazzListJson 需要提交的班级信息的json
     */
    protected void submitClazzJson(String clazzListJson) {
        // A null or empty result sends no request, so no callback runs.
        if (!StringUtils.isEmpty(clazzListJson)) {
            // Outside subject mode an empty subject is sent.
            String subject = presenter.subjectMode ? presenter.repository.getSchoolId() : "";
            presenter.repository.loadGradeDetail(subject, clazzListJson, new SaveClazzCallback(this));
        }
    }
}
