/*
 * Maps a class list body onto a ClazzListInfoBean with one Gson call and wraps it in a response
 * with an error code. parseRawData builds the response, and the getter hands out the bean.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.ClazzListInfoBean;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 作用：解析班级列表数据
 */
public class HomeworkIndexClazzListResponse extends ApiResponse {

    private ClazzListInfoBean clazzList;

    public ClazzListInfoBean getClazzList() {
        return clazzList;
    }

    public void setClazzList(ClazzListInfoBean clazzList) {
        this.clazzList = clazzList;
    }

    /**
     * Returns null for null or empty input. Otherwise the code is 0 with the parsed bean, or 2002
     * when Gson throws. Callers must check for null and then the code.
     */
    public static HomeworkIndexClazzListResponse parseRawData(String rawData) {
        HomeworkIndexClazzListResponse resp = null;

        if (StringUtils.isNotEmpty(rawData)) {
            resp = new HomeworkIndexClazzListResponse();
            try {
                Gson gson = JsonUtils.getGson();
                ClazzListInfoBean clazzListInfoBean = gson.fromJson(rawData, ClazzListInfoBean.class);
                resp.setClazzList(clazzListInfoBean);
                resp.setErrorCode(0);
            } catch (Exception e) {
                // The exception is dropped without being printed, so the bean stays null and code
                // 2002 is the only trace of the failure.
                resp.setErrorCode(2002);
            }
        }

        return resp;
    }
}
