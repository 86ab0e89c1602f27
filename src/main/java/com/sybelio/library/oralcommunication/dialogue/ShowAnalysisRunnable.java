/*
 * Plays the holder's example sentence audio; bindData posts it 1000 ms after opening the example
 * panel.
 */
package com.sybelio.library.oralcommunication.dialogue;

class ShowAnalysisRunnable implements Runnable {
    final SecondDialogueHolder holder;

    ShowAnalysisRunnable(SecondDialogueHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.voiceView.playAudio();
    }
}
