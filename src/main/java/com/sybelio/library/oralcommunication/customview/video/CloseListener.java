/*
 * Callback that OralVideoPlayerView runs when its close button is clicked.
 */
package com.sybelio.library.oralcommunication.customview.video;

public interface CloseListener {
	public void onClose();
}
