/*
 * Deserialises a raw reply into TeacherHomeworkConfigsInfo with the shared Gson and wraps it in a
 * response carrying a status code.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherHomeworkConfigsInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class TeacherHomeworkConfigsResponse extends ApiResponse {
    private static Logger logger = new Logger("TeacherHomeworkCorrectionInfoApiResponseData");
    private TeacherHomeworkConfigsInfo configs;

    public static TeacherHomeworkConfigsResponse parseRawData(String mRawData) {

        // Every raw reply is written to the error-level logger before parsing.
        logger.e(mRawData);

        // The local variable shares the class name, so in the method calls below the name refers
        // to this instance, while new still refers to the type.
        TeacherHomeworkConfigsResponse TeacherHomeworkConfigsResponse = null;
        // Empty input returns null; otherwise the code is 0 on success, or 2002 if Gson throws,
        // which leaves configs null.
        if (StringUtils.isNotEmpty(mRawData)) {
            TeacherHomeworkConfigsResponse = new TeacherHomeworkConfigsResponse();
            try {
                TeacherHomeworkConfigsResponse.setConfigs(JsonUtils.getGson().fromJson(mRawData, TeacherHomeworkConfigsInfo.class));
                TeacherHomeworkConfigsResponse.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                TeacherHomeworkConfigsResponse.setErrorCode(2002);
            }
        }

        return TeacherHomeworkConfigsResponse;
    }

    public TeacherHomeworkConfigsInfo getConfigs() {
        return configs;
    }

    public void setConfigs(TeacherHomeworkConfigsInfo configs) {
        this.configs = configs;
    }

}
