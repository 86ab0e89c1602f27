/*
 * Makes one keyword inside a dialogue sentence clickable. A click places a translation popup
 * centred between the cursor positions of the keyword's start and end offsets, records a
 * statistics event, and plays the word's audio when nothing else is playing. The span reads the
 * owning chat view's sentence text, keyword list and dialogue, and picks its entry from that list
 * by wordIndex.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;

class KeywordSpan extends ClickableSpan {

    final DialogueChatView       owner;
    final      int      startIndex;
    final      int      endIndex;
    final      int      wordIndex;

    KeywordSpan(DialogueChatView owner, int startIndex, int endIndex, int wordIndex) {
        super();
        this.owner = owner;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.wordIndex = wordIndex;
    }

    @Override
    public void onClick(View widget) {

        int[] start = owner.getCursorPosition(owner.sentenceText, startIndex);
        int[] end = owner.getCursorPosition(owner.sentenceText, endIndex);
        // The popup's x is the midpoint of the two cursor x positions: a start x of 100 and an end
        // x of 160 give 130. Its y comes from the start position.
        int popupX = start[0] + (end[0] - start[0]) / 2;
        // The size check only guards against an empty list, so wordIndex must still be a valid
        // index into keyWords.
        if (owner.dialogue != null && owner.keyWords != null && owner.keyWords.size() > 0 && owner.keyWords.get(wordIndex).trans != null) {
            owner.showPopup(owner.sentenceText, owner.keyWords.get(wordIndex).trans, popupX, start[1], false);
            if (owner.dialogue.sentence != null && owner.keyWords.get(wordIndex).text != null) {

                OralDialogUtils.sendStatistics(
                        "m_cm7nIMez",
                        "OC_conversation_target_newwords_click",
                        OralSession.getInstance().getSessionId(),
                        OralSession.getInstance().getCurrentStone().stone_id,
                        owner.dialogue.sentence, owner.keyWords.get(wordIndex).text);
            }
        }
        // A transparent highlight colour keeps the tapped text from showing a highlight colour.
        owner.sentenceText.setHighlightColor(owner.itemView.getContext().getResources().getColor(android.R.color.transparent));

        // Audio starts only when the player reports no playing paths and the owner reports no
        // music playing, so a tap does not interrupt other sound.
        if (owner.keyWords.get(wordIndex).audio_url != null && AudioPlayManager.getInstance().getPlayingPaths().size() == 0 && !owner.isMusicPlaying()) {

            AudioPlayManager.getInstance().switchTo(owner.keyWords.get(wordIndex).audio_url);
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#FF4B4B4B"));//设置文字颜色
        ds.setUnderlineText(false);//去除下划线
    }
}
