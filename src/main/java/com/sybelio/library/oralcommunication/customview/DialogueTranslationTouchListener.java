/*
 * Shows a bubble's translation only while the translate button is held down. Pressing swaps the
 * button image, clears the text view's lines and puts the translation in the text view. Releasing
 * or cancelling restores the image and calls layoutText on the bubble. Each press also sends a
 * statistics event.
 */
package com.sybelio.library.oralcommunication.customview;

import android.view.MotionEvent;
import android.view.View;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;

class DialogueTranslationTouchListener implements View.OnTouchListener {
    final DialogueBubbleView bubbleView;

    DialogueTranslationTouchListener(DialogueBubbleView dialogueBubbleView) {
        this.bubbleView = dialogueBubbleView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // ACTION_CANCEL is handled like ACTION_UP, so a touch taken over by a parent still
        // restores the original text.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.bubbleView.translateButton.setImageResource(R.drawable.character_down);
                this.bubbleView.dialogueTextView.clearLines();
                this.bubbleView.dialogueTextView.setText(this.bubbleView.translation);
                OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_reading_practice_content_translation_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, this.bubbleView.text);
                break;
            case MotionEvent.ACTION_UP:
                this.bubbleView.translateButton.setImageResource(R.drawable.character_up);
                this.bubbleView.layoutText();
                break;
            case MotionEvent.ACTION_CANCEL:
                this.bubbleView.translateButton.setImageResource(R.drawable.character_up);
                this.bubbleView.layoutText();
                break;
        }
        // Returning true consumes each event, so the view's own touch handling never runs and this
        // listener alone drives the press and release cycle.
        return true;
    }
}
