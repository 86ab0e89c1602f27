/*
 * Web page fragment that previews the homework cart, closes the screen on certain page actions and
 * can announce this through event 1019. On view creation it reads the question count from the kept
 * cart. When the page is ready, and on every resume once it has loaded, it sends the page the
 * preview event. Page messages are handled on the UI thread of the activity captured in onAttach.
 * Most of their paths set shouldNotifyOnDestroy, which makes onDestroy post the event.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.CartItem;
import com.sybelio.teacher.common.TeacherConfigManager;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;
import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JuniorTeacherPreviewHomeworkFragment extends TeacherCommonWebViewFragment {
	String questionCount = "";
	/**
	 * Set by page actions. onDestroy reads it to decide whether event 1019 goes out.
	 */
	boolean shouldNotifyOnDestroy = false;
	Activity hostActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		isCustomPage = true;
		// Consumes every touch that reaches the root, so touches do not fall through to views
		// behind this fragment.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		String cartJson = TeacherConfigManager.getInstance().getCartJson();
		CartItem intent = JsonUtils.getGson().fromJson(cartJson, CartItem.class);
		// questionCount stays empty when no cart item can be parsed from the kept cart.
		if (intent != null) {
			questionCount = intent.getQuestionCnt();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshWebPage();
	}

	@Override
	public void onAttach(Context context) {
		// The cast requires the host context to be an Activity. The stored activity is used later
		// for runOnUiThread, navigation and finishing.
		hostActivity = (Activity) context;
		super.onAttach(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (shouldNotifyOnDestroy) {
			EventCenter.post(new EventCenter.Event(1019));
		}
	}

	/**
	 * A page callback carrying a status: 0 hands the command to the common web page's own
	 * handling, 1 is handled here.
	 */
	public void onWebCallback(final String cmd) {
		if (!isAdded()) {
			return;
		}
		// The work runs on the UI thread. isAdded is checked again inside because the fragment can
		// detach between posting and running.
		hostActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					if (!isAdded()) {
						return;
					}
					JSONObject object = new JSONObject(cmd);
					int status = object.optInt("status");
					switch (status) {
					case 0:
						// Calls the base class handler directly, which skips this class's
						// onJsMessage override.
						JuniorTeacherPreviewHomeworkFragment.super.onJsMessage(object.toString());
						break;
					case 1:
						Intent intent = new Intent();
						intent.setClass(hostActivity, JuniorTeacherSetHomeworkActivity.class);
						startActivity(intent);
						hostActivity.overridePendingTransition(R.anim.module_myself_about_in, R.anim.module_myself_about_out);
						break;
					default:
						break;
					}
				} catch (Exception e) {

				}
			}
		});
	}

	private void refreshWebPage() {
		try {
			// Nothing is sent before the page has loaded. onPageReady makes the first call once it
			// has.
			if (isAdded() && isPageLoaded) {
				hostActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						callWebReady();
					}
				});
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onJsMessage(final String message) {
		if (!isAdded()) {
			return;
		}
		hostActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject data = new JSONObject(message);
					// Expected shape:
					// {"data":{"preview":{"id":...,"action":[{"id":n,"params":{...}}]}}}. If any
					// level is missing, handling skips to the closing steps at the end.
					data = data.optJSONObject("data");
					if (data != null) {
						data = data.optJSONObject("preview");// 预览从这个字段
						if (data != null) {
							if (!data.optString("id").equals(HomeWorkTypeConstant.STEP_IDENTITY)) {
								JSONArray previews = data.optJSONArray("action");// 预览的可执行操作
								if (previews != null) {
									// Actions run in array order, and the first one that returns
									// ends the handling. An action 2 therefore stops any later
									// actions and also skips the closing steps.
									for (int index = 0; index < previews.length(); index++) {
										JSONObject preview = previews.optJSONObject(index);
										if (preview != null) {
											int id = preview.optInt("id");
											JSONObject params = preview.optJSONObject("params");
											switch (id) {
											case 0:
												// A missing count reads as -1, so it is treated like
												// an empty cart: the bars below show it empty and the
												// screen closes.
												int count = params.optInt("count", -1);
												// Example: count 0 closes the screen with "0" as the
												// cart count. Count 3 breaks out, and the loop goes
												// on to the next action. An action without a params
												// object throws here, and the catch below leads to
												// the closing steps.
												if (count < 1) {
													RightSliderController.hideRight();
													shouldNotifyOnDestroy = true;
													InvokeLowerInterface.homeworkCartGoBack(hostActivity, "0");
													hostActivity.finish();
													hostActivity.overridePendingTransition(R.anim.module_myself_about_in,
															R.anim.module_myself_about_out);
													return;
												}
												break;
											case 2:
												return;
											}
										}
									}
								}
							} else {
								// In this branch the actions are read one level deeper, from a
								// preview object nested inside preview.
								JSONObject preview = data.optJSONObject("preview");
								if (preview != null) {
									JSONArray previews = preview.optJSONArray("action");
									if (previews != null) {
										for (int index = 0; index < previews.length(); index++) {
											JSONObject action = previews.optJSONObject(index);
											if (action != null) {
												int id = action.optInt("id");
												switch (id) {
												case 0:
													shouldNotifyOnDestroy = true;
													// Goes back with the count read when the view was
													// created, not a count sent by the page.
													InvokeLowerInterface.homeworkCartGoBack(hostActivity, questionCount);
													hostActivity.finish();
													return;
												case 2:
													return;
												}
											}
										}
									}
								}
							}
						}
					}
				} catch (Exception e) {

				}
				// Reached whenever no action returned, including after a parse failure. The flag
				// is set and the right pane hidden, but the activity is not finished.
				shouldNotifyOnDestroy = true;
				RightSliderController.hideRight();
			}
		});
	}

	@Override
	protected void onPageReady() {
		callWebReady();
	}

	private void callWebReady() {
		try {
			if (isAdded() && isPageLoaded) {
				// Sends the preview event with no arguments.
				NativeJsInvoker.callJs(webView, JsEventType.preview, new JSONObject[0]);
			}
		} catch (Exception e) {
		}
	}
}
