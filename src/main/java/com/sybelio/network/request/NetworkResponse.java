package com.sybelio.network.request;

import java.util.Collections;
import java.util.Map;

/**
 * One HTTP result. parsed is the only mutable field and is filled in after parsing.
 */
public class NetworkResponse {

	/** The HTTP status code. */
	private final int statusCode;

	/** Raw data from this response. */
	private final String body;

	/** Parsed data from this response. */
	private BaseResponse parsed;

	/** Response headers. */
	private final Map<String, String> headers;

	/** Whether the response is marked as cached. */
	private final boolean cached;

	/**
	 * Creates a new network response.
	 * 
	 * @param statusCode
	 *            the HTTP status code
	 * @param body
	 *            Raw data from this response
	 * @param parsed
	 *            Parsed data from this response
	 * @param headers
	 *            Response headers
	 * @param cached
	 *            Whether the response is marked as cached
	 */
	public NetworkResponse(int statusCode, String body, BaseResponse parsed,
			Map<String, String> headers, boolean cached) {
		this.statusCode = statusCode;
		this.body = body;
		this.parsed = parsed;
		this.headers = headers;
		this.cached = cached;
	}

	/**
	 * Assumes status 200, empty headers and not cached.
	 */
	public NetworkResponse(String body) {
		this(200, body, null, Collections.<String, String> emptyMap(),
				false);
	}

	/**
	 * The header map is stored as given and may be null.
	 */
	public NetworkResponse(String body, Map<String, String> responseHeaders) {
		this(200, body, null, responseHeaders, false);
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getBody() {
		return body;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public boolean isCached() {
		return cached;
	}

	public BaseResponse getParsed() {
		return parsed;
	}

	public void setParsed(BaseResponse parsed) {
		this.parsed = parsed;
	}

}
