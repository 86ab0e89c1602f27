/*
 * Deserialises one homework set into its bean with Gson. It returns null for input that
 * StringUtils deems empty, and otherwise a response carrying code 0 or 2002.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.HomeworkSetBeans;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 作用：一套作业设置获取
 */
public class HomeworkSetResponse extends ApiResponse {

    private HomeworkSetBeans homeworkSet;

    public HomeworkSetBeans getHomeworkSet() {
        return homeworkSet;
    }

    public void setHomeworkSet(HomeworkSetBeans homeworkSet) {
        this.homeworkSet = homeworkSet;
    }

    public static HomeworkSetResponse parseRawData(String rawData) {
        HomeworkSetResponse resp = null;
        if (StringUtils.isNotEmpty(rawData)) {
            resp = new HomeworkSetResponse();
            try {
                Gson gson = JsonUtils.getGson();
                // The whole raw string is mapped directly, so Gson reads the bean's fields from
                // the top level of the JSON.
                HomeworkSetBeans homeworkSet = gson.fromJson(rawData, HomeworkSetBeans.class);
                resp.setHomeworkSet(homeworkSet);
                resp.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the stack trace is printed and homeworkSet is never set, so it stays
                // null.
                resp.setErrorCode(2002);
            }
        }
        return resp;
    }
}
