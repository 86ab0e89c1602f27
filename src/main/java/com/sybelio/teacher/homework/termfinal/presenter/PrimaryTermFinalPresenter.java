/*
 * Builds the primary-school type page call from the intent data alone and takes the page address
 * from HomeworkDataStore.getSubjectId each time it is called.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeIntentData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小学单词必会页：地址为期末复习类型列表给出的作业页（HomeworkDataStore 的 subjectId），
 * 页面以 loadQuestions 接收教材、单元、班级与类型。
 */
public class PrimaryTermFinalPresenter implements TermFinalPresenter {

    private TermViewTypeIntentData data;

    public PrimaryTermFinalPresenter(TermViewTypeIntentData data) {
        this.data = data;
    }

    @Override
    public String getQuestionJson() {
        // The result has the form {"function":"loadQuestions","params":{...}}; with null data it
        // stays "{}", and a JSONException leaves only what was put before it.
        JSONObject json = new JSONObject();
        if (data != null) {
            try {
                JSONObject params = new JSONObject();
                params.put("bookId", data.book_id);
                params.put("unitIds", data.unit_ids);
                params.put("clazzId", data.clazz_id);
                params.put("groupId", data.group_id);
                params.put("type", data.content_type);
                params.put("objectiveConfigType", data.objectiveConfigType);
                json.put("function", "loadQuestions");
                json.put("params", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    @Override
    public String getLoadUrl() {
        return HomeworkDataStore.getInstance().getSubjectId();
    }
}
