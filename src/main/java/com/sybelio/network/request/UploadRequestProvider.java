/*
 * Single-method interface through which an upload task is obtained on demand.
 */
package com.sybelio.network.request;

import com.sybelio.download.MultipartUploadRequest;

/**
 * Supplies a MultipartUploadRequest for the caller to run.
 */
public interface UploadRequestProvider {
	public MultipartUploadRequest getTask();
}
