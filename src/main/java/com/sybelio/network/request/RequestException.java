/*
 * Exception carrying a numeric error code and, when it comes from a received reply, the
 * NetworkResponse behind it.
 */
package com.sybelio.network.request;

public class RequestException extends Exception {

	/**
	 * Null for every constructor that takes no NetworkResponse.
	 */
	private final NetworkResponse response;

	/**
	 * Left at 0 by constructors without a code, so synchronizedRequest then keeps the parser's own
	 * code, since it overrides only with a non-zero value.
	 */
	private int errorCode;

	public RequestException() {
		this.response = null;
	}

	public RequestException(NetworkResponse response) {
		this.response = response;
	}

	public RequestException(Throwable throwable) {
		super(throwable);
		this.response = null;
	}

	public RequestException(String detailMessage) {
		super(detailMessage);
		this.response = null;
	}

	public RequestException(String detailMessage, int errorCode) {
		super(detailMessage);
		this.response = null;
		this.errorCode = errorCode;
	}

	public RequestException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.response = null;
	}

	public RequestException(final NetworkResponse response,
			String detailMessage, final int errorCode) {
		super(detailMessage);
		this.response = response;
		this.errorCode = errorCode;
	}

	public RequestException(final NetworkResponse response,
			String detailMessage, Throwable throwable, final int errorCode) {
		super(detailMessage, throwable);
		this.response = response;
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return this.errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public NetworkResponse getResponse() {
		return response;
	}
}
