/*
 * Receives the timer's what=1 messages on the looper of the thread that created UpdateTimer. It
 * passes the current epoch time in milliseconds, as a decimal string, to the registered tick
 * listener, and drops the tick when no listener is set.
 */
package com.sybelio.download.update.manager;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;
import java.util.Date;

class TimerHandler extends Handler {
	final UpdateTimer updateTimer;

	TimerHandler(UpdateTimer updateTimer) {
		this.updateTimer = updateTimer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Calendar currentCalendar = Calendar.getInstance();
			Date currentDate = currentCalendar.getTime();
			long timeInMillis = currentDate.getTime();
			if (updateTimer.listener != null) {
				updateTimer.listener.onTick("" + timeInMillis);
			}
			break;
		}
		super.handleMessage(msg);
	}

}
