/*
 * Sends exercise options for generation, converting the count and difficulty to text when
 * constructed. The book and catalog fields are not passed in but read from the shared
 * AssignDataCache.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.teacher.data.AssignDataCache;
import com.sybelio.utils.StringUtils;

public class ExerciseRequestParams implements ApiParameter {

    private String type;
    private String questionCount;
    private String difficulty;
    private String kpIds;
    private String from;

    public ExerciseRequestParams(String type, int questionCount, int difficulty, String kpIds, String from) {
        this.type = type;
        // For example, questionCount 10 and difficulty 2 are sent as "10" and "2".
        this.questionCount = String.valueOf(questionCount);
        this.difficulty = String.valueOf(difficulty);
        this.kpIds = kpIds;
        this.from = from;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("type", new RequestParams.ParamValue(type, true));
        params.put("question_cnt", new RequestParams.ParamValue(questionCount, true));
        params.put("difficulty", new RequestParams.ParamValue(difficulty, true));
        // Read when the parameters are built, not when constructed, so cache changes in between
        // are what gets sent. book_id takes the cache's pageTitle field and book_catalog_id takes
        // its pageId.
        params.put("book_id", new RequestParams.ParamValue(AssignDataCache.getInstance().pageTitle, true));
        params.put("book_catalog_id", new RequestParams.ParamValue(AssignDataCache.getInstance().pageId, true));
        params.put("kp_ids", new RequestParams.ParamValue(kpIds, true));
        // from is optional: an empty value leaves the key out entirely.
        if (!StringUtils.isEmpty(from)) {
            params.put("from", new RequestParams.ParamValue(from, true));
        }
        return params;

    }
}
