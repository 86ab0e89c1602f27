/*
 * Task that dispatches an EventCenter event with code 11002 and no payload, the same code
 * InteractiveDialogueExitRunnable sends.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.app.EventCenter;

class InteractiveDialogueStartRunnable implements Runnable { 

	final InteractiveDialogueSecondActivity activity; 
  	 
  	InteractiveDialogueStartRunnable(InteractiveDialogueSecondActivity activity) {
  		this.activity = activity;
  	}
	
	@Override
	public void run() {
		EventCenter.dispatch(new EventCenter.Event(11002));
	}
}
