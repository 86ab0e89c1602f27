/*
 * Adapts the network library's generic request to a single base URL: the URL given at construction
 * supplies both the cookies sent and the request URI. Request failures are summarised with the
 * network type, the URL and the cause. AjaxHelper creates one of these for each call, using the
 * target url.
 */
package com.sybelio.library.ajax;

import android.content.Context;
import android.net.Uri;

import com.sybelio.network.CookieUtil;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.RequestException;
import com.sybelio.network.request.ResultListener;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.StringUtils;

/**
 * 功能: BaseRequest
 *
 */
public class BaseRequest<P extends ApiParameter, R extends BaseResponse> extends com.sybelio.network.request.BaseRequest<P, R> {

    /**
     * Stays empty unless the three-argument constructor sets it.
     */
    private String baseUrl = "";

    public BaseRequest(com.sybelio.network.request.ResponseParser<R> responseParser) {
        super(responseParser);
    }

    public BaseRequest(com.sybelio.network.request.ResponseParser<R> responseParser, ResultListener resultListener, String baseUrl) {
        super(responseParser, resultListener);
        this.baseUrl = baseUrl;
    }

    @Override
    protected void parseErrorInfo(String url, RequestException ex) {
        try {
            StringBuilder additionalInfo = new StringBuilder();

            Context context = AppContext.getContext();

            additionalInfo.append("|| network=").append(NetworkUtils.getNetworkType(context));
            additionalInfo.append("|| url=").append(url);

            // The cause's stack trace and the exception message are added only when an exception
            // is given; a null ex leaves just the network type and the url.
            if (ex != null) {
                additionalInfo.append("|| error_exception=").append(StringUtils.getStackTraceString(ex.getCause()));
                additionalInfo.append("|| error_message=").append(ex.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getCookies() {
        return CookieUtil.getCookie(baseUrl);
    }

    @Override
    protected Uri getBaseReqUri() {
        Uri baseUri = Uri.parse(baseUrl);
        return baseUri.buildUpon().build();
    }

}
