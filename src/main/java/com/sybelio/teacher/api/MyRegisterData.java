/*
 * Parses a register response. It logs the raw text with android Log and returns null for empty
 * input. Otherwise it fills a MyRegisterItem from the JSON and also keeps the raw string through
 * setData.
 */
package com.sybelio.teacher.api;

import android.util.Log;

import com.sybelio.teacher.bean.MyRegisterItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class MyRegisterData extends ApiResponse {

	private MyRegisterItem registerItem;

	public static MyRegisterData parseRawData(String rawdata) {
		// String.valueOf hands the log call the text "null" instead of a null string.
		Log.i("RegisterApiResponseData", String.valueOf(rawdata));
		if (!StringUtils.isNotEmpty(rawdata)) {
			return null;
		}
		MyRegisterData response = new MyRegisterData();
		try {
			MyRegisterItem item = JsonUtils.getInstance().fromJson(rawdata, MyRegisterItem.class);
			response.setRegisterItem(item);
			response.setData(rawdata);
			response.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure setData and setRegisterItem are skipped, and only code 2002 marks the
			// error.
			response.setErrorCode(2002);
		}

		return response;
	}

	public MyRegisterItem getRegisterItem() {
		return registerItem;
	}

	public void setRegisterItem(MyRegisterItem registerItem) {
		this.registerItem = registerItem;
	}
}
