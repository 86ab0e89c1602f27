/*
 * Stores the outcome of an update-check request on UpdateManager, then runs the follow-up task, so
 * the task reads fields written by this same request.
 */
package com.sybelio.download.update.manager;

import android.util.Log;

import com.sybelio.download.update.api.UpdateResponse;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResultListener;

class UpdateCheckCallback implements ResultListener {
	final UpdateManager updateManager;

	final Runnable runnable;

	UpdateCheckCallback(UpdateManager manager, Runnable runnableTask) {
		updateManager = manager;
		runnable = runnableTask;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		Log.e("base_update", "succuess");
		// The parsed response must be an UpdateResponse; any other type makes this cast throw
		// before any field is set or the task runs.
		UpdateResponse updateResponse = (UpdateResponse) response;
		updateManager.updateInfo = updateResponse.getInfo();
		updateManager.hasUpdateInfo = true;
		updateManager.errorMessage = "";
		runnable.run();
	}

	@Override
	public void onError(int error) {
		Log.e("base_update", "error");
		// A null info with hasUpdateInfo false is what ServiceCheckTask reports as code 2.
		updateManager.updateInfo = null;
		updateManager.hasUpdateInfo = false;
		updateManager.errorMessage = "";
		runnable.run();
	}
}
