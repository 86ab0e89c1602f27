/*
 * Hosts the web page used to publish chat notices and bridges it to native features. Page
 * callbacks such as showTakePhoto2, showVoicePanel2 and showTimerPicker2 are handed to the UI
 * thread. Upload results arrive later as event 5007 on EventCenter, are rebuilt as JSON and passed
 * back to the page, after which event 5006 is posted. The fragment registers for 5007 in onCreate
 * and unregisters in onDestroy, so it hears uploads only during that span. The static
 * handleChatCommand turns a command JSON into either a 5003 event or one hint message per group.
 */
package com.sybelio.teacher.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.app.EventCenter.EventListener;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.ChatNotifyInfo;
import com.sybelio.teacher.bean.HomeworkUploadInfo;
import com.sybelio.teacher.bean.PrimaryCallBackJSItem;
import com.sybelio.teacher.bean.PrimaryCallBackJSVoiceItem;
import com.sybelio.teacher.bean.PrimaryJSPicture;
import com.sybelio.teacher.bean.PrimaryJSVoice;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.fragment.TeacherCommonWebViewFragment;
import com.sybelio.teacher.takeimage.UploadType;
import com.sybelio.teacher.webkit.WebCallDispatcher;
import com.sybelio.teacher.webkit.WebCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatPublishFragment extends TeacherCommonWebViewFragment implements EventListener {

	
	private TextView backButton;
	/**
	 * Read from the KEY_SHOW_BACK argument in onCreate, and applied again each time a page
	 * finishes loading.
	 */
	private boolean showBackButton = false;
	String extraInfo = "";
	String groupId = "";// 语音回调需要用到的groupId
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// A missing key yields false, so the button is hidden after load by default.
			showBackButton = getArguments().getBoolean(ChatPublishNotifyActivity.KEY_SHOW_BACK);
		}
		// Paired with the unregister in onDestroy, so upload results reach this fragment only
		// while it exists.
		EventCenter.register(5007, this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		backButton = (TextView) view.findViewById(R.id.baby_back_button);
		// This sets the first visibility from the launch argument; onPageStart and onPageEnd
		// change it later.
		if (showBackButton) {
			backButton.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.GONE);
		}
		backButton.setOnClickListener(new BackButtonListener(this));
	}
	 
	@Override
	public void showTakePhoto2(final String uploadInfo) { 
		// The raw upload info string from the page is passed unchanged to the Runnable, which runs
		// on the UI thread.
		getActivity().runOnUiThread(new TakePhotoRunnable(this, uploadInfo));
	}

	
	@Override
	public void showVoicePanel2(final String uploadInfo) {
		getActivity().runOnUiThread(new VoicePanelRunnable(this, uploadInfo)) ;
	}

	@Override
	public void onEventReceived(Event event) {
		if (event == null) {
			return;
		}
		switch (event.eventCode) {
		case 5007:
			// Data of any other type is ignored. The two type checks are independent, so a picture
			// result and a voice result each take their own path, and an unknown type string does
			// nothing.
			if (event.data instanceof UploadType) {
				final UploadType info = (UploadType) event.data;
				if( StringUtils.isEqual( info.getType(), UploadType.PICTURE )) {
					handlePictureUpload(info.getResult());
				}
				if( StringUtils.isEqual( info.getType(), UploadType.VOICE )) {
					handleVoiceUpload(info.getResult(), info.getDuration() ) ;
				}
			}
			break;
		default:
			break;
		}
	}

	// 处理图片上传
	private void handlePictureUpload( String result ) {
		// Parses the upload result. For example, files mapping the PICTURE key to [u1, u2] become
		// two PrimaryJSPicture entries, each using the URL for both of its last two fields and an
		// empty first field.
		HomeworkUploadInfo result_json = JsonUtils.getInstance().fromJson(result, HomeworkUploadInfo.class);
		Map<String, List<String>> files = result_json.getFiles();
		if (files != null) {
			List<String> pictures = files.get(UploadType.PICTURE);
			if (pictures != null) {
				List<PrimaryJSPicture> pictureItem = new ArrayList<PrimaryJSPicture>();
				for (String item : pictures) {
					pictureItem.add(new PrimaryJSPicture("", item, item));
				}
				PrimaryCallBackJSItem primary = new PrimaryCallBackJSItem("", pictureItem);
				publishNotification2(JsonUtils.getInstance().toJson(primary));
				// Posted only after the page callback is scheduled; nothing is posted when files
				// or the picture list is missing.
				EventCenter.post( new Event( 5006 ));
			}
		}
	}
	
	
	// 处理语音的上传
	private void handleVoiceUpload( String result, long duration ) {
		HomeworkUploadInfo result_json = JsonUtils.getInstance().fromJson(result, HomeworkUploadInfo.class) ;
		Map<String, List<String>> files = result_json.getFiles() ;
		if ( files != null ) {
			List<String> voices = files.get(UploadType.VOICE) ;
			if (voices != null) {
				List<PrimaryJSVoice> voiceItem = new ArrayList<PrimaryJSVoice>();
				for ( String voice : voices ) {
					// Every item gets the same duration from the event, so a result with two voice
					// files reports that one duration for both.
					voiceItem.add(new PrimaryJSVoice("", voice, duration)) ;
				}
				PrimaryCallBackJSVoiceItem primary = new PrimaryCallBackJSVoiceItem(groupId, voiceItem) ;
				// Unlike the picture path, this dispatches on the thread that delivered the event,
				// without runOnUiThread.
				callVoiceUploadCallback(JsonUtils.getInstance().toJson(primary)) ;
				EventCenter.post(new Event(5006)) ;
			}
		}
	}
	
	
	/**
	 * 调用语音上传回调
	 */
	private void callVoiceUploadCallback(String uploadVoiceList) {
		// The JSON becomes the single argument of the uploadVoiceCallback command sent to the
		// page.
		WebCallDispatcher.dispatch(webView, WebCommand.uploadVoiceCallback, new String[]{uploadVoiceList});
	}

	
	/**
	 * 在UI线程回传照片列表
	 */
	private void publishNotification2(final String photoList) {
		getActivity().runOnUiThread(new PublishCallbackRunnable(this, photoList));
	}

	
	
	@Override
	public void sendHintMessage2(final String message) {
		getActivity().runOnUiThread(new HintMessageRunnable(this, message));
	}

	/**
	 * 解析点赞/老师被@消息实体
	 * 
	 * @param sendMessage
	 *            点赞/老师被@消息实体
	 */
	public static void handleChatCommand(String sendMessage) {
		// Null or empty input returns without posting anything.
		if (StringUtils.isEmpty(sendMessage)) {
			return;
		}
		try {
			JSONObject json_result = new JSONObject(sendMessage);
			String type = json_result.optString("type");
			String context = json_result.optString("content");
			JSONArray groupArray = json_result.optJSONArray("groupIds");

			// PRAISE is checked first and returns early; type values are compared
			// case-sensitively.
			if (!StringUtils.isEmpty(type) && type.equals("PRAISE")) {
				// 点赞
				EventCenter.post(new Event(5003, context));
				return;
			}
			if (!StringUtils.isEmpty(type) && type.equals("REMIND")) {
				// 老师被@
				if (groupArray == null || groupArray.length() == 0) {
					return;
				}

				// Each group id gets the same content, e.g. groupIds [g1, g2] sends two hints.
				// Types other than PRAISE or REMIND do nothing.
				for (int i = 0; i < groupArray.length(); i++) {
					String jid = groupArray.get(i).toString();
					ChatFragment.sendHintMessage(context, jid);
				}
			}
		} catch (JSONException e) {
			// Malformed JSON is only logged, and no event is posted.
			e.printStackTrace();
		}
	}

	
	/**
	 * 关闭当前界面
	 */
	@Override
	public void disMissView2() {
		// Finishes the hosting activity, not just this fragment.
		getActivity().finish();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventCenter.unregister(5007, this);
	}
	
	
	@Override
	public void publishNotification2Json(final String message) {
		if( StringUtils.isEmpty( message )) {
			return ;
		}
		try {
			// Any parse failure is caught and logged, so an invalid message posts no 5002 event.
			ChatNotifyInfo info = JsonUtils.getInstance().fromJson(message, ChatNotifyInfo.class);
			EventCenter.post( new Event( 5002, info ) );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onSendContent(String sendContent, String callBackId) {
		super.onSendContent(sendContent, callBackId);
	}

	@Override
	public void onPageStart(String url) {
		super.onPageStart(url);
		// Shown during every load regardless of showBackButton; onPageEnd then applies that
		// setting again.
		backButton.setVisibility(View.VISIBLE);
		StatisticsTracker.trackEvent("communi", "class_chat_web_error");
	}

	@Override
	public void onPageEnd(String url) {
		super.onPageEnd(url);
		if (showBackButton) {
			backButton.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.GONE);
		}
		StatisticsTracker.trackEvent("communi", "class_chat_web_success");
	}
	
	@Override
	public void showTimerPicker2(final String callbackSelectedTime) {
		// The string from the page goes unchanged to the Runnable, which runs on the UI thread.
		getActivity().runOnUiThread(new TimerPickerRunnable(this, callbackSelectedTime)) ;
	}
	
}
