// Stand-in for EaseUI's EaseChatFragment (com.hyphenate.easeui.ui), the chat kit's chat screen,
// working on the in-memory chat stand-in (EMClient): a title bar, the conversation's messages and
// an input menu to send text, a photo from the camera or the album, or a video. The app's
// subclass (EaseChatFragmentListener) sets message attributes, gives its own rows and handles
// clicks. The fields and send methods are public so that the subclass's helper classes reach them.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.ChatClickCallbackListener;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.util.List;

public class EaseChatFragment extends Fragment {

    public interface EaseChatFragmentListener {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        /**
         * @return true when handled
         */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /**
         * @return true when handled, false to let the fragment handle the item
         */
        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;
    protected static final int ITEM_TAKE_PICTURE = 1;
    protected static final int ITEM_PICTURE = 2;
    protected static final int ITEM_VIDEO = 12;

    public EaseTitleBar titleBar;
    public EaseChatMessageList messageList;
    public EaseChatInputMenu inputMenu;
    public ClipboardManager clipboard;
    public EMConversation conversation;
    public EMMessage contextMenuMessage;
    public int chatType;
    public String toChatGroupId;
    public ChatClickCallbackListener mChatClickCallbackListener;
    protected File cameraFile;
    private EaseChatFragmentListener chatFragmentListener;

    private final EMMessageListener conversationListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // This stub matches a message only by its recipient and refreshes once on the
                // first match, ignoring the rest. EaseUI also matches a one-to-one message by its
                // sender, marks each matched message read and raises a new-message notification
                // for the others.
                if (message.getTo() != null && message.getTo().equals(toChatGroupId) && messageList != null) {
                    messageList.refreshSelectLast();
                    return;
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatGroupId = args.getString(EaseConstant.EXTRA_USER_ID);
        initView();
        setUpView();
    }

    protected void initView() {
        View view = getView();
        titleBar = (EaseTitleBar) view.findViewById(R.id.title_bar);
        messageList = (EaseChatMessageList) view.findViewById(R.id.message_list);
        inputMenu = (EaseChatInputMenu) view.findViewById(R.id.input_menu);
        registerExtendMenuItem();
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }
        });
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    protected void registerExtendMenuItem() {
        EaseChatInputMenu.EaseChatExtendMenuItemClickListener listener = new EaseChatInputMenu.EaseChatExtendMenuItemClickListener() {
            @Override
            public void onClick(int itemId, View view) {
                if (chatFragmentListener != null && chatFragmentListener.onExtendMenuItemClick(itemId, view)) {
                    return;
                }
                if (itemId == ITEM_TAKE_PICTURE) {
                    selectPicFromCamera();
                } else if (itemId == ITEM_PICTURE) {
                    selectPicFromLocal();
                }
            }
        };
        inputMenu.registerExtendMenuItem("拍照", ITEM_TAKE_PICTURE, listener);
        inputMenu.registerExtendMenuItem("相册", ITEM_PICTURE, listener);
        inputMenu.registerExtendMenuItem("视频", ITEM_VIDEO, listener);
    }

    protected void setUpView() {
        titleBar.setTitle(toChatGroupId);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-to-one chat's right title button does nothing in this stub, while EaseUI
                // offers there to clear that conversation's history.
                if (chatType != EaseConstant.CHATTYPE_SINGLE && chatFragmentListener != null) {
                    chatFragmentListener.onEnterToChatDetails();
                }
            }
        });
        conversation = EMClient.getInstance().chatManager().getConversation(toChatGroupId, conversationType(), true);
        messageList.init(toChatGroupId, chatType,
                chatFragmentListener != null ? chatFragmentListener.onSetCustomChatRowProvider() : null);
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                // A row's button writes its label on the message before it reports the click.
                String buttonName = message.getStringAttribute(EaseConstant.KEY_MESSAGE_DEFINE_BTN_NAME, "");
                if (mChatClickCallbackListener != null && !buttonName.isEmpty()) {
                    mChatClickCallbackListener.onClickCallback(message, buttonName);
                }
                return chatFragmentListener != null && chatFragmentListener.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                contextMenuMessage = message;
                if (chatFragmentListener != null) {
                    chatFragmentListener.onMessageBubbleLongClick(message);
                }
            }
        });
    }

    public void setChatFragmentListener(EaseChatFragmentListener chatFragmentListener) {
        this.chatFragmentListener = chatFragmentListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (messageList != null && conversation != null) {
            messageList.refresh();
        }
        EMClient.getInstance().chatManager().addMessageListener(conversationListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(conversationListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (cameraFile != null && cameraFile.exists()) {
                sendImageMessage(cameraFile.getAbsolutePath());
            }
        } else if (requestCode == REQUEST_CODE_LOCAL && data != null && data.getData() != null) {
            String path = pathOf(data.getData());
            // An album image with no file path on the device is dropped silently in this stub,
            // where EaseUI shows a toast that the picture cannot be found.
            if (path != null) {
                sendImageMessage(path);
            }
        }
    }

    protected void selectPicFromCamera() {
        cameraFile = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis() + ".jpg");
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
    }

    protected void selectPicFromLocal() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                REQUEST_CODE_LOCAL);
    }

    public void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatGroupId));
    }

    /**
     * A text message that the app's rows draw by its ui type (KEY_MESSAGE_DEFINE_TYPE_UI).
     */
    public void sendTextMessageDefine(String uiType, String title, String content, String typeAction) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatGroupId);
        message.setAttribute(EaseConstant.KEY_MESSAGE_DEFINE_TYPE_UI, uiType);
        message.setAttribute(EaseConstant.KEY_MESSAGE_DEFINE_TITLE, title);
        message.setAttribute(EaseConstant.KEY_MESSAGE_DEFINE_TYPE_ACTION, typeAction);
        sendMessage(message);
    }

    public void sendImageMessage(String imagePath) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatGroupId));
    }

    public void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatGroupId));
    }

    public void sendMessage(EMMessage message) {
        if (chatFragmentListener != null) {
            chatFragmentListener.onSetMessageAttributes(message);
        }
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }

    private EMConversation.EMConversationType conversationType() {
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        }
        return chatType == EaseConstant.CHATTYPE_CHATROOM ? EMConversation.EMConversationType.ChatRoom
                : EMConversation.EMConversationType.Chat;
    }

    /**
     * @return null when the picked image has no file on this device
     */
    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getActivity().getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
