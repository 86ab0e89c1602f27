package com.sybelio.library.oralcommunication.customview.video;

import android.view.View;

class HideControlsTask implements Runnable {
    final OralVideoPlayerView.ControlsHideTimerTask timerTask;

    HideControlsTask(OralVideoPlayerView.ControlsHideTimerTask controlsHideTimerTask) {
        super();
        this.timerTask = controlsHideTimerTask;
    }

    @Override
    public void run() {
        // Runs on the UI thread via runOnUiThread. INVISIBLE, not GONE, so all three views keep
        // their layout space.
        this.timerTask.getPlayerView().topContainer.setVisibility(View.INVISIBLE);
        this.timerTask.getPlayerView().bottomContainer.setVisibility(View.INVISIBLE);
        this.timerTask.getPlayerView().startButton.setVisibility(View.INVISIBLE);
    }
}
