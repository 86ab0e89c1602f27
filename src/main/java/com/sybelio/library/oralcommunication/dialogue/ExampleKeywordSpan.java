/*
 * Makes one keyword inside the example sentence tappable: a tap shows that keyword's translation
 * in a popup over the word and may play the keyword's audio. bindData creates one span per matched
 * range, and keyWordIndex points into holder.exKeyWordList, which updateRightHighlights fills in
 * the same order as the ranges.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sybelio.library.audioplayer1.AudioPlayManager;

class ExampleKeywordSpan extends ClickableSpan {
    final SecondDialogueHolder holder;
    final int startIndex;
    final int endIndex;
    final int keyWordIndex;

    ExampleKeywordSpan(SecondDialogueHolder holder, int startIndex, int endIndex, int keyWordIndex) {
        this.holder = holder;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.keyWordIndex = keyWordIndex;
    }

    @Override
    public void onClick(View view) {
        int[] pos = holder.getCursorPosition(holder.englishTextView, startIndex);
        int[] posEnd = holder.getCursorPosition(holder.englishTextView, endIndex);
        // Horizontal midpoint of the word, e.g. a start x of 100 and an end x of 161 give 100 + 61
        // / 2 = 130 with integer division.
        int keyWordCenter = pos[0] + ((posEnd[0] - pos[0]) / 2);
        holder.showPopup(holder.englishTextView, holder.exKeyWordList.get(keyWordIndex).trans, keyWordCenter, pos[1], false);
        holder.englishTextView.setHighlightColor(holder.itemView.getContext().getResources().getColor(android.R.color.transparent));
        if (holder.exKeyWordList.get(keyWordIndex).audio_url != null) {
            // Audio is switched only when the shared player has no playing paths and the holder
            // reports no music, so a tap does not cut into sound already playing.
            if (AudioPlayManager.getInstance().getPlayingPaths().size() == 0 && !holder.isMusicPlaying()) {
                AudioPlayManager.getInstance().switchTo(holder.exKeyWordList.get(keyWordIndex).audio_url);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#FF4B4B4B"));
        ds.setUnderlineText(false);
    }
}
