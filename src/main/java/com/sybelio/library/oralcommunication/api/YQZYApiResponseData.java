/*
 * Base response bean for the oral requests. YQZYParserFactory builds a subclass of it for each
 * request type, and ListenerAdapter routes any non-zero businessErrorCode to onApiError.
 */
package com.sybelio.library.oralcommunication.api;

import com.sybelio.network.request.BaseResponse;

/**
 * Parsed answer of an oral request. A server-side failure keeps error code 0 (the body was read)
 * and carries the server's result code in businessErrorCode and its message in errorMessage.
 */
public class YQZYApiResponseData extends BaseResponse {

    private String rawData;

    /**
     * ListenerAdapter reports this as the error message whenever businessErrorCode is non-zero.
     */
    private String errorMessage;

    /**
     * 0 while the server reported success.
     */
    private int businessErrorCode;

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getBusinessErrorCode() {
        return businessErrorCode;
    }

    public void setBusinessErrorCode(int businessErrorCode) {
        this.businessErrorCode = businessErrorCode;
    }

}
