/*
 * Turns a raw JSON reply into ApiResponseData by checking its result field; ApiCallbackAdapter
 * then maps that object to success or failure.
 */
package com.sybelio.init.request;

import com.sybelio.network.request.ApiParseException;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponseParser<R extends ApiResponseData> implements ResponseParser {
    private static final String SUCCESS_RESULT = "success";

    enum ResponseKey {
        RES_RESULT_CODE("result"), RES_ERROR_ERROR_CODE("error_code"), RES_ERROR_MESSAGE(
                "message");

        public String value;

        ResponseKey(String name) {
            value = name;
        }
    }


    @Override
    public BaseResponse parse(final String response) throws ApiParseException {
        return parseResponse(response);
    }

    public final R parseResponse(String response) throws ApiParseException {
        JSONObject res = null;
        try {
            // Text that is not a JSON object yields null instead of an exception.
            res = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        String resultCode = res.optString(ResponseKey.RES_RESULT_CODE.value);
        R data = (R) new ApiResponseData();

        // Example: {"result":"success",...} keeps the whole body as data;
        // {"result":"1003","message":"busy"} gives resultCode 1003, error code 0 and message busy,
        // with data null so the adapter reports failure.
        if (resultCode.equals(SUCCESS_RESULT)) {
            data = (R) data.parseRawData(response);
        } else {
            int length = -1;
            try {
                // A missing or non-numeric result, such as an empty string or fail, leaves
                // resultCode at -1.
                length = Integer.valueOf(resultCode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            data.setErrorCode(0);//Note*/ 如果是业务错误，ErrorCode都是0
            data.setResultCode(length);
            data.setErrorMessage(res.optString(ResponseKey.RES_ERROR_MESSAGE.value));
        }

        return data;
    }
}
