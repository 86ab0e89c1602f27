/*
 * Request description sent by the JS layer and mapped by Gson, with each field bound by
 * @SerializedName to its JSON key; AjaxBridge reads it to build the request and to route results
 * back.
 */
package com.sybelio.library.ajax;

import com.google.gson.annotations.SerializedName;

/**
 * 功能: AjaxRequestParams
 *
 */
public class AjaxRequestParams {

    public static final String METHOD_GET = "GET";

    public static final String METHOD_POST = "POST";

    /**
     * 每次发起请求都需要传给js
     */
    @SerializedName("callbackId")
    public String callbackId;

    @SerializedName("url")
    public String url;

    /**
     * Only compared with METHOD_GET; any other value, including null, makes AjaxBridge send POST.
     */
    @SerializedName("method")
    public String httpMethod;

    @SerializedName("data")
    public String data;

    @SerializedName("contentType")
    public String contentType;

    /**
     * 指定字段名，由js层提供
     */
    @SerializedName("successHandler")
    public String successHandler;

    @SerializedName("errorHandler")
    public String errorHandler;

}
