/*
 * Handler for the photo screen that clears its capturing flag when a message with what 111
 * arrives, then falls through to Handler's default handling.
 */
package com.sybelio.teacher.module.takeimage;

import android.os.Handler;
import android.os.Message;

class TakePhotosHandler extends Handler{
    final TakePhotosActivity activity;

	TakePhotosHandler(TakePhotosActivity paramTakePhotosActivity) {
	    this.activity = paramTakePhotosActivity;
    }
	
	@Override
    public void handleMessage(Message msg) {
		if(msg.what == 111){
			this.activity.capturing = false;
		}
		super.handleMessage(msg);
    }
}
