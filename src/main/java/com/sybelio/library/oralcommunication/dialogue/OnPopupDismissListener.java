/*
 * Popup dismiss callback that hides the status bar again and applies the change, when the holder's
 * activity has a bar helper.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.widget.PopupWindow;

import com.sybelio.library.oralcommunication.customview.bar.BarHideMode;
import com.sybelio.library.oralcommunication.ui.OralMVPActivity;

class OnPopupDismissListener implements PopupWindow.OnDismissListener {
    final ChatViewHolder holder;

    OnPopupDismissListener(ChatViewHolder chatViewHolder) {
        holder = chatViewHolder;
    }

    public void onDismiss() {
        // The context is cast to OralMVPActivity, so the holder must have been created with that
        // activity as its context.
        if (((OralMVPActivity) holder.itemView.getContext()).helper != null)
            ((OralMVPActivity) holder.itemView.getContext()).helper
                    .hideBar(BarHideMode.FLAG_HIDE_STATUS_BAR)
                    .apply();
    }
}
