/*
 * Sends a statistics event each time a finger first touches the bubble's audio control. The event
 * carries the session id, the current stone id and the bubble's text, and the touch is not taken
 * over.
 */
package com.sybelio.library.oralcommunication.customview;

import android.view.MotionEvent;
import android.view.View;

import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;

class DialogueAudioTouchListener implements View.OnTouchListener {
    final DialogueBubbleView bubbleView;

    DialogueAudioTouchListener(DialogueBubbleView dialogueBubbleView) {
        this.bubbleView = dialogueBubbleView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_reading_practice_content_audio_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, this.bubbleView.text);
        }
        // Returning false passes every event on to the view's own touch handling, so its normal
        // press and click behaviour still runs.
        return false;
    }
}
