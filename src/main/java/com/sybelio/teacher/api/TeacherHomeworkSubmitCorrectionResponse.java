/*
 * Parses the reply to a submitted correction into a TeacherHomeworkCorrectionResultInfo with Gson
 * and wraps it with a status code; empty input gives null.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherHomeworkCorrectionResultInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class TeacherHomeworkSubmitCorrectionResponse extends ApiResponse {
    private static Logger logger = new Logger("TeacherHomeworkSubmitCorrectionApiResponseData");
    private TeacherHomeworkCorrectionResultInfo correctionResult;

    public static TeacherHomeworkSubmitCorrectionResponse parseRawData(String mRawData) {

        // Every raw reply is written to the error-level logger before parsing.
        logger.e(mRawData);

        // The local variable shares the class name, so in the method calls below the name refers
        // to this instance, while new still refers to the type.
        TeacherHomeworkSubmitCorrectionResponse TeacherHomeworkSubmitCorrectionResponse = null;
        if (StringUtils.isNotEmpty(mRawData)) {
            TeacherHomeworkSubmitCorrectionResponse = new TeacherHomeworkSubmitCorrectionResponse();
            try {
                // On success the result is set and code 0 follows; if Gson throws, the result
                // stays null and the code becomes 2002.
                TeacherHomeworkSubmitCorrectionResponse.setCorrectionResult(JsonUtils.getGson().fromJson(mRawData,
                        TeacherHomeworkCorrectionResultInfo.class));
                TeacherHomeworkSubmitCorrectionResponse.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                TeacherHomeworkSubmitCorrectionResponse.setErrorCode(2002);
            }
        }

        return TeacherHomeworkSubmitCorrectionResponse;
    }

    public TeacherHomeworkCorrectionResultInfo getCorrectionResult() {
        return correctionResult;
    }

    public void setCorrectionResult(TeacherHomeworkCorrectionResultInfo correctionResult) {
        this.correctionResult = correctionResult;
    }

}
