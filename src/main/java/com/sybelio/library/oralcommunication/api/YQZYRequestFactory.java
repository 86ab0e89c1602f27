/*
 * Entry point for the oral requests. request maps the parameter to a YQZYReqType, then builds and
 * starts a YQZYRequest that posts to the type's path and parses the answer for that type. Replies
 * come back through ListenerAdapter, which turns a business failure inside a successful response
 * into an error. typeOf throws for any other parameter class, so request throws before anything is
 * sent.
 */
package com.sybelio.library.oralcommunication.api;

import android.net.Uri;

import com.sybelio.config.ServerConfig;
import com.sybelio.init.request.CommonParams;
import com.sybelio.network.CookieUtil;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.BaseRequest;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.NetworkResponse;
import com.sybelio.network.request.RequestException;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.ResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an oral request. The parameter's class names the request: the main page data, the
 * questions of a stone (student or teacher form), the stone's answers and the result submission.
 */
public class YQZYRequestFactory {

    public static YQZYReqType typeOf(ApiParameter parameter) {
        if (parameter instanceof OralMainDoApiParameter) {
            return YQZYReqType.ORAL_API_REQUEST_POST_NEWHOMEWORK_DO;
        } else if (parameter instanceof OralQuestionApiParameter || parameter instanceof OralJustQuestionApiParameter) {
            return YQZYReqType.ORAL_API_REQUEST_POST_ORAL_COMMUNICATION_QUESTIONS;
        } else if (parameter instanceof OralAnswerApiParameter) {
            return YQZYReqType.ORAL_API_REQUEST_POST_QUESTIONS_ANSWER;
        } else if (parameter instanceof OralQuestionAnswerApiParameter) {
            return YQZYReqType.ORAL_API_REQUEST_POST_BATCH_PROCESSRESULT;
        }
        // A null parameter also ends here, since instanceof is false for null.
        throw new IllegalArgumentException("no oral request for " + parameter);
    }

    public static void request(ApiParameter parameter, YQZYApiListener listener) {
        YQZYReqType type = typeOf(parameter);
        new YQZYRequest(type, listener).request(parameter);
    }

    /**
     * POSTs the parameter's values with the app's common fields and signature to the type's path,
     * and parses the answer with YQZYApiDataParser.
     */
    static class YQZYRequest extends BaseRequest<ApiParameter, YQZYApiResponseData> {

        private final YQZYReqType type;

        YQZYRequest(YQZYReqType type, YQZYApiListener listener) {
            // The parser goes to the superclass constructor; setParams then pairs a parser for the
            // same type with the adapter that wraps the caller's listener.
            super(new YQZYApiDataParser<YQZYApiResponseData>(type));
            this.type = type;
            setParams(new YQZYApiDataParser<YQZYApiResponseData>(type), new ListenerAdapter(listener));
        }

        @Override
        protected RequestParams buildParameter(ApiParameter parameter) {
            // Each ParamValue is reduced to its value string before CommonParams builds the final
            // parameters, so nothing else a ParamValue carries is passed on.
            HashMap<String, String> values = new HashMap<String, String>();
            for (Map.Entry<String, RequestParams.ParamValue> entry : parameter.buildParameter().entrySet()) {
                values.put(entry.getKey(), entry.getValue().value);
            }
            return new CommonParams(values).buildParameter();
        }

        @Override
        protected Uri getBaseReqUri() {
            // The API base URL plus the type path; for example, a base ending in /api/ with
            // NEWHOMEWORK_DO gives /api/v1/newhomework/do.vpage.
            return Uri.parse(ServerConfig.getApiUrl() + type.path);
        }

        @Override
        protected String getCookies() {
            // Cookies are built for the API base URL, not the full request path, so every oral
            // request uses the same cookie lookup.
            return CookieUtil.buildCookies(ServerConfig.getApiUrl());
        }
    }

    /**
     * A server-side failure (non-zero business code) reaches the listener as an error with the
     * server's code and message.
     */
    static class ListenerAdapter implements ResponseListener {

        private final YQZYApiListener listener;

        ListenerAdapter(YQZYApiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onApiCompleted(NetworkResponse response) {
            // With no listener the reply is dropped, both here and in onApiError.
            if (listener == null) {
                return;
            }
            BaseResponse parsed = response.getParsed();
            // A body of another type, or null, goes to onApiCompleted as it is. For example,
            // businessErrorCode 0 completes, while 5 becomes onApiError(5, errorMessage).
            if (parsed instanceof YQZYApiResponseData && ((YQZYApiResponseData) parsed).getBusinessErrorCode() != 0) {
                YQZYApiResponseData data = (YQZYApiResponseData) parsed;
                listener.onApiError(data.getBusinessErrorCode(), data.getErrorMessage());
            } else {
                listener.onApiCompleted(parsed);
            }
        }

        @Override
        public void onApiError(RequestException exception) {
            if (listener != null) {
                // Transport and parse failures pass on the exception's own code and message.
                listener.onApiError(exception.getErrorCode(), exception.getMessage());
            }
        }
    }
}
