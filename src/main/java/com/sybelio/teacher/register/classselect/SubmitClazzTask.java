/*
 * Builds the submit JSON off the main thread with presenter.buildSubmitJson, then posts it through
 * repository.loadClassDetail with a SubmitClazzCallback. The raw List fields hold the CTNewClazz
 * list and the adjust id list given to ClassSelectPresenter.submitClazzes.
 */
package com.sybelio.teacher.register.classselect;

import android.os.AsyncTask;

import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * 提交班级请求
 */

class SubmitClazzTask extends AsyncTask<Void, Void, String> {

    final ClassSelectPresenter presenter;

    /**
     * Read only on the background thread by buildPostJson, which passes them to buildSubmitJson.
     */
    final List clazzList;
    final List adjustList;

    SubmitClazzTask(ClassSelectPresenter classSelectPresenter, List clazzList, List adjustList) {
        this.presenter = classSelectPresenter;
        this.clazzList = clazzList;
        this.adjustList = adjustList;
    }

    @Override
    protected String doInBackground(Void... params) {
        return buildPostJson(params);
    }

    @Override
    protected void onPostExecute(String json) {
        //任务结束，进行班级提交请求
        submitPost(json);
    }

    /**
     * @return 返回需要提交的班级信息的json
     */
    protected String buildPostJson(Void... params) {
        return presenter.buildSubmitJson(clazzList, adjustList);
    }

    /**
     * 提交班级信息的json
     *
     * @param clazzListJson 需要提交的班级信息的json
     */
    protected void submitPost(String clazzListJson) {
        // buildSubmitJson returns null both when there is nothing to send and on a JSON error, and
        // either way the no-class message is shown and loading is hidden.
        if (StringUtils.isEmpty(clazzListJson)) {
            if (presenter.view != null) {
                // context is read only after the view check; detachView clears both together.
                presenter.view.showToastMessage(presenter.context.getString(R.string.teacher_clazz_sele_no_clazz));
                presenter.view.hideLoading();
            }
        } else {

            // Outside subject mode an empty subject is sent, the same as in SaveClazzTask.
            String subject = presenter.subjectMode ? presenter.repository.getSchoolId() : "";

            presenter.repository.loadClassDetail(subject, clazzListJson, new SubmitClazzCallback(this));
        }
    }
}
