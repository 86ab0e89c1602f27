/*
 * Turns a raw API response string into a typed YQZYApiResponseData for one request type. The
 * top-level result field decides the path: "success" passes the full string to YQZYParserFactory
 * for that type, with parseBody as a fallback; any other value fills the error message and a
 * numeric business error code on a factory-made empty instance. Empty input yields an empty
 * instance, and malformed JSON yields null.
 */
package com.sybelio.library.oralcommunication.api;

import android.util.Log;

import com.sybelio.network.CookieUtil;
import com.sybelio.network.request.ApiParseException;
import com.sybelio.network.request.ResponseParser;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class YQZYApiDataParser<R extends YQZYApiResponseData> implements ResponseParser<R> {

    public static final String RESULT_STATE_SUCCESS = "success";

    /**
     * Result code that causes cookies to be cleared before the error is reported.
     */
    public static final String RESULT_RELOGIN = "900";

    public static final String RESULT_NO_JUNIOR_CODE = "410";

    private YQZYReqType mReqType;

    public YQZYApiDataParser(YQZYReqType type) {
        mReqType = type;
    }

    @Override
    public final R parse(String rawData) throws ApiParseException {
        Log.i("AAAA","rawData="+rawData+"////////");
        R reponseData = null;
        if (StringUtils.isNotEmpty(rawData)) {
            JSONObject totalObject = null;
            try {
                totalObject = new JSONObject(rawData);
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON returns null rather than a response object.
                return null;
            }

            // An empty instance is created first so the error branch has an object to fill; the
            // success branch replaces it.
            reponseData = (R) YQZYParserFactory.newInstanceResponseData(mReqType);

            String resultCode = totalObject.optString(CommonResponse.RES_RESULT_CODE.mText);
            // optString returns an empty string when result is missing, and that case takes the
            // error branch.
            if (!StringUtils.isEmpty(resultCode) && resultCode.equals(RESULT_STATE_SUCCESS)) {

                if (mReqType != null) {
                    reponseData = (R) YQZYParserFactory.parseBodyByType(mReqType, rawData);
                }
                if (reponseData == null) {
                    // parseBody returns null in this class; a subclass can override it to handle
                    // types for which the factory returns null.
                    reponseData = parseBody(rawData);
                }

                if (reponseData != null) {
                    // Raw data is attached only if the type-specific parser did not set it
                    // already.
                    if (StringUtils.isEmpty(reponseData.getRawData())) {
                        reponseData.setRawData(rawData);
                    }
                }
            } else {
                String resultCodeForException = totalObject.optString(CommonResponse.RES_RESULT_CODE.mText);
                if (resultCodeForException.equals(RESULT_RELOGIN)) {
                    CookieUtil.clearCookies();
                    try {
                        reponseData.setErrorMessage(totalObject.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    reponseData.setErrorMessage(totalObject.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
                }

                int errorCode = -1;
                try {
                    // A non-numeric code keeps -1: "fail" gives -1, and "900" gives 900.
                    errorCode = Integer.valueOf(resultCodeForException);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                reponseData.setBusinessErrorCode(errorCode);

                // The error code stays 0 on this path; the failure is carried by the business
                // error code and message instead.
                reponseData.setErrorCode(0);
            }
        } else {
            reponseData = (R) YQZYParserFactory.newInstanceResponseData(mReqType);
        }
        return reponseData;
    }

    public R parseBody(String rawData) {
        return null;
    }

    enum CommonResponse {
        RES_RESULT_CODE("result"),

        RES_ERROR_ERROR_CODE("error_code"),

        RES_ERROR_MESSAGE("message"),

        RES_ERROR_OK_BTN("ok_button"),

        RES_ERROR_DOWNLOAD_URL("ok_button_action"),

        RES_ERROR_CANCEL_BUTTON("cancel_button"),

        RES_VERSION("version"),

        RES_DEVICE("device"),

        RES_DATA("data");

        public String mText;

        CommonResponse(String res) {
            mText = res;
        }
    }
}
