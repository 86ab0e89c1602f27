/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.sybelio.network.request;

/**
 * Thrown when a request URL cannot be built or a response cannot be parsed.
 */
public class ApiParseException extends Exception {

	public ApiParseException(String detailMessage) {
		super(detailMessage);
	}

}
