/*
 * Click handler that plays the first word's audio through the holder's first sound view,
 * soundView.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.view.View;

class FirstAudioClickListener implements View.OnClickListener {
    final WordListViewHolder holder;

    FirstAudioClickListener(WordListViewHolder wordListViewHolder) {
        holder = wordListViewHolder;
    }

    public void onClick(View v) {
        holder.soundView.playAudio();
    }
}
