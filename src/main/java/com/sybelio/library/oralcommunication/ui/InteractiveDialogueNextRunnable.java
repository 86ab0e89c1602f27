/*
 * Runnable whose run dispatches event 11002 through EventCenter and does nothing else.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.app.EventCenter;

/**
 * After a full-star retry, moves on to the next sentence through event 11002, as the other
 * dialogue runnables do.
 */
class InteractiveDialogueNextRunnable implements Runnable {

	final InteractiveDialogueSecondActivity activity;

	InteractiveDialogueNextRunnable(InteractiveDialogueSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A new event is made on each run, carrying only the code and no data.
		EventCenter.dispatch(new EventCenter.Event(11002));
	}
}
