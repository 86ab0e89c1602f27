/*
 * Shows the rating bar and slides it in from the right with ratingSlideIn; bindData posts it 700
 * ms after binding when dialog.isShowRatingBar is set.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.view.View;

class ShowRatingBarRunnable implements Runnable {
    final SecondDialogueHolder holder;

    ShowRatingBarRunnable(SecondDialogueHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.ratingBar.setVisibility(View.VISIBLE);
        holder.ratingBar.startAnimation(holder.ratingSlideIn);
    }
}
