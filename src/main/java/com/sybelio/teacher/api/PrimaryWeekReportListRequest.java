/*
 * Returns a new, empty RequestParams on each call and keeps no state, so one instance can be sent
 * repeatedly.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * Asks for the primary school week reports. It sends no parameters of its own.
 */
public class PrimaryWeekReportListRequest implements ApiParameter {

    @Override
    public RequestParams buildParameter() {
        return new RequestParams();
    }
}
