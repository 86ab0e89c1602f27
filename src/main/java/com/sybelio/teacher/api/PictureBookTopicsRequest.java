/*
 * Keeps no fields; the subject is looked up from HomeworkDataStore on every build, so one instance
 * follows section changes and may be sent repeatedly.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.teacher.data.HomeworkDataStore;

/**
 * Asks for the picture book topics of the current subject, in the form of SubjectParameterBuilder
 * beside it: the subject is the current section id when the parameters are built.
 */
public class PictureBookTopicsRequest implements ApiParameter {

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("subject", new RequestParams.ParamValue(
                HomeworkDataStore.getInstance().getCurrentSectionId(), true));
        return params;
    }
}
