/*
 * Runnable that clears the lock on the dialogue screen's record panel, reached through the bottom
 * bar.
 */
package com.sybelio.library.oralcommunication.ui;

/**
 * Unlocks the record panel that a low score locked, so the sentence can be recorded again.
 */
class InteractiveDialogueUnlockRunnable implements Runnable {

	final InteractiveDialogueSecondActivity activity;

	InteractiveDialogueUnlockRunnable(InteractiveDialogueSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Only the lock changes; any recording state is left to the panel.
		activity.bottomBar.getRecordPanel().setLocked(false);
	}
}
