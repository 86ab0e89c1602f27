package com.sybelio.download.update.manager;

import com.sybelio.download.update.callback.UpdateResultCallback;
import com.sybelio.utils.AppContext;

/**
 * 更新结果回调监听器
 * 处理更新结果的业务逻辑
 */
class UpdateResultListener implements UpdateResultCallback {
	final UpdateVersionService service;
	final boolean afterReconnect;
	
	UpdateResultListener(UpdateVersionService service, boolean afterReconnect) {
		this.service = service;
		this.afterReconnect = afterReconnect;
	}
	
	@Override
	public void onUpdateResult(int code, String msg) {
		// Only result code 3 is handled; any other code leaves the update state unchanged.
		if (code == 3) {
			boolean inForeground = service.isAppInForeground(AppContext.getContext());
			boolean locked = inForeground && service.isKeyguardLocked(AppContext.getContext());
			
			// Message 100 is sent only when the app is in the foreground, the screen is not locked
			// and afterReconnect is true; every other case shows the new-version notification.
			if (inForeground && !locked && afterReconnect) {
				service.postMessage(UpdateManager.MSG_NOTIFY, null);
			} else {
				service.notifyNewVersion();
			}
		}
	}
}
