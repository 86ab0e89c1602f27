/*
 * Builds the update-check request parameters from the values given to the constructor.
 */
package com.sybelio.download.update.api;

import com.sybelio.download.appinfo.RequestParamBuilder;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.utils.NativeUtil;

import java.util.Map;

/**
 * 升级检查参数：app_key、当前安装包 md5 和公共头信息，sig 为按键名排序后 key=value&... 拼接 app secret 的 md5。
 */
public class UpdateCheckParams implements ApiParameter {

	private final String appKey;
	private final String appSecret;
	private final String apkMd5;
	private final Map<String, String> headers;

	public UpdateCheckParams(String appKey, String appSecret, String apkMd5, Map<String, String> headers) {
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.apkMd5 = apkMd5;
		this.headers = headers;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		// Headers go in first, so app_key and apk_md5 override any header with the same name.
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				params.put(header.getKey(), new ParamValue(header.getValue(), true));
			}
		}
		params.put("app_key", new ParamValue(appKey, true));
		params.put("apk_md5", new ParamValue(apkMd5, true));

		// sig is computed after every other entry is in place, so it covers the headers too but
		// not itself. A null secret signs as if it were empty.
		params.put("sig", new ParamValue(NativeUtil.md5(RequestParamBuilder.joinSorted(params) + (appSecret == null ? "" : appSecret)), true));
		return params;
	}
}
