/*
 * Task that resizes a dialogue bubble by calling adjustWidth with the index fixed at construction.
 * A later run therefore uses that value, not whatever index is current when it runs.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.DialogueBubbleView;

class DialogueBubbleShowRunnable implements Runnable { 

	final PictureBookPageFragment fragment; 
	final DialogueBubbleView bubbleView;
	final int bubbleIndex; 
	  
	DialogueBubbleShowRunnable(PictureBookPageFragment fragment, DialogueBubbleView view, int index) { 
		this.fragment = fragment;
		this.bubbleView = view;
		this.bubbleIndex = index;
	}	
	@Override
	public void run() {
		bubbleView.adjustWidth(bubbleIndex);
	}
}
