/*
 * Task that starts playback of the fragment's question audio when it runs.
 */
package com.sybelio.library.oralcommunication.ui;

class PictureBookPageStartRunnable implements Runnable { 

	final PictureBookPageFragment fragment;
	
	PictureBookPageStartRunnable(PictureBookPageFragment fragment) { 
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.questionAudio.playAudio();
	}
}
