/*
 * Bridges the network layer's ResponseListener to an ApiManager.ApiCallback, turning a parsed
 * ApiResponseData or a RequestException into a single onResult call.
 */
package com.sybelio.init.request;

import com.sybelio.network.request.NetworkResponse;
import com.sybelio.network.request.RequestException;
import com.sybelio.network.request.ResponseListener;
import com.sybelio.utils.StringUtils;

class ApiCallbackAdapter implements ResponseListener {
    final ApiManager client;
    final ApiManager.ApiCallback callback;

    ApiCallbackAdapter(ApiManager client, ApiManager.ApiCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onApiCompleted(NetworkResponse response) {
        // If the parsed object is null or of another type, this method calls nothing. A non-empty
        // data string counts as success and is passed with code 0; otherwise the error message and
        // code go out, and for business errors the parser has set that code to 0.
        if (response.getParsed()!=null&&response.getParsed() instanceof ApiResponseData) {

            ApiResponseData parsed = (ApiResponseData) response.getParsed();
            if (callback!=null) {
                if (StringUtils.isEmpty(parsed.getData())) {
                    callback.onResult(false,parsed.getErrorMessage(),parsed.getErrorCode());
                }else{
                    callback.onResult(true,parsed.getData(),0);
                }
            }
        }
    }

    @Override
    public void onApiError(RequestException exception) {
        // Transport failures pass the exception's message and error code through unchanged.
        if (callback!=null) {
            callback.onResult(false,exception.getMessage(),exception.getErrorCode());
        }
    }
}
