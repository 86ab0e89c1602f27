/*
 * Touch listener that sends a statistics event for the my-voice control, with the session id and
 * current stone id, when a touch begins.
 */
package com.sybelio.library.oralcommunication.customview;

import android.view.MotionEvent;
import android.view.View;

import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;

class MyVoiceTouchListener implements View.OnTouchListener {
    final MyAnswerView answerView;

    MyVoiceTouchListener(MyAnswerView view) {
        this.answerView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_DOWN is reported, so each press sends one event rather than one per move.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_reading_practice_myvoice_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id);
        }

        // Returning false leaves the event unconsumed, so the view's own click and touch handling
        // still runs.
        return false;
    }
}
