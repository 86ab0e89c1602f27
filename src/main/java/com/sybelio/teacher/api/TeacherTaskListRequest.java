/*
 * Supplies an empty parameter set, because the request carries no fields of its own.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class TeacherTaskListRequest implements ApiParameter {
    @Override
    public RequestParams buildParameter() {
        return new RequestParams();
    }
}
