/*
 * Serves a named service, either from a ServiceCall or from a Context-bound ServiceRequest.
 */
package com.sybelio.service;

import android.content.Context;

public interface ServiceHandler {
	public void handleCall(ServiceCall call);
	public void handleRequest(Context context, ServiceRequest request);
}
