/*
 * Clears the open group's chat history. It gets or creates the group conversation, removes each
 * message by id, clears the conversation, then posts bus event 5008 and shows a toast.
 */
package com.sybelio.teacher.module.chat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.sybelio.event.EventBus;
import com.sybelio.teacher.view.MessageToast;

import java.util.ArrayList;
import java.util.List;

// 确认清空本群聊天记录
class ClearChatConfirmListener implements com.sybelio.library.dialog.AlertDialogFactory.OnButtonClickListener {
	final GroupListActivity activity;

	ClearChatConfirmListener(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		// The last argument asks the chat manager to create the conversation when it is missing.
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(activity.groupId,
				EMConversation.EMConversationType.GroupChat, true);
		// Walks a copy so removing messages cannot change the list being iterated.
		List<EMMessage> messages = new ArrayList<EMMessage>(conversation.getAllMessages());
		for (EMMessage message : messages) {
			conversation.removeMessage(message.getMsgId());
		}
		conversation.clearAllMessages();
		// Posted only after both the per-message removal and clearAllMessages have run.
		EventBus.post(new EventBus.BusEvent(5008));
		MessageToast.makeText("聊天记录已清空").show();
	}
}
