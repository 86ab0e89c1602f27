package com.sybelio.library.oralcommunication.customview.video;

import android.view.View;

class HidePlayButtonTask implements Runnable {
    final OralSimpleVideoPlayerView.HideTimerTask owner;

    HidePlayButtonTask(OralSimpleVideoPlayerView.HideTimerTask hideTimerTask) {
        super();
        this.owner = hideTimerTask;
    }

    @Override
    public void run() {
        // INVISIBLE, not GONE, so the button keeps its layout space.
        this.owner.getPlayerView().startButton.setVisibility(View.INVISIBLE);
    }
}
