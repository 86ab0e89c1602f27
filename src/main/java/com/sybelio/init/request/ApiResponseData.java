/*
 * Result object produced by ApiResponseParser: a success carries the whole raw JSON reply in data,
 * while a business error carries the numeric result code, the server message and an error code of
 * 0, with data left null.
 */
package com.sybelio.init.request;

import com.sybelio.log.Logger;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.StringUtils;

public class ApiResponseData extends BaseResponse {
	private static Logger logger = new Logger(
			"BaseCommonRequestApiResponseData");

	private int resultCode;
	private String errorMessage = "";
	private String data;

	/**
	 * Returns null when the text is not valid JSON; otherwise the raw text becomes data with error
	 * code 0.
	 */
	public static  ApiResponseData parseRawData(String rawdata) {
        logger.info(rawdata);
        if (!StringUtils.isValidJson(rawdata)) {
            return null;
        }

        ApiResponseData data =  new ApiResponseData();
        data.setData(rawdata);
        data.setErrorCode(0);
        return data;
	}
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
