/*
 * Sends a class id and an integral count as decimal text, plus a subject only when one is given.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

public class PrimarySmartExchangeIntegralRequest implements ApiParameter {

    private long clazzId;
    private final int integralCount;
    private String subject;

    public PrimarySmartExchangeIntegralRequest(long clazzId, int integralCount, String subject){
        this.clazzId = clazzId;
        this.integralCount = integralCount;
        this.subject = subject;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // Concatenating with "" turns the numbers into decimal text, so clazzId 1024 becomes
        // "1024".
        params.put("clazz_id", new RequestParams.ParamValue("" + clazzId, true));
        params.put("integral_count", new RequestParams.ParamValue("" + integralCount, true));
        // A subject that StringUtils.isEmpty treats as empty leaves the parameter out entirely
        // instead of sending an empty value.
        if(!StringUtils.isEmpty(subject)){
            params.put("subject", new RequestParams.ParamValue("" + subject, true));
        }
        return params;
    }
}
