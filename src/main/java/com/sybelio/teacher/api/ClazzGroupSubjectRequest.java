/*
 * Sends a list of class and group ids as one parameter, plus a subject only when one is given.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

public class ClazzGroupSubjectRequest implements ApiParameter {
    
    /**
     * The empty defaults are always replaced by whatever the constructor receives, including null.
     */
    private String clazzGroupIdList = "";
    private String subject = "";
    
    public ClazzGroupSubjectRequest(String idList, String sub) {
        clazzGroupIdList = idList;
        subject = sub;
    }
    
    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        
        // The id list is passed through as a single string, unchanged, in whatever format the
        // caller built it.
        params.put("clazzid_groupid_list", new RequestParams.ParamValue(clazzGroupIdList, true));
        if (!StringUtils.isEmpty(subject)) {
            params.put("subject", new RequestParams.ParamValue(subject, true));
        }

        return params;
    }

}
