/*
 * Request for download info. The caller gives the full request address as requestType, and
 * getBaseReqUri parses it unchanged into the URI. BaseRequest does the sending with the parser and
 * callback set here. No cookies are sent, since getCookies returns an empty string.
 */
package com.sybelio.download.appinfo;

import android.net.Uri;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.BaseRequest;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResponseParser;
import com.sybelio.network.request.ResultListener;

public class AppDownloadInfoRequest<P extends ApiParameter, R extends BaseResponse>
extends BaseRequest<P, R> {
	
	// 请求地址
	private String requestType;
	
	@SuppressWarnings("unused")
	private ResultListener requestCallback = null;

	public AppDownloadInfoRequest(ResponseParser<R> responseParser) {
		super(responseParser);
	}

	public AppDownloadInfoRequest(String requestType,
			AppDownloadInfoParser<R> responseParser,
			ResultListener requestCallback) {

		// The superclass gets nulls first because a Java constructor must call super before
		// anything else; the parser, defaulted when null, is set afterwards through setParams.
		super(null, null);
		
		if (responseParser == null) {
			responseParser = new AppDownloadInfoParser<R>();
		}
		
		super.setParams(responseParser, requestCallback);

		// A null requestType still throws, after the parser and callback have already been set.
		if (requestType == null) {
			throw new NullPointerException("Smblog Api request type is null");
		}

		this.requestType = requestType;
	}

	@Override
	public void request(P params) {
		super.request(params);
	}

	@Override
	protected Uri getBaseReqUri() {
		String url = new StringBuilder(requestType).toString();
		return Uri.parse(url);
	}

	@Override
	protected String getCookies() {
		return "";
	}

}
