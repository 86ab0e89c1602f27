/*
 * Task that dispatches through EventCenter an event with code 11002 and no payload.
 * InteractiveDialogueStartRunnable dispatches the same code.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.app.EventCenter;

class InteractiveDialogueExitRunnable implements Runnable { 

	final InteractiveDialogueSecondActivity activity; 
	 
  	InteractiveDialogueExitRunnable(InteractiveDialogueSecondActivity activity) { 
  		this.activity = activity;
  	}
	
	@Override
	public void run() {
		EventCenter.dispatch(new EventCenter.Event(11002));
	}
}
