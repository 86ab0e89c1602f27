/*
 * Deserialises a raw reply into TeacherHomeworkCorrectionInfo with the shared Gson and wraps it in
 * a response carrying a status code.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherHomeworkCorrectionInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class TeacherHomeworkCorrectionResponse extends ApiResponse {
    private static Logger logger = new Logger("TeacherHomeworkCorrectionInfoApiResponseData");
    private TeacherHomeworkCorrectionInfo correctionInfo;

    public static TeacherHomeworkCorrectionResponse parseRawData(String mRawData) {

        // Every raw reply is written to the error-level logger before the emptiness check.
        logger.e(mRawData);

        // The local variable shares the class name, so in the method calls below the name refers
        // to this instance, while new still refers to the type; empty input returns null.
        TeacherHomeworkCorrectionResponse TeacherHomeworkCorrectionResponse = null;
        if (StringUtils.isNotEmpty(mRawData)) {
            TeacherHomeworkCorrectionResponse = new TeacherHomeworkCorrectionResponse();
            try {
                // Gson fills the correction info from matching JSON names; malformed text throws
                // and yields code 2002, with the info left null.
                TeacherHomeworkCorrectionResponse.setCorrectionInfo(JsonUtils.getGson().fromJson(mRawData, TeacherHomeworkCorrectionInfo.class));
                TeacherHomeworkCorrectionResponse.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                TeacherHomeworkCorrectionResponse.setErrorCode(2002);
            }
        }

        return TeacherHomeworkCorrectionResponse;
    }

    public TeacherHomeworkCorrectionInfo getCorrectionInfo() {
        return correctionInfo;
    }

    public void setCorrectionInfo(TeacherHomeworkCorrectionInfo correctionInfo) {
        this.correctionInfo = correctionInfo;
    }

}
