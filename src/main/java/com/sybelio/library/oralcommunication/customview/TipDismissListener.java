/*
 * Runs when the tips popup closes. It stops and rewinds the tips frame animation, closes the
 * bubble popup and sends a statistics event named after the current stone type. All the state it
 * uses is read from the InteractiveBottomBar and the OralSession singleton.
 */
package com.sybelio.library.oralcommunication.customview;

import android.graphics.drawable.AnimationDrawable;
import android.widget.PopupWindow;

import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.utils.StringUtils;

/**
 * 关闭提示弹窗的监听
 */

class TipDismissListener implements  PopupWindow.OnDismissListener {
    final InteractiveBottomBar bottomBar;

    TipDismissListener(InteractiveBottomBar bar) {
        this.bottomBar = bar;
    }

    @Override
    public void onDismiss() {
        //停止帧动画
        if(bottomBar.tipsImage != null && bottomBar.tipsImage.getDrawable() != null && bottomBar.tipsImage.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) bottomBar.tipsImage.getDrawable()).stop();
            ((AnimationDrawable) bottomBar.tipsImage.getDrawable()).selectDrawable(0);
            // onTipsDismiss is called only when the tips image holds an AnimationDrawable, after
            // that animation has been stopped and rewound to frame 0. With any other drawable, the
            // bottom bar listener is not notified.
            if(bottomBar.bottomBarListener != null) {
                bottomBar.bottomBarListener.onTipsDismiss();
            }
        }
        //关闭popup
        if(bottomBar.bubblePopup != null) {
            // The bubble popup is closed whenever it exists, whatever drawable the tips image
            // holds.
            bottomBar.bubblePopup.dismissPopup();
        }

        // Only the three interactive stone types send an event, each with its own event name plus
        // the session id, stone id and tip text. Any other stone type sends nothing.
        if (StringUtils.equals(OralSession.getInstance().getCurrentStone().stone_type, "INTERACTIVE_CONVERSATION")) {
            //学习环节-对个气泡弹窗点击上报
            OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_conversation_practice_tips_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, bottomBar.tipText, "显示提示弹窗");
        } else if (StringUtils.equals(OralSession.getInstance().getCurrentStone().stone_type, "INTERACTIVE_PICTURE_BOOK")) {
            //绘本-tips点击上报
            OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_reading_practice_tips_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, bottomBar.tipText, "显示提示弹窗");
        } else if (StringUtils.equals(OralSession.getInstance().getCurrentStone().stone_type, "INTERACTIVE_VIDEO")) {
            //视频-tips点击上报
            OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_video_practice_tips_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, bottomBar.tipText, "显示提示弹窗");
        }
    }
}
