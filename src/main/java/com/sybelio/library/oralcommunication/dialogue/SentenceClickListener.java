/*
 * Forwards any click on the attached view to the sentence view's sound view, which replays that
 * sentence's audio.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.view.View;

class SentenceClickListener implements View.OnClickListener {
    final SentenceView sentenceView;

        SentenceClickListener(SentenceView sentenceView) {
        this.sentenceView = sentenceView;
    }

    @Override
    public void onClick(View v) {

        this.sentenceView.soundView.playAudio();

    }
}
