/*
 * Swaps the left sentence for its translation while the translate control is pressed, and restores
 * it on release or cancel.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.view.MotionEvent;
import android.view.View;

class LeftTextTouchListener implements View.OnTouchListener {
    final SecondDialogueHolder holder;

    LeftTextTouchListener(SecondDialogueHolder holder) {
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
        // Consuming every event keeps the gesture routed here, so the ACTION_UP or ACTION_CANCEL
        // that restores the sentence is delivered.
        return true;
    }
}
