/*
 * Listener on the avatar's move animation in InteractiveThemeSecondActivity. Only onAnimationEnd
 * is overridden, so an animation that is cancelled also reaches showTopics, because Animator
 * reports the end after a cancel.
 */
package com.sybelio.library.oralcommunication.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the avatar has moved into place, the topics and the role's introduction fade in.
 */
class ShowTopicsAnimatorListener extends AnimatorListenerAdapter {

    final InteractiveThemeSecondActivity activity;

    ShowTopicsAnimatorListener(InteractiveThemeSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.showTopics();
    }
}
