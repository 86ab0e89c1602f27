/*
 * Supplies the upload configuration and starts an upload through UploadManager, passing a fresh
 * instance of itself as that configuration.
 */
package com.sybelio.teacher.module.takeimage;

import com.sybelio.download.DownloadListener2;
import com.sybelio.download.UploadManager;
import com.sybelio.network.CookieUtil;
import com.sybelio.network.request.UploadRequestProvider;
import com.sybelio.teacher.AppConfig;

public class DownloadHelper implements UploadManager.UploadConfig{

	
	 public static void startDownload(UploadRequestProvider downloadProvider, 
             DownloadListener2 downloadListener, String refUrl) {
		 // The instanceof test is false only for null, so a null provider starts no upload.
		 if (downloadProvider instanceof UploadRequestProvider) {
			 UploadManager.getInstance().upload(new DownloadHelper(),refUrl,downloadListener,downloadProvider);
		 }
	 }

	@Override
	public String getSecretKey() {
		return "";
	}

	@Override
	public String getBaseHost() {
		// Upload paths are relative to the api root (with its trailing slash); cookies come from
		// AppConfig.API_HOST.
		return AppConfig.API_BASE_URL;
	}

	@Override
	public String getCookies() {
		// Cookies are read for AppConfig.API_HOST on each call, not cached here.
		return CookieUtil.getCookies(AppConfig.API_HOST);
	}

	@Override
	public boolean ifNeedAnd() {
		return false;
	}
	 
}
