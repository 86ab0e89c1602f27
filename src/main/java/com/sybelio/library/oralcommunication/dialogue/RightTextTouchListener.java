/*
 * Shows the example sentence's translation while the translate view is pressed, and puts the
 * original back on release or cancel.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.view.MotionEvent;
import android.view.View;

class RightTextTouchListener implements View.OnTouchListener {
    final SecondDialogueHolder holder;

    RightTextTouchListener(SecondDialogueHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            holder.showTranslation();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            holder.restoreSentence();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            holder.restoreSentence();
        }
        // Returning false leaves the view's own touch handling in place; ACTION_UP reaches here
        // only if that handling consumes the down event.
        return false;
    }
}
