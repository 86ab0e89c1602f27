/*
 * Collects satisfaction-survey answers into ten text request parameters. Four ids are strings and
 * five answers are ints, plus a fixed ifClose flag. Unlike the other builders, it uses camelCase
 * keys (soid being the one all-lowercase key) and passes false as the ParamValue flag throughout.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class SatisfactionFeedbackParams implements ApiParameter {
    private String soId;
    private String employeeId;
    private String customerId;
    private String satisfactionId;
    /**
     * The reason and solveProblem values are plain ints that are sent as their decimal text. Their
     * allowed values are not checked here.
     */
    private int reason1;
    private int reason2;
    private int reason3;
    private int reason0;
    private int solveProblem;

    public SatisfactionFeedbackParams(String soId, String employeeId, String customerId,
                                      String satisfactionId, int reason1, int reason2,
                                      int reason3, int reason0, int solveProblem) {
        this.soId = soId;
        this.employeeId = employeeId;
        this.customerId = customerId;
        this.satisfactionId = satisfactionId;
        this.reason1 = reason1;
        this.reason2 = reason2;
        this.reason3 = reason3;
        this.reason0 = reason0;
        this.solveProblem = solveProblem;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        // Appending "" turns a null soId or employeeId into the text "null". customerId and
        // satisfactionId, by contrast, are passed through unchanged.
        params.put("soid", new RequestParams.ParamValue(soId + "", false));
        params.put("employeeId", new RequestParams.ParamValue(employeeId + "", false));
        params.put("customerId", new RequestParams.ParamValue(customerId, false));
        params.put("satisfactionId", new RequestParams.ParamValue(satisfactionId, false));
        // For example, reason1 = 2 is sent as "2" and solveProblem = 0 as "0".
        params.put("reason1", new RequestParams.ParamValue(reason1 + "", false));
        params.put("reason2", new RequestParams.ParamValue(reason2 + "", false));
        params.put("reason3", new RequestParams.ParamValue(reason3 + "", false));
        params.put("reason0", new RequestParams.ParamValue(reason0 + "", false));
        params.put("solveProblem", new RequestParams.ParamValue(solveProblem + "", false));
        // ifClose is always sent as the literal "true" and cannot be set by the caller.
        params.put("ifClose", new RequestParams.ParamValue("true", false));

        return params;
    }
}
