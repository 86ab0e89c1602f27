/*
 * Describes the request that loads a user's popup messages. It fixes the endpoint path, attaches
 * the cookies stored for the app's base URL, and parses replies with JsonResponseParser.
 */
package com.sybelio.teacher.api;

import android.net.Uri;

import com.sybelio.network.CookieUtil;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.BaseRequest;
import com.sybelio.network.request.ResponseListener;
import com.sybelio.teacher.AppConfig;

public class LoadUserPopupMessageRequest<P extends ApiParameter,R extends MessageListResult> extends BaseRequest<P,R>{

	public static final String PATH = "v1/appmessage/loaduserpopupmessage.vpage";
	public LoadUserPopupMessageRequest(ResponseListener listener) {
		// JsonResponseParser has no instance fields, so creating separate instances for the
		// superclass and for setParams gives the same parsing.
		super(new JsonResponseParser());
	    setParams(new JsonResponseParser(), listener);
	}

	@Override
	protected String getCookies() {
		// Cookies are looked up by AppConfig.baseUrl, the same base the request URI is built from.
		return CookieUtil.getCookies(AppConfig.baseUrl);
	}

	@Override
	protected Uri getBaseReqUri() {
		// PATH has no leading slash; API_BASE_URL is baseUrl with the "/" that joins them.
		return Uri.parse(AppConfig.API_BASE_URL + PATH);
	}

}
