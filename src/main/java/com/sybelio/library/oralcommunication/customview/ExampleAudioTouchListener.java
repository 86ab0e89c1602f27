/*
 * Reports an analytics event on the first press of an ExampleSentenceView's example audio control,
 * tagged with the current session id, the current stone id and the sentence text.
 */
package com.sybelio.library.oralcommunication.customview;

import android.view.MotionEvent;
import android.view.View;

import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;

class ExampleAudioTouchListener implements View.OnTouchListener {
    final ExampleSentenceView sentence;

    ExampleAudioTouchListener(ExampleSentenceView exampleSentenceView) {
        sentence = exampleSentenceView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            OralDialogUtils.sendStatistics("m_cm7nIMez"
                    , "OC_reading_practice_exampleaudio_click"
                    , OralSession.getInstance().getSessionId()
                    , OralSession.getInstance().getCurrentStone().stone_id
                    , sentence.sentence);
        }
        // Returning false leaves the touch unconsumed, so the view's own click or audio handling
        // still runs after the statistic is sent.
        return false;
    }
}
