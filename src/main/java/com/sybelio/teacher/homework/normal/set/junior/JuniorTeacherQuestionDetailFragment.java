/*
 * Web page fragment that shows one question's detail and the number of questions in the homework
 * cart. onCreate takes the question id from the arguments and the count from the kept cart, then
 * registers for event 1019. When the page is ready, the fragment asks it to load the question.
 * Each 1019 event re-reads the cart and pushes the new count to the page.
 * JuniorTeacherPreviewHomeworkFragment's onDestroy can post that event.
 */
package com.sybelio.teacher.homework.normal.set.junior;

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
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.utils.JsonUtils;

import org.json.JSONObject;

public class JuniorTeacherQuestionDetailFragment extends TeacherCommonWebViewFragment
		implements EventCenter.EventListener {

	private String questionId = "";
	private TeacherCommonHeaderView headerView;
	/**
	 * Question count from the kept cart, as a string. It stays empty until a cart parses to a
	 * non-null item.
	 */
	String cartCount = "";
	/**
	 * Read in onDestroyView to decide whether to post event 1019.
	 */
	boolean notifyCartOnDestroy = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCustomPage = true;
		if (getArguments() != null) {
			questionId = getArguments().getString("key_question_id");
		}
		// The cart the set-homework screens keep, as JuniorTeacherPreviewHomeworkFragment reads it. cartCount stays
		// empty when nothing parses.
		String cartJson = TeacherConfigManager.getInstance().getCartJson();
		CartItem item = JsonUtils.getGson().fromJson(cartJson, CartItem.class);
		if (item != null) {
			cartCount = item.getQuestionCnt();
		}
		EventCenter.register(1019, this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Consumes every touch that reaches the root, so touches do not fall through to views
		// behind.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		headerView = (TeacherCommonHeaderView) view.findViewById(R.id.teacher_base_webvew_title);
		headerView.setVisibility(View.VISIBLE);
		headerView.setTitle("题目详情");
		headerView.setHeaderActionListener(new TeacherCommonHeaderView.HeaderActionListener() {

			@Override
			public void onHeaderAction(int action) {
				switch (action) {
				case 0:
					getActivity().finish();
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		switch (event.code) {
		case 1019:
			String cartJson = TeacherConfigManager.getInstance().getCartJson();
			CartItem item = JsonUtils.getGson().fromJson(cartJson, CartItem.class);
			if (item != null) {
				cartCount = item.getQuestionCnt();
			}
			refreshCart();
			break;
		default:
			break;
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
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject(cmd);
					int status = object.optInt("status");
					switch (status) {
					case 0:
						// Checked inside the posted task because the fragment can detach between
						// posting and running.
						if (!isAdded()) {
							return;
						}
						// Calls the base class handler directly, which bypasses this class's
						// onJsMessage.
						JuniorTeacherQuestionDetailFragment.super.onJsMessage(object.toString());
						break;
					// Status 1 does nothing in this class.
					case 1:

						break;
					default:
						break;
					}
				} catch (Exception e) {

				}
			}
		});
	}

	@Override
	public void onJsMessage(String message) {
		super.onJsMessage(message);

	}

	@Override
	protected void onPageReady() {
		loadQuestionDetail();
	}

	private void loadQuestionDetail() {
		try {
			// Does nothing until the page has loaded. onPageReady is the call that runs once it
			// has.
			if (isAdded() && isPageLoaded) {
				// Passes the question id as the only string argument.
				NativeJsInvoker.callJs(webView, JsEventType.loadQuestionDetail, new String[] { questionId });
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onReload() {
		super.onReload();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters before the post below, so this fragment does not receive its own event. The
		// post goes out only when the host is JuniorTeacherSetHomeworkActivity.
		EventCenter.unregister(1019, this);
		if (notifyCartOnDestroy && getActivity() != null && getActivity() instanceof JuniorTeacherSetHomeworkActivity) {
			EventCenter.post(new EventCenter.Event(1019));
		}
	}

	private void refreshCart() {
		try {
			if (isAdded() && isPageLoaded) {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						JSONObject data = new JSONObject();
						try {
							// Example: a cartCount of "5" sends {"count":"已添加5道"}, and an empty
							// cartCount sends "已添加道".
							data.put("count", "已添加" + cartCount + "道");
							NativeJsInvoker.callJs(webView, JsEventType.refreshCart, new JSONObject[] { data });
						} catch (Exception e) {
						}
					}
				});
			}
		} catch (Exception e) {
		}
	}
}
