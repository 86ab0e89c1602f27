/*
 * Click handler that plays the second word's audio through the holder's second sound view,
 * soundView2.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.view.View;

class SecondAudioClickListener implements View.OnClickListener {
    final WordListViewHolder holder;

    SecondAudioClickListener(WordListViewHolder wordListViewHolder) {
        holder = wordListViewHolder;
    }

    public void onClick(View v) {
        holder.soundView2.playAudio();
    }
}
