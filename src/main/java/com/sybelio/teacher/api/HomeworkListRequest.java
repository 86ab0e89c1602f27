/*
 * Builds the parameters for one page of a homework list filtered by class groups, by status and,
 * optionally, by subject. The group id list is flattened into a comma-separated string and the
 * page number is sent as text.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class HomeworkListRequest implements ApiParameter {

    private List<String> clazzGroupIds;
    private int pageNumber;
    private String subject;
    private String homeworkStatus;
    public HomeworkListRequest(List<String> clazzGroupIds, int pageNumber, String homeworkStatus, String subject) {
        this.clazzGroupIds = clazzGroupIds;
        this.pageNumber = pageNumber;
        this.homeworkStatus = homeworkStatus;
        this.subject = subject;
    }
    
    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();
        // The trailing comma is trimmed only when something was appended: ids "a" and "b" give
        // "a,b", while an empty list sends an empty string. The list itself must be non-null.
        StringBuffer clazzGroupIds = new StringBuffer();
        for (String clazzGroupId : this.clazzGroupIds) {
            clazzGroupIds.append(clazzGroupId).append(",");
        }
        if (clazzGroupIds.length() > 0) {
            requestParams.put("clazz_group_ids", new ParamValue(clazzGroupIds.substring(0, clazzGroupIds.length() - 1), true));
        } else {
            requestParams.put("clazz_group_ids", new ParamValue("", true));
        }
        
        // subject 为空时不传该参数
        if (!StringUtils.isEmpty(subject)){
            requestParams.put("subject", new ParamValue(subject, true));
        } 
        
        // The page number is sent as its decimal text, so page 2 becomes "2".
        requestParams.put("page_number", new ParamValue(String.valueOf(pageNumber), true));
        requestParams.put("homework_status", new ParamValue(homeworkStatus, true));
        return requestParams;
    }
}
