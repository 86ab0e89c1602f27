/*
 * A clickable span over one keyword in an example sentence. A click shows the keyword's
 * translation in a popup at the word and may play the keyword's audio. itemIndex selects the entry
 * in highlightedKeyWords, and start and end are character offsets in the sentence text.
 */
package com.sybelio.library.oralcommunication.customview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sybelio.library.audioplayer1.AudioPlayManager;

class WordClickSpan extends ClickableSpan {
    final ExampleSentenceView sentenceView;
    final int startIndex;
    final int endIndex;
    final int itemIndex;

    WordClickSpan(ExampleSentenceView view, int start, int end, int index) {
        this.sentenceView = view;
        this.startIndex = start;
        this.endIndex = end;
        this.itemIndex = index;
    }

    @Override
    public void onClick(View widget) {
        int[] first = sentenceView.getOffsetLocation(sentenceView.sentenceView, startIndex);
        int[] second = sentenceView.getOffsetLocation(sentenceView.sentenceView, endIndex);

        // The popup's x is the midpoint of the two offsets: for x values 100 and 180 it is 100 +
        // 80 / 2 = 140. The y comes from the start offset.
        int xPos = first[0] + (second[0] - first[0]) / 2;

        sentenceView.showPopup(sentenceView.sentenceView, sentenceView.highlightedKeyWords.get(itemIndex).trans, xPos,first[1]);
        // A transparent highlight hides the background the TextView draws behind a pressed span.
        sentenceView.sentenceView.setHighlightColor(sentenceView.getContext().getResources().getColor(android.R.color.transparent));

        // Audio plays only when the keyword has a URL and nothing else is playing.
        if(sentenceView.highlightedKeyWords.get(itemIndex).audioUrl!= null&&AudioPlayManager.getInstance().getPlayingPaths().size() == 0){
            AudioPlayManager.getInstance().switchTo(sentenceView.highlightedKeyWords.get(itemIndex).audioUrl);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Opaque dark grey text with no underline replaces the default link colour and underline
        // of ClickableSpan.
        ds.setColor(0xFF4B4B4B);
        ds.setUnderlineText(false);
    }
}
