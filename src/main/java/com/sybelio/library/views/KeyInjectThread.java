/*
 * Sends one key press and release for the given key code from its own thread, because
 * Instrumentation's synchronous send methods throw on the main thread; failures are only printed.
 */
package com.sybelio.library.views;

import android.app.Instrumentation;

class KeyInjectThread extends Thread {

	final int keyCode;
	final BackButton button;

	KeyInjectThread(BackButton button, int keyCode) {
		this.button = button;
		this.keyCode = keyCode;
	}

	@Override
	public void run() {
		try {
			Instrumentation instrumentation = new Instrumentation();
			instrumentation.sendKeyDownUpSync(this.keyCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
