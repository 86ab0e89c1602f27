/*
 * Sends a class id, an integral count and a student id list as text, plus a subject only when
 * StringCompare.isEmpty reports it non-empty. Only the constructor assigns the four values.
 */
package com.sybelio.teacher.api;

import com.sybelio.multidex.library.util.StringCompare;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class PrimarySmartRewardIntegralRequest implements ApiParameter {

    private final long clazzId;
    private final int integralCount;
    private final String studentIdList;
    private String subject;

    public PrimarySmartRewardIntegralRequest(long clazzId, int integralCount, String studentIdList, String subject){
        this.clazzId = clazzId;
        this.integralCount = integralCount;
        this.studentIdList = studentIdList;
        this.subject = subject;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("clazz_id", new RequestParams.ParamValue("" + clazzId, true));
        params.put("integral_count", new RequestParams.ParamValue("" + integralCount, true));
        // Concatenating with "" turns a null studentIdList into the text "null" rather than a null
        // value.
        params.put("student_id_list", new RequestParams.ParamValue("" + studentIdList, true));
        // This emptiness check comes from StringCompare, not the StringUtils used by
        // PrimarySmartExchangeIntegralRequest.
        if(!StringCompare.isEmpty(subject)){
            params.put("subject", new RequestParams.ParamValue("" + subject, true));
        }
        return params;
    }
}
