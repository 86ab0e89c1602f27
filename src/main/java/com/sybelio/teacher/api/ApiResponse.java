/*
 * Holds the outcome fields that ApiResponseParser fills and ApiRequestListener reads: the server
 * message, the raw data text and a numeric result code.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.BaseResponse;

public class ApiResponse extends BaseResponse {

    private String message;
    private String data;
    /**
     * -1 marks success: the listener reports success only while this stays -1 and the message is
     * empty.
     */
    private int resultCode = -1;

    /**
     * Ignores rawData and returns a blank response whose error code is 0.
     */
    public static ApiResponse parseRawData(String rawData) {
        ApiResponse result = new ApiResponse();
        result.setErrorCode(0);
        return result;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

}
