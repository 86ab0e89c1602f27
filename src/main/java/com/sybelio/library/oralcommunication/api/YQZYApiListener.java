/*
 * Callback for API calls: receives either the completed response or an error code with its
 * message.
 */
package com.sybelio.library.oralcommunication.api;

import com.sybelio.network.request.BaseResponse;

public interface YQZYApiListener {

    public void onApiCompleted(BaseResponse response);

    public void onApiError(int errorCode, String resultMsg);
    
}
