/*
 * Hides a holder's showLayout once an animation ends, reading the field through the holder it was
 * built with; the start and repeat callbacks do nothing.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the collapse scale of the left translation layout, showLayout.
 */
class HideTranslationAnimationListener implements Animation.AnimationListener {
    final SecondDialogueHolder holder;

    /**
     * The same holder is used for every end callback, so showLayout must be bound by the time the
     * animation finishes.
     */
    HideTranslationAnimationListener(SecondDialogueHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides the layout only after the shrink ends, so the animation stays visible.
        holder.showLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
