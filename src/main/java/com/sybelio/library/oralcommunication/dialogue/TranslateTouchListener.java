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
        // 0, 1 and 3 are ACTION_DOWN, UP and CANCEL. Cancel also hides, so the translation never
        // stays shown.
        if (event.getAction() == 0) {
            this.owner.showTranslation();
        } else if (event.getAction() == 1) {
            this.owner.hideTranslation();
        } else if (event.getAction() == 3) {
            this.owner.hideTranslation();
        }
        return true;
    }
}
