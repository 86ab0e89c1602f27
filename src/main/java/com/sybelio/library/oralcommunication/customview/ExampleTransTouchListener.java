/*
 * Swaps an example sentence for its translation while the translate button is held down. On press
 * it shows the down icon, replaces the sentence view's text with the translation and logs a
 * statistic. On release or cancel it restores the up icon and redraws the original sentence
 * through renderSentence.
 */
package com.sybelio.library.oralcommunication.customview;

import android.view.MotionEvent;
import android.view.View;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;

class ExampleTransTouchListener implements View.OnTouchListener {
    final ExampleSentenceView sentence;

    ExampleTransTouchListener(ExampleSentenceView exampleSentenceView) {
        sentence = exampleSentenceView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            sentence.translateButton.setImageResource(R.drawable.character_down);
            sentence.sentenceView.clearLines();
            sentence.sentenceView.setText(sentence.translation);
            sentence.sentenceView.requestLayout();
            OralDialogUtils.sendStatistics("m_cm7nIMez"
                    , "OC_reading_practice_exampletrans_click"
                    , OralSession.getInstance().getSessionId()
                    , OralSession.getInstance().getCurrentStone().stone_id
                    , sentence.sentence);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // ACTION_CANCEL is handled like a release, so the view does not stay on the
            // translation when the gesture is taken away, for example by a scrolling parent.
            sentence.translateButton.setImageResource(R.drawable.character_up);
            sentence.renderSentence();
            sentence.sentenceView.requestLayout();
        }
        // Consuming every event, ACTION_DOWN included, is what makes the later UP or CANCEL of the
        // same gesture reach this listener; returning false would leave the translation showing.
        return true;
    }
}
