/*
 * Receives the ServiceResult of a service invocation.
 */
package com.sybelio.service;

public interface ServiceCallback {
	public void onResult(ServiceResult result);
}
