// Stand-in for EaseUI's EaseChatRowFile (com.hyphenate.easeui.widget.chatrow): the base of the
// rows of messages that carry a file; such a row is redrawn through the list when its file's
// state changes.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Abstract here; EaseUI's file row itself draws a file message's name and size.
 */
public abstract class EaseChatRowFile extends EaseChatRow {

    public EaseChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }
}
