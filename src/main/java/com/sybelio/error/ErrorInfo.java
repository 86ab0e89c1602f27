/*
 * Mutable error record that pairs a code and message with an optional Exception and Error; fields
 * left unset keep code ERROR_CODE_1000, an empty message and null causes.
 */
package com.sybelio.error;

public class ErrorInfo {

	private int code = ErrorCode.ERROR_CODE_1000;

	private String message = "";

	private Exception exception = null;

	private Error error = null;

	public ErrorInfo() {
		super();
	}

	public ErrorInfo(int code) {
		super();
		this.code = code;
	}

	/**
	 * Stores each argument as given, so passing a null message replaces the empty-string default
	 * and getMessage then returns null.
	 */
	public ErrorInfo(int code, String message, Exception exception, Error error) {
		super();
		this.code = code;
		this.message = message;
		this.exception = exception;
		this.error = error;
	}

	public ErrorInfo(String message) {
		super();
		this.message = message;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Error getError() {
		return error;
	}

	public void setError(Error error) {
		this.error = error;
	}

}
