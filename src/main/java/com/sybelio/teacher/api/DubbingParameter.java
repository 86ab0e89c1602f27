/*
 * Builds the parameters for a single-dubbing request: the dubbing id given to the constructor,
 * plus the subject taken from HomeworkDataStore's current section when buildParameter runs.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.teacher.data.HomeworkDataStore;

public class DubbingParameter implements ApiParameter {
    private String dubbingId;

    public DubbingParameter(String dubbingId) {
        this.dubbingId = dubbingId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("dubbing_id", new ParamValue(dubbingId, true));
        // Read on every build, so reusing this object after a section change sends the new
        // subject.
        params.put("subject", new ParamValue(HomeworkDataStore.getInstance()
                .getCurrentSectionId(), true));
        return params;
    }

}
