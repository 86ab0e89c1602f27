/*
 * Runs on the Timer thread and only posts a what=1 message, so each tick is handled on the thread
 * of UpdateTimer's handler.
 */
package com.sybelio.download.update.manager;

import android.os.Message;

import java.util.TimerTask;

class PeriodicCheckTask extends TimerTask {
	final UpdateTimer updateTimer;

	PeriodicCheckTask(UpdateTimer updateTimer) {
		this.updateTimer = updateTimer;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		updateTimer.timerHandler.sendMessage(message);
	}

}
