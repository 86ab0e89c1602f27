/*
 * Task, meant to be posted for later, that plays a dialogue bubble's audio. run() calls only
 * playAudio() on the bubble view given at construction.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.DialogueBubbleView;

class DialogueBubbleFinishRunnable implements Runnable { 

	final PictureBookPageFragment fragment; 
	final DialogueBubbleView bubbleView; 
  	 
  	DialogueBubbleFinishRunnable(PictureBookPageFragment fragment, DialogueBubbleView view) { 
  		this.fragment = fragment;
  		this.bubbleView = view;
  	}
  
    @Override
    public void run() {
		bubbleView.playAudio();
    }
}
