/*
 * Builds the signed parameters for the download-info request. Three values from DownloadConfig are
 * put first. joinSorted then turns them into one string, and its md5 becomes sig. Because sig is
 * computed before it is put, it never covers itself, and it must come after all the other keys are
 * in.
 */
package com.sybelio.download.appinfo;

import com.sybelio.download.update.DownloadConfig;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestParamBuilder implements ApiParameter {

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		// product_id
		params.put("product_id", new ParamValue(DownloadConfig.getClientId() + "",
				true));
		// app_key
		params.put("app_key",
				new ParamValue(DownloadConfig.getSignature(), true));
		// session_key
		params.put("session_key", new ParamValue(DownloadConfig.getAppStoreUrl(),
				true));
		// sig：按键名排序后拼接 key=value&... 再取 md5
		params.put("sig", new ParamValue(NativeUtil.md5(joinSorted(params)), true));
		return params;
	}

	/** 按键名排序后拼接的 key=value&...（不带末尾的 &） */
	public static String joinSorted(RequestParams params) {
		// Keys are sorted in String order, so the order of the put calls does not change the
		// signature; app_key=a, product_id=7 and session_key=s give
		// app_key=a&product_id=7&session_key=s.
		List<String> array = new ArrayList<String>(params.keySet());
		Collections.sort(array);

		String strKeys = "";
		for (String k : array) {
			strKeys += k + "=" + params.get(k).value + "&";
		}

		// Drops the final ampersand; an empty map stays the empty string.
		strKeys = !StringUtils.isEmpty(strKeys) ? strKeys.substring(
				0, strKeys.length() - 1)
				: strKeys;
		return strKeys;
	}

}
