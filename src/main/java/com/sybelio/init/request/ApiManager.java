/*
 * Process-wide entry for calling the backend: each send builds a fresh ApiCallbackAdapter,
 * ApiRequest and CommonParams and fires the request, and the outcome reaches the caller's
 * ApiCallback through the adapter. The lazily created singleton holds no state of its own.
 */
package com.sybelio.init.request;

import com.sybelio.network.HttpUtils;

import java.util.HashMap;

public class ApiManager  {

    private static ApiManager instance;




    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }

        return instance;
    }

    /**
     * Defaults are sessionEnabled true and POST; in the full overload a null method also falls
     * back to POST.
     */
    public void send(String urlOrPath,HashMap<String,String> params,ApiCallback callback) {
        send(urlOrPath,true,params,callback);
    }

    public void send(String urlOrPath,boolean sessionEnabled,HashMap<String,String> params,ApiCallback callback) {
        send(urlOrPath,sessionEnabled,params,callback,HttpUtils.HttpMethod.HTTP_METHOD_POST);
    }

    public void send(String urlOrPath,boolean sessionEnabled,HashMap<String,String> params,ApiCallback callback,HttpUtils.HttpMethod method) {


        if (method==null) {
            method =HttpUtils.HttpMethod.HTTP_METHOD_POST;
        }
        ApiCallbackAdapter adapter = new ApiCallbackAdapter(this,callback);
        ApiRequest apiRequest = new ApiRequest(urlOrPath,adapter);

        CommonParams commonParams = new com.sybelio.init.request.CommonParams(sessionEnabled,params);

        apiRequest.request(commonParams,true,method);

    }


    public interface ApiCallback {

        /**
         * On success data is the raw JSON response body and errorCode is 0; on failure data is the
         * error message.
         */
        void onResult( boolean success,String data,int errorCode);


    }


}
