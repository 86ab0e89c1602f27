/*
 * Holds a catalog id and a ready-made string of closed ids, both fixed at construction, and copies
 * them into a new parameter set on each build.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

/**
 * 作用：初中教学目标设置，发送一个单元中关闭的知识点id（逗号分隔），参数为catalog_id和closed_kp_ids
 */
public class GoalObjectDeactiveRequest implements ApiParameter {

    private String catalogId;

    private String closedKpIds;

    public GoalObjectDeactiveRequest(String catalogId, String closedKpIds) {
        this.catalogId = catalogId;
        this.closedKpIds = closedKpIds;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("catalog_id", new ParamValue(catalogId, true));
        // The string is sent exactly as given, so the caller must join the ids with commas
        // beforehand, for example "12,15,31".
        requestParams.put("closed_kp_ids", new ParamValue(closedKpIds, true));
        return requestParams;
    }
}
