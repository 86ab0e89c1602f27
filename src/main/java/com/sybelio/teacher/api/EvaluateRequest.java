/*
 * Configures a generic request aimed at the evaluate page under AppConfig.baseUrl. It attaches the
 * cookies stored for that base URL and uses SuccessResponseParser to handle replies.
 */
package com.sybelio.teacher.api;

import android.net.Uri;

import com.sybelio.network.CookieUtil;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.BaseRequest;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResponseListener;
import com.sybelio.teacher.AppConfig;

public class EvaluateRequest<P extends ApiParameter, R extends BaseResponse> extends BaseRequest<P, R> {
	public EvaluateRequest(ResponseListener listener) {
		// One parser instance goes to the super constructor and a second goes to setParams
		// together with the listener.
		super(new SuccessResponseParser());
		setParams(new SuccessResponseParser(), listener);
	}

	@Override
	protected String getCookies() {
		return CookieUtil.getCookies(AppConfig.baseUrl);
	}

	@Override
	protected Uri getBaseReqUri() {
		// The Uri is built from AppConfig.baseUrl each time this method is called.
		return Uri.parse(AppConfig.baseUrl + "/redirector/onlinecsm/evaluate.vpage");

	}
}
