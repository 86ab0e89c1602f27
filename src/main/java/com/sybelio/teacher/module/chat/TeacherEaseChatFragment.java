/*
 * Runs a teacher group chat on top of the EaseUI chat fragment, and the fragment acts as its own
 * chat-fragment listener. Taps on message bubbles lead to web pages or a like request, chosen by
 * string attributes carried in each message. Activity results become copy, delete, statistics or
 * video-send actions. A tapped share message is kept in pendingMessage, and when event 5003
 * arrives on the event bus that message is marked as praised, saved, and followed by a hint
 * message. Static helpers build and send notify and remind group messages without needing a
 * fragment instance.
 */
package com.sybelio.teacher.module.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImageDefine;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.PathUtil;
import com.sybelio.event.EventBus;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.PraiseRequest;
import com.sybelio.teacher.api.RequestSender;
import com.sybelio.teacher.bean.ChatNotifyInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;

public class TeacherEaseChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentListener, EventBus.BusListener {

    private static final int REQUEST_CONTEXT_MENU = 14;

    private static final int REQUEST_IMAGE_PICK = 12;

    private static final int REQUEST_VIDEO_PICK = 15;

    private static final int REQUEST_CODE_RESERVED_11 = 11;

    private static final int MENU_ITEM_RESERVED = 11;

    boolean isFlagged = false;

    private boolean isRobotMessage;

    /**
     * Last message whose detail page was opened from a share or recommend tap. It is read and
     * updated when event 5003 arrives.
     */
    private EMMessage pendingMessage;

    private Dialog loadingDialog;

    /**
     * Shared by all instances. The static send helpers store each message here just before handing
     * it to the chat manager.
     */
    static EMMessage lastSentMessage = null;

    static int sequence = 0;

    EMMessageListener messageListener = new ChatMessageListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setUpView() {
        // Registered before super.setUpView() so the base setup already finds this fragment as its
        // listener.
        setChatFragmentListener(this);

        super.setUpView();
        titleBar.setLeftLayoutClickListener(new TitleBarLeftClickListener(this));
        titleBar.setRightLayoutClickListener(new TitleBarRightClickListener(this));

        titleBar.setLeftImageResource(R.drawable.titlebar_back);
        titleBar.setRightImageResource(R.drawable.chat_teader_member_selector);

        // event 5003 is handled in onEventReceived
        EventBus.addListener(5003, this);
    }

