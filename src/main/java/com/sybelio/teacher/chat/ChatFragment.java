/*
 * Customizes the EaseUI chat screen for a group chat. It wires title-bar and input listeners,
 * turns taps on messages carrying yq_message_* attributes into opened pages, praise requests or
 * web views, and routes long presses to ChatContextMenuActivity, whose result codes return through
 * onActivityResult. A share message whose page was opened is remembered in praisedMessage; when
 * event 5003 arrives it is marked praised, saved through the chat manager, and a hint text built
 * from the event data is posted. The static send helpers build group text messages with extension
 * attributes and record each in the shared lastSentMessage.
 */
package com.sybelio.teacher.chat;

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
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.PathUtil;
import com.sybelio.app.EventCenter;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.PraiseRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.activity.TeacherCommonWebViewActivity;
import com.sybelio.teacher.bean.ChatNotifyInfo;
import com.sybelio.teacher.chat.session.UserSession;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.helper.H5UrlHelper;

import java.io.File;
import java.io.FileOutputStream;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentListener,
		EventCenter.EventListener {
	private static final int REQUEST_CODE_ALBUM = 11;
	private static final int REQUEST_CODE_CONTEXT_MENU = 14;
	private static final int REQUEST_CODE_VIDEO = 15;
	private EMMessage praisedMessage;

	// 是否是机器人
	private boolean robotFlag;

	static int sentCount = 0;
	/**
	 * Static, so it is shared by every fragment instance; each call to sendNotifyMessage or
	 * sendHintMessage overwrites it before sending.
	 */
	static EMMessage lastSentMessage = null;
	private Dialog loadingDialog;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setUpView() {
		setChatFragmentListener(this);
		super.setUpView();

		titleBar.setLeftLayoutClickListener(new TitleLeftClickListener(this));
		titleBar.setRightLayoutClickListener(new TitleRightClickListener(this));
		titleBar.setLeftImageResource(R.drawable.titlebar_back);
		titleBar.setRightImageResource(R.drawable.chat_teader_member_selector);
		// Paired with the removal in onDestroy, so praise events reach this fragment only while
		// its view is set up.
		EventCenter.addListener(5003, this);
	}

	@Override
	protected void initView() {
		super.initView();
		inputMenu.setChatInputMenuListener(new ChatInputMenuListener(this));
		mChatClickCallbackListener = new ChatClickCallbackListener(this);
	}

	@Override
	protected void registerExtendMenuItem() {
		super.registerExtendMenuItem();

	}

	boolean pendingFlag = false;
	private final static int REQUEST_CODE_ATTACH = 11;
	private final static int REQUEST_CODE_IMAGE_GRID = 12;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
			switch (resultCode) {
			case ChatContextMenuActivity.MENU_COPY:
				// Casts the body to EMTextMessageBody, so copy assumes contextMenuMessage is a
				// text message.
				clipboard.setText(((EMTextMessageBody) contextMenuMessage.getBody()).getMessage());
				break;
			case ChatContextMenuActivity.MENU_DELETE:
				// Removes the message from the conversation by id, then refreshes the list so the
				// row disappears.
				conversation.removeMessage(contextMenuMessage.getMsgId());
				messageList.refresh();
				break;
			default:
				break;
			}
		}

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:
			case 3:
				StatisticsTracker.trackEvent("communi", "class_chat_pic");
				break;
			// The picker opened from extend item 12 returns the duration under "dur" (0 if absent)
			// and the file path. A JPEG thumbnail at quality 100 is written to the image directory
			// under a name stamped with the current milliseconds, and its path is sent with the
			// video. Any exception is printed and no message is sent.
			case REQUEST_CODE_VIDEO:
				if (data != null) {
					int duration = data.getIntExtra("dur", 0);
					String videoPath = data.getStringExtra("path");
					File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
					try {
						FileOutputStream fos = new FileOutputStream(file);
						Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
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
		// Only when robotFlag is true does each outgoing message get em_robot_message; otherwise
		// messages go out unchanged.
		if (robotFlag) {
			// 在消息里标记为机器人消息
			message.setAttribute("em_robot_message", robotFlag);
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
		// 头像点击事件
	}

	@Override
	public boolean onMessageBubbleClick(EMMessage message) {
		// Attributes are read with empty or false defaults, so a message without them skips every
		// yq branch and reaches the text check. Example: a received type_share card with no
		// yq_message_type, click_praise true and is_praise false sends a praise and clears
		// click_praise. The same card sent by this user instead opens its URL if one is present.
		// Returning true means this method handled the tap.
		if (message != null) {
			String type = message.getStringAttribute("yq_message_type", "");
			String uiType = message.getStringAttribute("yq_message_ui_type", "");
			String messageUrl = message.getStringAttribute("yq_message_url", "");
			boolean isPraise = message.getBooleanAttribute("yq_message_is_praise", false);
			boolean getIsPraise = message.getBooleanAttribute("yq_message_click_praise", false);
			String typeId = message.getStringAttribute("yq_message_type_id", "");
			if (!StringUtils.isEmpty(uiType) && uiType.equals("type_share")) {
				// For shares the id comes from yq_message_share_id. This replaced value is also
				// what the MESSAGE_SHARE branch below passes to sendPraiseMessage.
				typeId = message.getStringAttribute("yq_message_share_id", "");
				if (StringUtils.isEmpty(type)) {
					if (getIsPraise && !isPraise && message.direct() == EMMessage.Direct.RECEIVE) {
						String typeAction = message.getStringAttribute("yq_message_type_action", "");
						StatisticsTracker.trackEvent("communi", "class_chat_share_like_click");
						sendPraiseMessage(message, typeId, typeAction);
						message.setAttribute("yq_message_click_praise", false);
						return true;
					} else if (!StringUtils.isEmpty(messageUrl)) {
						StatisticsTracker.trackEvent("communi", "class_chat_share_detail_click");
						Intent intent = new Intent(getActivity(), ChatPublishNotifyActivity.class);
						// The group id is appended as ease_mob_group_id. The message is stored in
						// praisedMessage so that a later event 5003 marks this card as praised.
						messageUrl = H5UrlHelper.addParam(messageUrl, "ease_mob_group_id", toChatGroupId);
						intent.putExtra("key_url", messageUrl);
						startActivity(intent);
						praisedMessage = message;
						return true;
					}
				}
			} else if (!StringUtils.isEmpty(uiType) && uiType.equals("type_notify")) {
				if (StringUtils.isEmpty(type)) {
					if (!StringUtils.isEmpty(messageUrl)) {
						StatisticsTracker.trackEvent("communi", "class_chat_notify_detail_click");
						Intent intent = new Intent(getActivity(), ChatPublishNotifyActivity.class);
						intent.putExtra("key_url", messageUrl);
						startActivity(intent);
						return true;
					}
				}
			}
			// Returns true even when neither the praise nor the URL case applied. The recommend
			// and notify branches instead fall through to return false.
			if (!StringUtils.isEmpty(type) && type.equals("MESSAGE_SHARE")) {
				if (getIsPraise && !isPraise && message.direct() == EMMessage.Direct.RECEIVE) {
					String typeAction = message.getStringAttribute("yq_message_type_action", "");
					StatisticsTracker.trackEvent("communi", "class_chat_share_like_click");
					sendPraiseMessage(message, typeId, typeAction);
					message.setAttribute("yq_message_click_praise", false);
				} else if (!StringUtils.isEmpty(messageUrl)) {
					StatisticsTracker.trackEvent("communi", "class_chat_share_detail_click");
					Intent intent = new Intent(getActivity(), ChatPublishNotifyActivity.class);
					messageUrl = H5UrlHelper.addParam(messageUrl, "ease_mob_group_id", toChatGroupId);
					intent.putExtra("key_url", messageUrl);
					startActivity(intent);
					praisedMessage = message;
				}
				return true;
			} else if (!StringUtils.isEmpty(type) && type.equals("MESSAGE_RECOMMEND_RADIO")) {
				if (!StringUtils.isEmpty(messageUrl)) {
					StatisticsTracker.trackEvent("communi", "class_chat_trecom_click");
					Intent intent = new Intent(getActivity(), ChatPublishNotifyActivity.class);
					intent.putExtra("key_url", messageUrl);
					startActivity(intent);
					praisedMessage = message;
				}
			} else if (!StringUtils.isEmpty(type) && type.equals("MESSAGE_NOTIFY")) {
				if (!StringUtils.isEmpty(messageUrl)) {
					StatisticsTracker.trackEvent("communi", "class_chat_notify_detail_click");
					Intent intent = new Intent(getActivity(), ChatPublishNotifyActivity.class);
					intent.putExtra("key_url", messageUrl);
					startActivity(intent);
				}
			} else if (!StringUtils.isEmpty(type) && type.equals("MESSAGE_HOMEWORK")) {
				// Homework messages consume the tap without opening anything.
				return true;
			} else if (!StringUtils.isEmpty(type) && type.equals("MESSAGE_COMMON")) {
				if (!StringUtils.isEmpty(messageUrl)) {
					Intent intent = new Intent(getActivity(), ChatPublishNotifyActivity.class);
					intent.putExtra("key_url", messageUrl);
					startActivity(intent);
					StatisticsTracker.trackEvent("communi", "class_chat_common_click");
				}
				return true;
			} else if (message.getType() == EMMessage.Type.TXT) {
				String clickUrl = message.getStringAttribute("yq_message_txt_click_url", "");
				if (!StringUtils.isEmpty(clickUrl)) {
					Intent intent = new Intent(getActivity(), TeacherCommonWebViewActivity.class);
					intent.putExtra("key_show_title", 0);
					intent.putExtra("key_load_url", clickUrl);
					startActivity(intent);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onMessageBubbleLongClick(EMMessage message) {
		// 消息框长按
		Intent intent = new Intent(getActivity(), ChatContextMenuActivity.class).putExtra("message", message);
		// The menu's choice returns as a result code under REQUEST_CODE_CONTEXT_MENU and is
		// handled in onActivityResult.
		startActivityForResult(intent, REQUEST_CODE_CONTEXT_MENU);
	}

	@Override
	public boolean onExtendMenuItemClick(int itemId, View view) {
		switch (itemId) {
		// Item 12 opens the grid picker under REQUEST_CODE_VIDEO, and its result is handled by the
		// video branch of onActivityResult. Other ids return false.
		case 12:
			Intent intent = new Intent(getActivity(), TeacherChatImageGridActivity.class);
			startActivityForResult(intent, REQUEST_CODE_VIDEO);
			return true;
		default:
			// 不覆盖已有的点击事件
			return false;
		}
	}

	public void sendPraiseMessage(EMMessage message, String id, String type) {
		// Sends the item id, action type and current group id. PraiseResultCallback receives the
		// type and the message.
		PraiseRequest request = new PraiseRequest(id, type, toChatGroupId);
		RequestManager.sendRequest(request, new PraiseResultCallback(this, type, message));
	}

	/**
	 * Declares four custom row types, but every message gets type 0 and a null row, so no custom
	 * row is ever supplied.
	 */
	private final class ChatRowProvider implements EaseCustomChatRowProvider {
		@Override
		public int getCustomChatRowTypeCount() {
			// 自定义消息行的类型数
			return 4;
		}

		@Override
		public int getCustomChatRowType(EMMessage message) {

			if (message.getType() == EMMessage.Type.TXT) {
			}

			return 0;
		}

		@Override
		public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {

			if (message.getType() == EMMessage.Type.TXT) {
			}
			return null;
		}
	}

	@Override
	public void onEvent(EventCenter.Event event) {

		if (event.eventCode == 5002) {
			if (event.data instanceof ChatNotifyInfo) {
				ChatNotifyInfo info = (ChatNotifyInfo) event.data;
			}
		} else if (event.eventCode == 5003) {
			// Ignored when no share page was opened from this fragment. praisedMessage is not
			// reset afterwards, so a later 5003 event acts on the same message again.
			if (praisedMessage != null) {
				praisedMessage.setAttribute("yq_message_is_praise", true);
				praisedMessage.setAttribute("yq_message_click_praise", false);
				// Writes the changed praise flags back through the chat manager, so the card shows
				// as praised when the list refreshes.
				EMClient.getInstance().chatManager().updateMessage(praisedMessage);
				String type = praisedMessage.getStringAttribute("yq_message_type_action", "");
				String tips = (String) event.data;
				EaseUserUtils.getUserInfo(UserSession.getInstance().getUserId());
				if (!StringUtils.isEmpty(type) && type.equals("HOMEWORK_SHARE")) {
				} else if (!StringUtils.isEmpty(type) && type.equals("VOICE_RECOMMEND")) {
				}
				// The event data, cast to String, becomes the hint text. The list is refreshed so
				// the new hint appears.
				sendTextMessageDefine("type_hint_message", "", tips, "");
				messageList.refresh();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in setUpView.
		EventCenter.removeListener(5003, this);
	}

	public static void sendNotifyMessage(String title, String content, String url, String to) {
		// Nothing is sent when content is empty. The attributes set here are the ones
		// onMessageBubbleClick reads: type_notify and MESSAGE_NOTIFY with a URL open the notify
		// page on tap.
		if (!StringUtils.isEmpty(content)) {
			EMMessage message = EMMessage.createTxtSendMessage(content, to);
			// set as custom extend attribute
			message.setAttribute("em_force_notification", true);
			message.setAttribute("yq_message_title", title);
			message.setAttribute("yq_message_ui_type", "type_notify");
			message.setAttribute("yq_message_type", "MESSAGE_NOTIFY");
			message.setAttribute("yq_message_url", url);
			message.setChatType(EMMessage.ChatType.GroupChat);
			lastSentMessage = message;
			message.setMessageStatusCallback(new NotifyMessageCallback());
			EMClient.getInstance().chatManager().sendMessage(message);
		}
	}

	public static void sendHintMessage(String content, String to) {

		// The current user's nickname is prefixed before the emptiness check, so the check sees
		// the combined text. Example: nickname "Teacher" with content " praised" sends "Teacher
		// praised".
		content = EaseUserUtils.getUserInfo(UserSession.getInstance().getUserId()).getNick() + content;
		if (!StringUtils.isEmpty(content)) {
			EMMessage message = EMMessage.createTxtSendMessage(content, to);
			message.setAttribute("yq_message_title", "");
			message.setAttribute("yq_message_ui_type", "type_hint_message");
			message.setAttribute("yq_message_type_action", "");
			message.setChatType(EMMessage.ChatType.GroupChat);
			lastSentMessage = message;
			message.setMessageStatusCallback(new HintMessageCallback());
			EMClient.getInstance().chatManager().sendMessage(message);
		}
	}

	/**
	 * Held in a field so the same listener object is added in onResume and removed in onStop.
	 */
	EMMessageListener messageListener = new ChatMessageListener(this);

	@Override
	public void onResume() {
		super.onResume();
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	@Override
	public void onStop() {
		super.onStop();
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
	}
}
