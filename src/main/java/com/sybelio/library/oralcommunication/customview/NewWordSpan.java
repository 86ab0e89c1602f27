/*
 * Clickable span over one key word in a DialogueBubbleView's text. A click shows the word's
 * translation in a popup centred over the word, plays the word's audio if nothing is playing, and
 * logs the click. The span keeps the word's character offsets and its index into the bubble's
 * matchedKeyWords, so that list must still hold the word at wordIndex when it is clicked.
 */
package com.sybelio.library.oralcommunication.customview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;

class NewWordSpan extends ClickableSpan {
    final int startOffset;
    final int endOffset;
    final int wordIndex;
    final DialogueBubbleView bubble;

    NewWordSpan(DialogueBubbleView bubble, int startOffset, int endOffset, int wordIndex) {
        this.bubble = bubble;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.wordIndex = wordIndex;
    }

    @Override
    public void onClick(View view) {
        int[] beginningCoords = bubble.getOffsetCoords(bubble.dialogueTextView, startOffset);
        int[] endCoords = bubble.getOffsetCoords(bubble.dialogueTextView, endOffset);
        // popX is the horizontal midpoint between the start and end offsets; for example, x 100
        // and x 160 give 100 + 60/2 = 130. The popup's y is taken from the start offset.
        int popX = beginningCoords[0] + (endCoords[0] - beginningCoords[0]) / 2;
        bubble.showPopup(bubble.dialogueTextView, bubble.matchedKeyWords.get(wordIndex).trans, popX, beginningCoords[1]);
        // A transparent highlight colour stops the TextView from painting its pressed highlight
        // over the tapped span.
        bubble.dialogueTextView.setHighlightColor(bubble.getContext().getResources().getColor(android.R.color.transparent));
        // Audio is switched only when the player reports no playing paths, so a tap does not cut
        // into audio that is already playing.
        if (bubble.matchedKeyWords.get(wordIndex).audioUrl != null && AudioPlayManager.getInstance().getPlayingPaths().size() == 0) {
            AudioPlayManager.getInstance().switchTo(bubble.matchedKeyWords.get(wordIndex).audioUrl);
        }
        OralDialogUtils.sendStatistics("m_cm7nIMez"
                , "OC_reading_practice_content_newwords_click"
                , OralSession.getInstance().getSessionId()
                , OralSession.getInstance().getCurrentStone().stone_id
                , bubble.text
                , bubble.matchedKeyWords.get(wordIndex).text);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Uses a fixed opaque dark grey with no underline, which replaces the link colour and
        // underline that the superclass sets.
        ds.setColor(0xFF4B4B4B);
        ds.setUnderlineText(false);
    }
}
