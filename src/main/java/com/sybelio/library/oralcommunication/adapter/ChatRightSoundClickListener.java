/*
 * Forwards a click on a right-side bubble's sound icon to the adapter's item listener, along with
 * the holder this listener was created for.
 */
package com.sybelio.library.oralcommunication.adapter;

import android.view.View;

import com.sybelio.library.oralcommunication.dialogue.DialogueChatView;

class ChatRightSoundClickListener implements View.OnClickListener{

    InteractiveDialogueAdapter owner;
    DialogueChatView holder;

    ChatRightSoundClickListener(InteractiveDialogueAdapter owner,DialogueChatView holder){
        this.owner = owner;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {

        // Reads the listener at click time, so it must be set on the adapter before the first tap.
        owner.listener.onItemClick(v,holder);

    }
}
