package com.sybelio.network.request;

import com.sybelio.download.DownloadRequest;

/**
 * Supplies a DownloadRequest for the caller to run.
 */
public interface DownloadTaskProvider {
	public DownloadRequest getTask();
}
