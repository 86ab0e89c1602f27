/*
 * Runnable that slides the top star view of a PictureBookActivity out. It reads the activity's
 * topStarView field when it runs, not when it is created.
 */
package com.sybelio.library.oralcommunication.ui;

class TopStarAnimateOutRunnable implements Runnable { 

	final PictureBookActivity activity; 
	 
  	TopStarAnimateOutRunnable(PictureBookActivity activity) { 
  		this.activity = activity;
  	}
  
	@Override
	public void run() {
		// Only refreshes the top star view and holds no state of its own.
		activity.topStarView.animateOut();
	}
}
