/*
 * Task that makes the activity's pageText visible when it runs.
 */
package com.sybelio.library.oralcommunication.ui;

import android.view.View;

class PictureBookShowViewRunnable implements Runnable { 

	final PictureBookActivity activity; 
	 
  	PictureBookShowViewRunnable(PictureBookActivity activity) { 
  		this.activity = activity;
  	}
   
	@Override
	public void run() {
		activity.pageText.setVisibility(View.VISIBLE);
	}
}
