/*
 * Extends BaseRequest. The supplied parameter object builds the params, this class adds app_id,
 * and the request goes without cookies to a fixed path under the configured api url.
 */
package com.sybelio.download.update.api;

import android.net.Uri;

import com.sybelio.config.ServerConfig;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.BaseRequest;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.ResultListener;

/**
 * 升级检查请求，发往 ServerConfig 的 api 地址，带上应用 id。
 */
public class UpdateCheckRequest<P extends ApiParameter, R extends BaseResponse> extends BaseRequest<P, R> {

	private static final String API_PATH = "client/appupgrade.api";

	private final String appId;

	public UpdateCheckRequest(String appId, com.sybelio.network.request.ResponseParser<R> parser,
			ResultListener listener) {
		super(parser, listener);
		this.appId = appId;
	}

	@Override
	protected RequestParams buildParameter(P parameter) {
		RequestParams params = parameter.buildParameter();
		// Added after the parameter object has built its params, so it replaces any app_id there
		// and is not covered by a signature computed inside that object's buildParameter.
		params.put("app_id", new RequestParams.ParamValue(appId, true));
		return params;
	}

	@Override
	protected Uri getBaseReqUri() {
		String apiUrl = ServerConfig.getApiUrl();
		// Joins with exactly one slash, whether or not the configured url already ends in one.
		return Uri.parse(apiUrl.endsWith("/") ? apiUrl + API_PATH : apiUrl + "/" + API_PATH);
	}

	@Override
	protected String getCookies() {
		return "";
	}
}
