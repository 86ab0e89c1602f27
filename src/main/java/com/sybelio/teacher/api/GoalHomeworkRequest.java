/*
 * Holds two string ids set once in the constructor and copies them into a new parameter set on
 * each build. There are no setters, so the ids that are sent never change after construction.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

/**
 * 作用：领取班级单元目标的积分奖励，请求参数为clazz_id和catalog_id
 */
public class GoalHomeworkRequest implements ApiParameter {

    private String clazzId;
    private String catalogId;

    public GoalHomeworkRequest(String clazzId, String catalogId) {
        this.clazzId = clazzId;
        this.catalogId = catalogId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams param = new RequestParams();
        param.put("clazz_id", new ParamValue(clazzId, true));
        param.put("catalog_id", new ParamValue(catalogId, true));
        return param;
    }
}
