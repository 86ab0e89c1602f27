/*
 * Makes one keyword in the left chat sentence tappable: a tap reports a statistics event, shows
 * the keyword's translation in a popup centered over the word, and may play the keyword audio.
 * bindData creates one span per range from updateLeftHighlights; keyWordIndex indexes
 * holder.keyWordList, which that method fills in step with the range list, so index i matches
 * range i.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;

class LeftKeywordSpan extends ClickableSpan {
    final SecondDialogueHolder holder;
    final int startIndex;
    final int endIndex;
    final int keyWordIndex;

    LeftKeywordSpan(SecondDialogueHolder holder, int startIndex, int endIndex, int keyWordIndex) {
        this.holder = holder;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.keyWordIndex = keyWordIndex;
    }

    @Override
    public void onClick(View view) {
        int[] pos = holder.getCursorPosition(holder.chatTextView, startIndex);
        int[] posEnd = holder.getCursorPosition(holder.chatTextView, endIndex);
        // Midpoint between the x of the start and end characters, e.g. 40 and 90 give 40 + 50 / 2
        // = 65.
        int keyWordCenter = pos[0] + ((posEnd[0] - pos[0]) / 2);

        if (holder.keyWordList.get(keyWordIndex).text != null) {
            OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_conversation_practice_newwords_click",
                    OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, holder.dialog.sentence, holder.keyWordList.get(keyWordIndex).text);
        }

        holder.showPopup(holder.chatTextView, holder.keyWordList.get(keyWordIndex).trans, keyWordCenter, pos[1], false);
        // A transparent highlight color stops the text view tinting the span that
        // LinkMovementMethod selects on a tap.
        holder.chatTextView.setHighlightColor(holder.itemView.getContext().getResources().getColor(android.R.color.transparent));
        if (holder.keyWordList.get(keyWordIndex).audio_url != null) {
            // Plays only when neither the shared player nor the holder has audio going.
            if (AudioPlayManager.getInstance().getPlayingPaths().size() == 0 && !holder.isMusicPlaying()) {
                AudioPlayManager.getInstance().switchTo(holder.keyWordList.get(keyWordIndex).audio_url);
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
