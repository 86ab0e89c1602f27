// Stand-in for Hyphenate's EMChatManager (com.hyphenate.chat): an in-memory chat service with no
// server. A sent message is stored in its conversation, its status callback is told the result,
// and it is handed to every registered EMMessageListener, as the server hands a message to the
// conversation's members. Files never leave this device, so a message whose file is missing fails
// and a thumbnail can only come from the local image.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    /** The error code the service gives for a file it cannot find. */
    static final int FILE_NOT_FOUND = 401;

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public EMConversation getConversation(String id, EMConversation.EMConversationType type,
            boolean createIfNotExists) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null && createIfNotExists) {
                conversation = new EMConversation(id, type);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sending, the status callback and delivery to the listeners all run at once on the caller's
     * thread, unlike Hyphenate, where sendMessage returns at once and the callback comes later
     * from the SDK's own thread.
     */
    public void sendMessage(EMMessage message) {
        message.status = EMMessage.Status.INPROGRESS;
        getConversation(message.getTo(), conversationType(message.getChatType()), true).appendMessage(message);
        EMCallBack callback = message.statusCallback;
        if (message.getBody() instanceof EMFileMessageBody) {
            String path = ((EMFileMessageBody) message.getBody()).getLocalUrl();
            if (path == null || !new File(path).isFile()) {
                message.status = EMMessage.Status.FAIL;
                if (callback != null) {
                    callback.onError(FILE_NOT_FOUND, "file not found: " + path);
                }
                return;
            }
            if (callback != null) {
                callback.onProgress(100, "");
            }
        }
        message.status = EMMessage.Status.SUCCESS;
        if (callback != null) {
            callback.onSuccess();
        }
        List<EMMessage> delivered = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(delivered);
        }
    }

    /**
     * Stores the message in place of the stored one with the same id.
     *
     * @return false when no conversation holds a message with that id
     */
    public boolean updateMessage(EMMessage message) {
        EMConversation conversation = getConversation(message.getTo(), conversationType(message.getChatType()), false);
        return conversation != null && conversation.replaceMessage(message);
    }

    /**
     * There is no server to download from: the thumbnail of an image is the image itself when it
     * is on this device, else the download fails. The message's status callback gets the result.
     */
    public void downloadThumbnail(EMMessage message) {
        if (!(message.getBody() instanceof EMImageMessageBody)) {
            return;
        }
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        EMCallBack callback = message.statusCallback;
        body.thumbnailStatus = EMFileMessageBody.EMDownloadStatus.DOWNLOADING;
        String path = body.getLocalUrl();
        if (path != null && new File(path).isFile()) {
            body.thumbnailPath = path;
            body.thumbnailStatus = EMFileMessageBody.EMDownloadStatus.SUCCESSED;
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            body.thumbnailStatus = EMFileMessageBody.EMDownloadStatus.FAILED;
            if (callback != null) {
                callback.onError(FILE_NOT_FOUND, "thumbnail not found: " + path);
            }
        }
    }

    EMMessage getMessage(String msgId) {
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                EMMessage message = conversation.getMessage(msgId);
                if (message != null) {
                    return message;
                }
            }
        }
        return null;
    }

    private static EMConversation.EMConversationType conversationType(EMMessage.ChatType chatType) {
        switch (chatType) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }
}
