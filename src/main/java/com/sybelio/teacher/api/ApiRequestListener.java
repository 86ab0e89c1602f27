/*
 * Receives network outcomes for one ApiRequest and turns them into callback calls with display
 * messages. Transport errors and server-side failures are both logged through the request's
 * logRequestError before the callback's onError. A server result counts as success only when its
 * result code is -1 and its message is empty. Every callback call is skipped when the request has
 * no callback.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.NetworkResponse;
import com.sybelio.network.request.RequestException;
import com.sybelio.network.request.ResponseListener;
import com.sybelio.utils.StringUtils;

class ApiRequestListener implements ResponseListener {


    final ApiRequest apiRequest;

    ApiRequestListener(ApiRequest apiRequest) {
        this.apiRequest = apiRequest;
    }

    @Override
    public void onApiError(RequestException exception) {

        int code = exception.getErrorCode();
        NetworkResponse response = exception.getResponse();

        String msg = null;

        // Code 30000 gets the not-connected message and is not logged.
        if (code == 30000) {
            msg = String.format("%s(%d)", "网络未连接，请检查后重试", code);
        } else {

            if (response != null) {
                // When an HTTP response exists, the shown code becomes its status. For example,
                // error code 5 with status 500 shows "(500)" in the message, yet onError still
                // receives 5.
                code = response.getStatusCode();
                msg = String.format("%s(%d)", "数据异常,请稍后重试", code);
                apiRequest.logRequestError(30001, code, exception.getMessage());
            } else {
                msg = String.format("%s(%d)", "网络异常，请检查后重试", code);
                apiRequest.logRequestError(30002, code, exception.getMessage());
            }
        }

        if (apiRequest.callback != null) {
            apiRequest.callback.onError(exception.getErrorCode(), msg);
        }


    }

    @Override
    public void onApiCompleted(NetworkResponse response) {
        if (response != null) {
            BaseResponse baseResponse = response.getParsed();

            if (baseResponse != null) {
                if (apiRequest.callback != null) {

                    if (baseResponse instanceof ApiResponse) {
                        ApiResponse res = (ApiResponse) baseResponse;

                        int errorCode = res.getResultCode();
                        String errorMsg = res.getMessage();

                        // For example, result code 900 with message "x" calls onError(900,
                        // "x(900)"). A code other than -1 with an empty message uses the fallback
                        // server text.
                        if (errorCode != -1 || !StringUtils.isEmpty(errorMsg)) {
                            apiRequest.logRequestError(30001, res.getResultCode(), res.getMessage());
                            apiRequest.callback.onError(res.getResultCode(), String.format("%s(%d)", StringUtils.isEmpty(res.getMessage()) ? "服务器异常，请稍后重试" : res.getMessage(), res.getResultCode()));
                        } else {
                            apiRequest.callback.onSuccess(baseResponse);
                        }
                    } else {
                        // Parsed results that are not ApiResponse reach no callback and are only
                        // printed.
                        apiRequest.log.print(baseResponse.toString());
                    }
                }
            }

        }
    }
}
