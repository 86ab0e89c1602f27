package com.sybelio.library.oralcommunication.ui;

class PictureBookRefreshRunnable implements Runnable { 

	final PictureBookActivity activity; 
	 
  	PictureBookRefreshRunnable(PictureBookActivity activity) { 
  		this.activity = activity;
  	}
  
	@Override
	public void run() {
		// Only refreshes the top star view and holds no state of its own.
		activity.topStarView.animateOut();
	}
}
