/*
 * Reports milliseconds since the task's startTime through reportProgress, then reschedules itself
 * every 500 ms until the task removes its messages.
 */
package com.sybelio.teacher.module.audio;

import android.os.Handler;
import android.os.Message;

class RecordProgressHandler extends Handler{
	final Mp3RecordTask owner;

	RecordProgressHandler(Mp3RecordTask owner){
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		owner.reportProgress((int)(System.currentTimeMillis()-owner.startTime));
		sendEmptyMessageDelayed(0, 500);
	};
}
