/*
 * Click listener for an unsorted hot spot. It opens the popup once, may play the spot's audio, and
 * reports the click.
 */
package com.sybelio.library.oralcommunication.customview;

import android.view.View;

import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.utils.StringUtils;

class UnsortedHotSpotClickListener implements View.OnClickListener {
    final UnsortedHotSpot hotSpot;

    UnsortedHotSpotClickListener(UnsortedHotSpot spot) {
        this.hotSpot = spot;
    }

    @Override
    public void onClick(View v) {
        // The clicked flag blocks repeat clicks while the popup is open; the dismiss listener and
        // the dismiss task clear it again.
        if (!hotSpot.clicked) {
            hotSpot.clicked = true;
            // secondaryText is played only when it is not empty and no audio is playing, so a clip
            // that is already running is not interrupted.
            if(AudioPlayManager.getInstance().getPlayingPaths().size() == 0 && !StringUtils.isEmpty(hotSpot.secondaryText)){
                AudioPlayManager.getInstance().switchTo(hotSpot.secondaryText);
            }
            hotSpot.showPopup();
            // The current level is sent as a string.
            OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_reading_practice_hotspot_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, hotSpot.popupText , OralSession.getInstance().getCurrentLevel()+"");

        }
    }
}
