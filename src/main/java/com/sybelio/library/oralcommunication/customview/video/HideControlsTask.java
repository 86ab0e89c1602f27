package com.sybelio.library.oralcommunication.customview.video;

class HideControlsTask implements Runnable {
    final OralVideoPlayerView.ControlsHideTimerTask timerTask;

    HideControlsTask(OralVideoPlayerView.ControlsHideTimerTask controlsHideTimerTask) {
        super();
        this.timerTask = controlsHideTimerTask;
    }

    @Override
    public void run() {
        // Runs on the UI thread via runOnUiThread. 4 is View.INVISIBLE, so all three views keep
        // their layout space.
        this.timerTask.getPlayerView().topContainer.setVisibility(4);
        this.timerTask.getPlayerView().bottomContainer.setVisibility(4);
        this.timerTask.getPlayerView().startButton.setVisibility(4);
    }
}
