/*
 * Sets the example panel to GONE once its fade-out ends; initCollapseAlpha attaches it to
 * collapseFade, so the panel stays on screen while it fades instead of vanishing at the start.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.view.View;
import android.view.animation.Animation;

class HideExampleAnimationListener implements Animation.AnimationListener {
    final SecondDialogueHolder holder;

    HideExampleAnimationListener(SecondDialogueHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.rightShowLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
