/*
 * Task that takes the bottom bar's record panel out of recording state by calling
 * setRecording(false).
 */
package com.sybelio.library.oralcommunication.ui;

class InteractiveDialogueStopRunnable implements Runnable {

	final InteractiveDialogueSecondActivity activity; 
	 
  	InteractiveDialogueStopRunnable(InteractiveDialogueSecondActivity activity) { 
  		this.activity = activity;
  	}
	
	@Override
	public void run() {
		activity.bottomBar.getRecordPanel().setRecording(false);
	}
}
