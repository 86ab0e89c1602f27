/*
 * Joins a list of homework ids with commas into a single homework_ids parameter.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

import java.util.List;

/**
 * 作用：作业id集合以逗号拼接后作为请求参数
 */
public class HomeworkIdsRequest implements ApiParameter {

    private List<String> homeworkIds;

    public HomeworkIdsRequest(List<String> homeworkIds) {
        this.homeworkIds = homeworkIds;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams param = new RequestParams();
        
        StringBuffer sbIds = new StringBuffer();
        
        // A null list throws here. Each id is appended with a trailing comma, e.g. ["a","b"]
        // builds "a,b,".
        for (String homeworkId : homeworkIds) {
            sbIds.append(homeworkId).append(",");
        }
        
        // The last comma is cut off, giving "a,b". An empty list appends nothing, so the key is
        // left out.
        if (sbIds != null && sbIds.length() > 0) {
            param.put("homework_ids", new ParamValue(sbIds.substring(0, sbIds.length() - 1), true));
        }

        return param;
    }
}
