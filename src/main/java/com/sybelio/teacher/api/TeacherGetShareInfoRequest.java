/*
 * Collects configuration keys into a JSON array and sends it as one text field, config_keys.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

import org.json.JSONArray;

public class TeacherGetShareInfoRequest implements ApiParameter {
    /**
     * 创建班级分享配置文件key值
     */
    public static final String SHARE_CLAZZ_CONFIG_KEY = "share_clazz_config";
    /**
     * 老师中心分享配置文件key值
     */
    public static final String CENTER_CONFIG_KEY = "center_config";
    /**
     *离线作业科目配置文件
     */
    public static final String OFFLINE_HOMEWORK_SUBJECTS_KEY = "offline_homework_subjects";
    /**
     *mytop配置文件
     */
    public static final String MYTOP_CONFIG_KEY = "mytop_config";

    private JSONArray configKeys;

    /**
     * A null varargs array leaves the array empty, and duplicate keys are kept in order.
     */
    public TeacherGetShareInfoRequest(final String...keys) {
        configKeys = new JSONArray();
        if (keys != null) {
            for (String key : keys) {
                configKeys.put(key);
            }
        }
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // The array is serialized at build time, so keys added through addConfigKey before this
        // call are included; center_config and mytop_config yield
        // ["center_config","mytop_config"].
        params.put("config_keys", new RequestParams.ParamValue(configKeys.toString(), true));
        return params;
    }

    public void addConfigKey(final String key) {
        configKeys.put(key);
    }
}