    @Override
    protected void initView() {
        super.initView();
        // inputMenu is set up by super.initView(), so the input listener and click callback can
        // only be replaced after that call. They override whatever the base installed.
        inputMenu.setChatInputMenuListener(new InputMenuListener(this));
        mChatClickCallbackListener = new ChatClickCallbackListener(this);
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
        // use the menu in base class
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes from ChatContextMenuActivity: 1 copies the text of contextMenuMessage,
        // assuming a text body, and 2 removes it from the conversation and redraws the list.
        // contextMenuMessage is the base-class field, not a value passed from
        // onMessageBubbleLongClick.
        if (requestCode == REQUEST_CONTEXT_MENU) {
            switch (resultCode) {
                case 1: // 复制消息
                    clipboard.setText(((EMTextMessageBody) contextMenuMessage.getBody()).getMessage());
                    break;
                case 2: // 删除消息
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    messageList.refresh();
                    break;

                default:
                    break;
            }
        }
        // Request codes 2 and 3 returning OK are only counted as picture sends for this group;
        // nothing else happens for them here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                case 3:
                    StatisticsHelper.logEvent("communi", "class_chat_pic", new String[]{toChatGroupId});
                    break;
                default:
                    break;
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Comes back from TeacherChatImageGridActivity, which onExtendMenuItemClick starts
                // with this code. The intent carries the video path and its duration under "dur",
                // which defaults to 0 when absent.
                case REQUEST_VIDEO_PICK:
                    if (data != null) {
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        // The thumbnail goes into the SDK image directory under "thvideo" plus
                        // currentTimeMillis, so repeated picks get distinct file names.
                        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            Bitmap bitmap = null;
                            // The JPEG is written and the stream closed before sendVideoMessage
                            // receives the thumbnail path. If no thumbnail can be made or writing
                            // fails, the exception is printed and no video message is sent.
                            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();

                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // The robot flag is added to outgoing messages only when it is set; otherwise the
        // attribute is left out rather than written as false.
        if (isRobotMessage) {
            message.setAttribute("em_robot_message", isRobotMessage);
        }
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new ChatRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {
        if (chatType == 2) {
            EMClient.getInstance().groupManager().getGroup(toChatGroupId);
        }
    }

    @Override
    public void onAvatarClick(String username) {
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // Dispatch runs first on yq_message_ui_type (type_share, type_notify) and then on
        // yq_message_type. Returning true tells the base fragment the tap was handled. Branches
        // that reach the final false leave the tap to the base handling.
        if (null != message) {
            String typeClick = message.getStringAttribute("yq_message_type", "");
            String uiTypeClick = message.getStringAttribute("yq_message_ui_type", "");
            String notifyUrl = message.getStringAttribute("yq_message_url", "");
            boolean isPraise = message.getBooleanAttribute("yq_message_is_praise", false);
            boolean extClick = message.getBooleanAttribute("yq_message_click_btn", false);
            boolean clickPraiseTag = message.getBooleanAttribute("yq_message_click_praise", false);
            String typeId = message.getStringAttribute("yq_message_type_id", "");
            // A share row with an empty yq_message_type uses yq_message_share_id instead of
            // yq_message_type_id. Example: a received message with click_praise true and is_praise
            // false sends a like, clears click_praise and returns true. Otherwise a non-empty url
            // opens the detail page with ease_mob_group_id appended and remembers the message for
            // event 5003.
            if (!StringUtils.isEmpty(uiTypeClick) && uiTypeClick.equals("type_share")) {
                typeId = message.getStringAttribute("yq_message_share_id", "");
                if (StringUtils.isEmpty(typeClick)) {
                    if (clickPraiseTag && !isPraise && message.direct() == EMMessage.Direct.RECEIVE) {
                        String actionKey = message.getStringAttribute("yq_message_type_action", "");
                        StatisticsHelper.logEvent("communi", "class_chat_share_like_click", new String[]{toChatGroupId});
                        likeSharedMessage(message, typeId, actionKey);
                        // Clearing the flag keeps a second tap from sending another like. No
                        // updateMessage call follows, so the change is only in memory here.
                        message.setAttribute("yq_message_click_praise", false);
                        return true;
                    }

                    if (!StringUtils.isEmpty(notifyUrl)) {
                        StatisticsHelper.logEvent("communi", "class_chat_share_detail_click", new String[]{toChatGroupId});
                        Intent getNotifyIntent = new Intent(getActivity(), ChatPublishNotifyActivity.class);
                        getNotifyIntent.putExtra("key_url", CommonUtils.buildUrlWithParam(notifyUrl, "ease_mob_group_id", toChatGroupId));
                        getNotifyIntent.putExtra("key_show_title", 0);
                        startActivity(getNotifyIntent);
                        pendingMessage = message;
                        return true;
                    }
                }
            } else if (!StringUtils.isEmpty(uiTypeClick) && uiTypeClick.equals("type_notify")) {
                // Notify rows react only when yq_message_type is empty. The url opens unchanged,
                // without the group id parameter and with title flag 8.
                if (StringUtils.isEmpty(typeClick)) {
                    if (!StringUtils.isEmpty(notifyUrl)) {
                        StatisticsHelper.logEvent("communi", "class_chat_notify_detail_click", new String[]{toChatGroupId});
                        Intent getNotifyIntent = new Intent(getActivity(), ChatPublishNotifyActivity.class);
                        getNotifyIntent.putExtra("key_url", notifyUrl);
                        getNotifyIntent.putExtra("key_show_title", 8);
                        startActivity(getNotifyIntent);
                        return true;
                    }
                }
            }
            // MESSAGE_SHARE always consumes the tap, even when neither a like nor a detail page
            // applies, for example when the url is empty.
            if (!StringUtils.isEmpty(typeClick) && typeClick.equals("MESSAGE_SHARE")) { // 点赞类型
                if (clickPraiseTag && !isPraise && message.direct() == EMMessage.Direct.RECEIVE) {
                    String actionKey = message.getStringAttribute("yq_message_type_action", "");
                    StatisticsHelper.logEvent("communi", "class_chat_share_like_click", new String[]{toChatGroupId});
                    likeSharedMessage(message, typeId, actionKey);
                    message.setAttribute("yq_message_click_praise", false);
                } else {
                    if (StringUtils.isEmpty(notifyUrl)) {
                    } else {
                        StatisticsHelper.logEvent("communi", "class_chat_share_detail_click", new String[]{toChatGroupId});
                        Intent getNotifyIntent = new Intent(getActivity(), ChatPublishNotifyActivity.class);
                        String notfiyUrl = CommonUtils.buildUrlWithParam(notifyUrl, "ease_mob_group_id", toChatGroupId);

                        getNotifyIntent.putExtra("key_show_title", 8);
                        getNotifyIntent.putExtra("key_url", notfiyUrl);
                        startActivity(getNotifyIntent);
                        pendingMessage = message;
                    }
                }
                return true;
            } else if (!StringUtils.isEmpty(typeClick) && typeClick.equals("MESSAGE_RECOMMEND_RADIO")) {
                // Opens the page and remembers the message, but does not return, so the method
                // ends with false.
                if (!StringUtils.isEmpty(notifyUrl)) {
                    StatisticsHelper.logEvent("communi", "class_chat_trecom_click", new String[]{toChatGroupId});
                    Intent getNotifyIntent = new Intent(getActivity(), ChatPublishNotifyActivity.class);
                    getNotifyIntent.putExtra("key_url", notifyUrl);
                    getNotifyIntent.putExtra("key_show_title", 0);
                    startActivity(getNotifyIntent);
                    pendingMessage = message;
                }
            } else if (!StringUtils.isEmpty(typeClick) && typeClick.equals("MESSAGE_NOTIFY")) {
                // Opens in ChatPublishNotifyActivity because isWebView is false, then falls
                // through to return false. Messages built by sendNotifyMessage have ui type
                // type_notify but a non-empty yq_message_type, so they skip the earlier
                // type_notify block and land here.
                handleNotifyAction(extClick, message.getStringAttribute("yq_message_ext_button_link", ""), notifyUrl, false);
                StatisticsHelper.logEvent("communi", "class_chat_notify_detail_click", new String[]{toChatGroupId});
            } else if (!StringUtils.isEmpty(typeClick) && typeClick.equals("MESSAGE_HOMEWORK")) {
                // Homework messages are consumed without any action.
                return true;
            } else if (!StringUtils.isEmpty(typeClick) && typeClick.equals("MESSAGE_COMMON")) {
                // Common messages open in TeacherCommonWebViewActivity. The image variant below
                // does the same but logs no statistic.
                handleNotifyAction(extClick, message.getStringAttribute("yq_message_ext_button_link", ""), notifyUrl, true);
                StatisticsHelper.logEvent("communi", "class_chat_common_click", new String[]{toChatGroupId});
                return true;
            } else if (!StringUtils.isEmpty(typeClick) && typeClick.equals("MESSAGE_COMMON_IMAGE")) {
                handleNotifyAction(extClick, message.getStringAttribute("yq_message_ext_button_link", ""), notifyUrl, true);
                return true;
            } else if (message.getType() == EMMessage.Type.TXT) {
                String txtClickUrl = message.getStringAttribute("yq_message_txt_click_url", "");
                if (!StringUtils.isEmpty(txtClickUrl)) {
                    Intent getNotifyIntent = new Intent(getActivity(), TeacherCommonWebViewActivity.class);
                    getNotifyIntent.putExtra("key_show_title", 0);
                    getNotifyIntent.putExtra("key_load_url", txtClickUrl);
                    startActivity(getNotifyIntent);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * extClick picks the button link over the message url. If the chosen value is empty nothing
     * opens, and there is no fallback to the other one.
     */
    private void handleNotifyAction(boolean extClick, String link, String url, boolean isWebView) {
        if (extClick) {
            if (!StringUtils.isEmpty(link)) {
                openPage(link, isWebView);
            }
        } else {
            if (!StringUtils.isEmpty(url)) {
                openPage(url, isWebView);
            }
        }
    }

    /**
     * The two page hosts take different extras: the web view reads key_load_url with title flag 0,
     * and the notify activity reads key_url with title flag 8. An empty url opens nothing.
     */
    public void openPage(String url, boolean isWebView) {
        if (!StringUtils.isEmpty(url)) {
            Intent getNotifyIntent;
            if (isWebView) {
                getNotifyIntent = new Intent(getActivity(), TeacherCommonWebViewActivity.class);
                getNotifyIntent.putExtra("key_show_title", 0);
                getNotifyIntent.putExtra("key_load_url", url);
            } else {
                getNotifyIntent = new Intent(getActivity(), ChatPublishNotifyActivity.class);
                getNotifyIntent.putExtra("key_show_title", 8);
                getNotifyIntent.putExtra("key_url", url);
            }

            startActivity(getNotifyIntent);
        }
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // The action the user chooses comes back as the result code under REQUEST_CONTEXT_MENU and
        // is applied in onActivityResult.
        startActivityForResult((new Intent(getActivity(), ChatContextMenuActivity.class)).putExtra("message", message),
                REQUEST_CONTEXT_MENU);
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Item id 12 starts the picker but asks for the result under code 15, so the pick is
        // handled by the video branch of onActivityResult. Other ids return false so the base
        // class handles them.
        switch (itemId) {
            case REQUEST_IMAGE_PICK:
                startActivityForResult((new Intent(getActivity(), TeacherChatImageGridActivity.class)), REQUEST_VIDEO_PICK);
                return true;
            default:
                break;
        }

        return false;
    }

    public void likeSharedMessage(EMMessage message, String typeId, String actionKey) {
        // The server reply is handled by ShareLikeCallback, which gets the action key and the
        // message the like was made from.
        RequestSender.send(new PraiseRequest(typeId, actionKey, toChatGroupId), new ShareLikeCallback(this, actionKey, message));
    }

    @Override
    public void onEventReceived(EventBus.BusEvent event) {
        if (event.code == 5002) {
            // 提醒
            if (event.data instanceof ChatNotifyInfo) {
                ChatNotifyInfo info = (ChatNotifyInfo) event.data;
            }
        } else if (event.code == 5003) {
            // Completes a like started from a detail page. The pending message is marked praised,
            // click_praise is cleared, and updateMessage stores the change. event.data is cast to
            // String and used as the hint title. pendingMessage is not reset, so it keeps pointing
            // at this message until another tap replaces it.
            if (null != pendingMessage) {
                pendingMessage.setAttribute("yq_message_is_praise", true);
                pendingMessage.setAttribute("yq_message_click_praise", false);
                EMClient.getInstance().chatManager().updateMessage(pendingMessage);
                String actionKey = pendingMessage.getStringAttribute("yq_message_type_action", "");
                // 发送信息提醒
                String title = (String) event.data;
                EaseUserUtils.getUserInfo(String.valueOf(TeacherInfoData.getInstance().getTeacherInfoItem().user_id));
                if (!StringUtils.isEmpty(actionKey) && actionKey.equals("HOMEWORK_SHARE")) {
                } else if (!StringUtils.isEmpty(actionKey) && actionKey.equals("VOICE_RECOMMEND")) {
                } else {

                }

                // Sends a hint row through the inherited helper. The refresh then shows both the
                // new praise state and the hint.
                sendTextMessageDefine("type_hint_message", "", title, "");
                messageList.refresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener call in setUpView for the same event code.
        EventBus.removeListener(5003, this);
    }

    /**
     * Empty content sends nothing. The attributes match what this fragment reads back: the
     * non-empty ui type makes ChatRowProvider draw a custom row, and MESSAGE_NOTIFY sends taps to
     * ChatPublishNotifyActivity with the stored url.
     */
    public static void sendNotifyMessage(String title, String content, String url, String toChatGroupId) {
        if (!StringUtils.isEmpty(content)) {
            EMMessage message = EMMessage.createTxtSendMessage(content, toChatGroupId);
            message.setAttribute("em_force_notification", true);
            message.setAttribute("yq_message_title", title);
            message.setAttribute("yq_message_ui_type", "type_notify");
            message.setAttribute("yq_message_type", "MESSAGE_NOTIFY");
            message.setAttribute("yq_message_notify_on_index", "<font color='#fa7547'>[通知]</font>请查收老师发布的通知");
            message.setAttribute("yq_message_url", url);
            message.setChatType(EMMessage.ChatType.GroupChat);
            lastSentMessage = message;
            // Send status is reported to MessageSendCallback rather than to any fragment instance.
            message.setMessageStatusCallback(new MessageSendCallback());
            // 发送消息
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    public static void sendRemindMessage(String content, String toChatGroupId) {
        // The logged-in teacher's nickname is looked up by user_id and put in front of the text,
        // so the empty check that follows tests the combined string.
        content = EaseUserUtils.getUserInfo(String.valueOf(TeacherInfoData.getInstance().getTeacherInfoItem().user_id)).getNick() + content;
        if (!StringUtils.isEmpty(content)) {
            EMMessage message = EMMessage.createTxtSendMessage(content, toChatGroupId);
            message.setAttribute("yq_message_title", "");
            message.setAttribute("yq_message_ui_type", "type_hint_message");
            message.setAttribute("yq_message_type", "MESSAGE_REMIND");
            message.setAttribute("yq_message_type_action", "");
            message.setChatType(EMMessage.ChatType.GroupChat);
            lastSentMessage = message;
            message.setMessageStatusCallback(new RemindSendCallback());
            // 发送消息
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /**
     * Gives custom rows to text messages that carry any non-empty yq_message_ui_type. Received
     * ones get type 1, sent ones get type 2, and everything else gets 0 with no custom view.
     */
    private final class ChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            return 4;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            if (message.getType() == EMMessage.Type.TXT) {
                if (!StringUtils.isEmpty(message.getStringAttribute("yq_message_ui_type", ""))) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? 1 : 2;
                }
            }
            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {

            if (message.getType() == EMMessage.Type.TXT) {
                if (!StringUtils.isEmpty(message.getStringAttribute("yq_message_ui_type", ""))) {
                    // Both directions use the same row class; only the type number returned above
                    // tells them apart.
                    return new EaseChatRowImageDefine(getActivity(), message, position, adapter);
                }
            }
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added on every resume and removed on stop, so ChatMessageListener gets
        // incoming messages only between those two points.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}
