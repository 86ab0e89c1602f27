/*
 * Shows the owner's translation while a finger is pressed and hides it when the gesture ends,
 * giving a press-and-hold reveal.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.view.MotionEvent;
import android.view.View;

class TranslateTouchListener implements View.OnTouchListener {
    final DialogueChatView owner;

        TranslateTouchListener(DialogueChatView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Cancel also hides, so the translation never
        // stays shown.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.owner.showTranslation();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.owner.hideTranslation();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.owner.hideTranslation();
        }
        // Returning true consumes the whole gesture, which the view needs in order to receive the
        // later UP or CANCEL events.
        return true;
    }
}
