/*
 * Turns the raw data string from the JS layer into RequestParams. Non-form data is sent whole
 * under the single key raw_data. Form data is split into name/value pairs, first by parsing it as
 * a UTF-8 query string and, if that throws, by reading it as a flat JSON object. Empty data yields
 * empty params.
 */
package com.sybelio.library.ajax;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.QueryParser;

import okhttp3.Headers;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * 功能: ParameterBuilder
 *
 */
public class ParameterBuilder implements ApiParameter {

    public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";

    private String rawBody = "";

    private boolean isForm = false;

    public ParameterBuilder(String rawData, boolean isForms) {
        rawBody = rawData;
        isForm = isForms;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        // An empty rawBody skips both branches, so no body parameter is added.
        if (!StringUtils.isEmpty(rawBody)) {
            if (isForm) {
                addFormParams(params);
            } else {
                params.put("raw_data", new RequestParams.ParamValue(rawBody, true));
            }
        }

        return params;
    }

    private void addFormParams(RequestParams params) {
        try {
            Headers.Builder headerBuilder = new Headers.Builder();
            // QueryParser fills an okhttp Headers.Builder, which is used here only as an ordered
            // list of name/value pairs; the loop below copies each pair by index.
            QueryParser.parseQuery(headerBuilder, new Scanner(rawBody), "UTF-8");

            Headers httpHeaders = headerBuilder.build();

            for (int i = 0; i < httpHeaders.size(); i++) {
                String paramName = httpHeaders.name(i);
                String paramValue = httpHeaders.value(i);
                params.put(paramName, new RequestParams.ParamValue(paramValue, true));
            }
        } catch (Exception e) {
            // 表单解析失败时按JSON解析
            try {
                JSONObject jsonObject = null;
                // Each value is read with optString and URL-decoded; for example, {"q":"a%20b"}
                // becomes q = "a b". If this also fails, params keeps any pairs already added
                // before the failure.
                jsonObject = new JSONObject(rawBody);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = jsonObject.optString(key);
                    params.put(key, new RequestParams.ParamValue(URLDecoder.decode(value, "UTF-8"), true));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }

}
