/*
 * Parses a raw JSON body into a MockAttendanceBean kept on the response. parseRawData returns null
 * for empty input. Otherwise it returns a response with error code 0 when Gson succeeds, or 2002
 * with the bean unset when parsing throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.MockAttendanceBean;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 模考常规请求返回
 * 
 */
public class MockAttendanceResponse extends ApiResponse {

    private MockAttendanceBean attendanceBean;

    public static MockAttendanceResponse parseRawData(String rawData) {
        if (StringUtils.isNotEmpty(rawData)) {
            MockAttendanceResponse response = new MockAttendanceResponse();
            try {
                MockAttendanceBean res = JsonUtils.getGson().fromJson(rawData, MockAttendanceBean.class);
                response.setAttendanceBean(res);
                // The code is set only after the bean, so a parse failure never reaches the
                // success code.
                response.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                response.setErrorCode(2002);
            }
            return response;
        }
        return null;
    }

    public void setAttendanceBean(MockAttendanceBean attendanceBean) {
        this.attendanceBean = attendanceBean;
    }

    public MockAttendanceBean getAttendanceBean() {
        return this.attendanceBean;
    }

}
