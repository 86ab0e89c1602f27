/*
 * A one-method listener that receives a progress number and a url.
 */
package com.sybelio.download.update.api;

/**
 * 升级通知回调。后台检查到新版本且应用在前台时，UpdateManager 以 onUpdateFound(0, null) 通知界面。
 */
public interface UpdateNoticeCallback {
	void onUpdateFound(int progress, String url);
}
