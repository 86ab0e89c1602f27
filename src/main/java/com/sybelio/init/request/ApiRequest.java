/*
 * Request that targets either the configured API base URL plus a relative path or a caller-given
 * absolute URL, and parses replies with ApiResponseParser.
 */
package com.sybelio.init.request;

import android.net.Uri;

import com.sybelio.config.ServerConfig;
import com.sybelio.network.CookieUtil;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.BaseRequest;
import com.sybelio.network.request.ResponseListener;
import com.sybelio.utils.StringUtils;

public class ApiRequest<P extends ApiParameter, R extends ApiResponseData> extends BaseRequest<P, R> {

    private String urlOrPath = "";

    /**
     * Leaves urlOrPath empty, so the request goes to the API base URL itself.
     */
    public ApiRequest( ResponseListener listener) {
        super(new ApiResponseParser());
        setParams(new ApiResponseParser(), listener);
    }


    @Override
    protected String getCookies() {
        // Cookies are always built for the API base URL, even when urlOrPath points at another
        // host.
        return CookieUtil.buildCookies(ServerConfig.getApiUrl());
    }

    @Override
    protected Uri getBaseReqUri() {
        StringBuilder builder;
        if (StringUtils.isEmpty(urlOrPath)||!isAbsoluteUrl(urlOrPath)) {
            // relative path: prefix with the API base url
            builder = new StringBuilder(ServerConfig.getApiUrl());
            builder.append(urlOrPath);
        }else{
            builder = new StringBuilder(urlOrPath);
        }


        return Uri.parse(builder.toString());
    }


    public ApiRequest(String urlOrPath, ResponseListener listener) {
        super(new ApiResponseParser());
        setParams(new ApiResponseParser(), listener);
        this.urlOrPath = urlOrPath;
    }

    /**
     * Absolute means the parsed Uri has both a scheme and a host, so mailto:a@b counts as relative
     * and gets prefixed; a parse exception also yields false.
     */
    public boolean isAbsoluteUrl(String urlStr) {
        try {
            Uri uri = Uri.parse(urlStr);

            String scheme = uri.getScheme();
            String host = uri.getHost();


            if (!StringUtils.isEmpty(scheme) &&
                    !StringUtils.isEmpty(host)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

}
