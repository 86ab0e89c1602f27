/*
 * Hosts the class-notice publishing web page and handles the calls the page makes back to native
 * code. onCreate reads the back-button flag from the arguments and registers for event 5007, and
 * onDestroy unregisters it. forwardPage chooses where to go next, publishNotification turns page
 * JSON into a ChatNotifyInfo and posts it as event 5002, and showTimerPicker returns a picked time
 * to the page through datetimeCallback. The back button follows showBackButton after each render
 * but is forced visible on a page error.
 */
package com.sybelio.teacher.module.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.ChatNotifyInfo;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.teacher.module.util.SubjectUtils;
import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatPublishFragment extends TeacherCommonWebViewFragment implements EventCenter.EventListener {

	private String tempUrl = "";
	private TextView backButton;
	/**
	 * Read from the arguments under ChatPublishNotifyActivity.KEY_SHOW_BACK. It stays false when
	 * there are no arguments or the key is absent, and both onViewCreated and onRenderComplete
	 * apply it.
	 */
	private boolean showBackButton = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (null != getArguments()) {
			showBackButton = getArguments().getBoolean(ChatPublishNotifyActivity.KEY_SHOW_BACK);
		}

		registerEventListeners();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// onPageError and onRenderComplete use this field, so it is assigned here once the
		// inflated view exists.
		backButton = (TextView) view.findViewById(R.id.baby_back_button);
		if (showBackButton) {
			backButton.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.GONE);
		}
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes the whole host activity instead of navigating back inside the web page.
				getActivity().finish();
			}
		});
	}

	@Override
	public void forwardPage(final String text) {
		Activity activity = getActivity();
		// Routing runs only while the fragment is attached, and it is posted to the UI thread
		// because it starts activities.
		if (isAdded()) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Without a matching subject, the page opens ChatPublishNotifyActivity with no
					// extras, so that activity loads its default notice path with the back button
					// hidden. Otherwise text like {"url":"x"} goes to the base forwardPage. Empty
					// text, bad JSON or an empty "url" opens the homework_notify page instead.
					if (!SubjectUtils.hasMatchingSubject()) {
						StatisticsHelper.logSimple("communi", "notify_send_new_click");
						Intent intent = new Intent(getActivity(), ChatPublishNotifyActivity.class);
						getActivity().startActivity(intent);
					} else {
						if (!StringUtils.isEmpty(text)) {
							try {
								JSONObject obj = new JSONObject(text);
								String u = obj.optString("url");
								if (!StringUtils.isEmpty(u)) {
									superForwardPage(text);
									// Returning skips the fallback launch below, so only one page
									// opens.
									return;
								}
							} catch (JSONException e) {
								// Malformed JSON is only logged, and control falls through to the
								// homework_notify fallback.
								e.printStackTrace();
							}
						}
						Intent intent = new Intent(getActivity(), TeacherCommonWebViewActivity.class);
						intent.putExtra("key_load_url", "/view/mobile/parent/homework_notify");
						getActivity().startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 * Lets the anonymous Runnable in forwardPage reach the base implementation, which this class's
	 * own forwardPage overrides.
	 */
	void superForwardPage(String text) {
		super.forwardPage(text);
	}

	@Override
	protected String getUploadUrl() {
		return "v1/user/file/upload.vpage";
	}

	@Override
	public void sendHintMessage(String message) {
		Activity activity = getActivity();

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	@Override
	public void disMissView() {
		getActivity().finish();
	}

	@Override
	public void onDestroy() {
		// unregisterEventListeners unregisters this listener from event 5007, pairing with
		// registerEventListeners in onCreate.
		unregisterEventListeners();
		super.onDestroy();
	}

	@Override
	public void publishNotification(final String text) {
		// Empty text posts nothing. Any parse failure is caught by the broad catch below, so no
		// 5002 event is sent for bad JSON.
		if (!StringUtils.isEmpty(text)) {
			try {
				final ChatNotifyInfo info = JsonUtils.getGson().fromJson(text,
						ChatNotifyInfo.class);
				EventCenter.post(new EventCenter.Event(
						5002, info));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPageError(String url) {
		super.onPageError(url);
		// Shown regardless of showBackButton. A later onRenderComplete puts back the configured
		// visibility.
		backButton.setVisibility(View.VISIBLE);
		StatisticsHelper.logSimple("communi", "class_chat_web_error");
	}

	@Override
	public void onRenderComplete(String url) {
		super.onRenderComplete(url);
		if (showBackButton) {
			backButton.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.GONE);
		}
		StatisticsHelper.logSimple("communi", "class_chat_web_success");
	}

	@Override
	public void showTimerPicker(final String result) {
		Activity activity = getActivity();

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String timestamp = "";
				if (!StringUtils.isEmpty(result)) {
					try {
						JSONObject obj = new JSONObject(result);
						timestamp = obj.optString("timestamp");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// A missing or empty "timestamp", or unparseable JSON, falls back to the current
				// time in milliseconds. For example, result "" presets the dialog to now.
				if (StringUtils.isEmpty(timestamp)) {
					timestamp = System.currentTimeMillis() + "";
				}
				DateTimePickerDialog dialog = new DateTimePickerDialog(getActivity(), DateUtils.formatMillisString(
						String.valueOf(timestamp), DateUtils.MINUTE_FORMAT), true);
				dialog.show(new DateTimePickerDialog.OnResultListener() {

					@Override
					public void onResult(String timeCallback) {
						Date nowdate = new Date();// 当前时间
						SimpleDateFormat simpleformat = new SimpleDateFormat(DateUtils.MINUTE_FORMAT);
						try {
							// The picked string is parsed with the same MINUTE_FORMAT that preset
							// the dialog. Its epoch milliseconds, as a decimal string, are what
							// the page receives. An unparseable pick is logged and nothing is
							// sent.
							String _token = simpleformat.parse(timeCallback).getTime() + "";
							String token = DateUtils.formatMillisString(_token, DateUtils.MINUTE_FORMAT);
							NativeJsInvoker.callJs(webView, JsEventType.datetimeCallback, new String[] { _token });
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

	@Override
	public void log_b(String logType, String logInfo) {
		super.log_b(logType, logInfo);
	}

	private void registerEventListeners() {
		EventCenter.register(5007, this);
	}

	private void unregisterEventListeners() {
		EventCenter.unregister(5007, this);
	}
}
