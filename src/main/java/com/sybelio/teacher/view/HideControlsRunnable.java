/*
 * Hides the player view's bottom bar, top bar and start button as INVISIBLE, which, unlike GONE,
 * keeps their space in the layout.
 */
package com.sybelio.teacher.view;

import android.view.View;

class HideControlsRunnable implements Runnable {

    final TeacherVideoPlayerView.ControlsHideTask owner;

    HideControlsRunnable(TeacherVideoPlayerView.ControlsHideTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.playerView.bottomContainer.setVisibility(View.INVISIBLE);
        owner.playerView.topContainer.setVisibility(View.INVISIBLE);
        owner.playerView.startButton.setVisibility(View.INVISIBLE);
    }
}
