/*
 * Turns the raw policy response text into a ProxyPolicyResponse by reading its "result" field.
 * "success" hands the whole text to ProxyPolicyResponse.parseRawData. Any other value must parse
 * as an integer, which becomes the result code alongside the message. Text that is not JSON yields
 * null, and a non-numeric result yields a response with error code 2002.
 */
package com.sybelio.network.proxy;

import com.sybelio.network.request.ApiParseException;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ProxyPolicyParser<R extends ProxyPolicyResponse> implements ResponseParser {
    private static final String SUCCESS = "success";

    /**
     * Field names of the response's status envelope.
     */
    enum ResultKey {
        RES_RESULT_CODE("result"),
        RES_ERROR_ERROR_CODE("error_code"),
        RES_ERROR_MESSAGE("message");

        public String value;

        ResultKey(String value) {
            this.value = value;
        }
    }

    public final R parseResponse(String dataString) throws ApiParseException {
        JSONObject jsonObject = null;
        String resultCode = "";
        try {
            jsonObject = new JSONObject(dataString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        resultCode = jsonObject
                .optString(ResultKey.RES_RESULT_CODE.value);
        ProxyPolicyResponse baseResponse = new ProxyPolicyResponse();
        // A missing result field reads as "", which fails both the success check and integer
        // parsing, giving error code 2002.
        if (resultCode.equals(SUCCESS)) {
            baseResponse = ProxyPolicyResponse.parseRawData(dataString);
        } else {
            int errorCode = -1;
            try {
                // E.g. result "403" gives result code 403 with error code 0 and the message;
                // policy stays null, so the callback ignores it.
                errorCode = Integer.valueOf(resultCode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                baseResponse.setErrorCode(2002);
                // Unchecked cast: whatever R is, the object is a plain ProxyPolicyResponse.
                return (R) baseResponse;
            }
            baseResponse.setErrorCode(0);
            baseResponse.setResultCode(errorCode);
            baseResponse.setMessage(jsonObject
                    .optString(ResultKey.RES_ERROR_MESSAGE.value));
        }
        return (R) baseResponse;
    }

    @Override
    public BaseResponse parse(String dataString) throws ApiParseException {
        return parseResponse(dataString);
    }
}
