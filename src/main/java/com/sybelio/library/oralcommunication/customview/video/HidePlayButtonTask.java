package com.sybelio.library.oralcommunication.customview.video;

class HidePlayButtonTask implements Runnable {
    final OralSimpleVideoPlayerView.HideTimerTask owner;

    HidePlayButtonTask(OralSimpleVideoPlayerView.HideTimerTask hideTimerTask) {
        super();
        this.owner = hideTimerTask;
    }

    @Override
    public void run() {
        // 4 is View.INVISIBLE, so the button keeps its layout space.
        this.owner.getPlayerView().startButton.setVisibility(4);
    }
}
