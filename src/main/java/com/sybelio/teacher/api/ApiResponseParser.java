/*
 * Turns raw server text into an ApiResponse subclass for one endpoint. The JSON "result" field
 * decides the path: "success" hands the text to ParserFactory.parseByType, and anything else
 * yields an empty response carrying the server message and a numeric result code. Before
 * branching, every parsed result code goes to ServerStatusManager. Codes 900 and 410 also change
 * app state: 900 clears cookies, marks the user logged out and shows a dialog, and 410 posts an
 * authentication prompt.
 */
package com.sybelio.teacher.api;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.sybelio.network.CookieUtil;
import com.sybelio.network.request.ApiParseException;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResponseParser;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.data.ServerStatusManager;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

public class ApiResponseParser<R extends ApiResponse> implements ResponseParser {

    private ApiEndpoint requestType;

    public ApiResponseParser(ApiEndpoint requestType) {
        this.requestType = requestType;
    }

    @Override
    public BaseResponse parse(String rawData) throws ApiParseException {
        return parseResponse(rawData);
    }

    public final R parseResponse(String rawData) throws ApiParseException {

        Log.i("AAAA", "rawData=" + rawData + "////////");
        R result = null;
        // Empty raw text skips JSON parsing and returns a fresh, unfilled response from
        // ParserFactory.
        if (StringUtils.isNotEmpty(rawData)) {
            // noinspection unchecked
            result = (R) ParserFactory.createParser(requestType);

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(rawData);
            } catch (JSONException e) {
                e.printStackTrace();
                // Text that is not a JSON object yields null.
                return null;
            }

            // optString returns "" when "result" is absent, so a missing field takes the failure
            // branch.
            String errorCode = jsonObject.optString(ResponseKey.RES_RESULT_CODE.key);

            ServerStatusManager.getInstance().handleResponse(errorCode, rawData);

            if (StringUtils.isEmpty(errorCode) || !errorCode.equals(SUCCESS_RESULT)) {
                String errCode = jsonObject.optString(ResponseKey.RES_RESULT_CODE.key);
                if (errCode.equals(SESSION_EXPIRED_RESULT)) {

                    CookieUtil.clearCookies();

                    LoginManager.setLoggedIn(false);

                    try {
                        TeacherDialogs.showDialogOnUiThread(jsonObject.optString(ResponseKey.RES_ERROR_MESSAGE.key), "确定", new SessionExpiredListener(this));
                        // The message is set only if showing the dialog did not throw.
                        result.setMessage(jsonObject.optString(ResponseKey.RES_ERROR_MESSAGE.key));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (errCode.equals(FORCE_UPDATE_RESULT)) {
                    LoginManager.postAuthentication(jsonObject.optString(ResponseKey.RES_ERROR_MESSAGE.key), jsonObject.optString(ResponseKey.RES_ERROR_OK_BTN.key),
                            jsonObject.optString(ResponseKey.RES_ERROR_CANCEL_BUTTON.key), jsonObject.optString(ResponseKey.RES_ERROR_DOWNLOAD_URL
                                    .key));
                    result.setMessage(jsonObject.optString(ResponseKey.RES_ERROR_MESSAGE.key));
                } else {
                    result.setMessage(jsonObject.optString(ResponseKey.RES_ERROR_MESSAGE.key));
                }

                // A non-numeric or missing code becomes 0, never the -1 that the listener reads as
                // success. For example, "900" becomes 900 and "fail" becomes 0.
                int inputErrorCode = 0;
                try {
                    inputErrorCode = Integer.valueOf(errCode);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                result.setResultCode(inputErrorCode);

                // Error code 0 keeps the response from being a transport failure; the server
                // failure is carried only in the result code.
                result.setErrorCode(0);
                return result;
            } else {
                if (requestType != null) {
                    result = (R) ParserFactory.parseByType(requestType, rawData);
                }

                if (result == null) {
                    // Falls back when the endpoint parser gives null; in this class that still
                    // leaves null.
                    result = createEmptyResponse(rawData);
                }

                if (result != null && StringUtils.isEmpty(result.getData())) {
                    // Gives callers the raw text when the endpoint parser stored no data of its
                    // own.
                    result.setData(rawData);
                }

                return result;
            }
        } else {
            result = (R) ParserFactory.createParser(requestType);
            return result;
        }

    }

    /**
     * Hook for subclasses; returning null here means the success path can end with a null result.
     */
    public R createEmptyResponse(String rawData) {

        return null;
    }

    enum ResponseKey {
        /**
         * Each constant holds the JSON field name read from server replies.
         */
        RES_RESULT_CODE("result"), RES_ERROR_ERROR_CODE("error_code"), RES_ERROR_MESSAGE("message"), RES_ERROR_OK_BTN("ok_button"), RES_ERROR_DOWNLOAD_URL("ok_button_action"), RES_ERROR_CANCEL_BUTTON("cancel_button"), RES_VERSION("version"), RES_DEVICE("device"), RES_DATA("data");

        public String key;

        ResponseKey(String key) {
            this.key = key;
        }
    }

    /**
     * Compared with the "result" field as an exact, case-sensitive string.
     */
    public static final String SUCCESS_RESULT = "success";

    public static final String SESSION_EXPIRED_RESULT = "900";

    public static final String FORCE_UPDATE_RESULT = "410";

}
