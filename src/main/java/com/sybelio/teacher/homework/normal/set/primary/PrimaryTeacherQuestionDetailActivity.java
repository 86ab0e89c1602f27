/*
 * Hosts PrimaryTeacherQuestionDetailFragment and routes two app events from it to other screens.
 * onCreate reads the load URL, params, title and cart flag from the intent. It hides its own
 * header and cart, and adds the fragment with the fragment's title shown. Event 1041 carries a
 * homework type item and opens PrimaryChoiceQuestionActivity for it, combining the item with
 * fields from loadParams. Event 1071 opens the homework selection screen and closes this one.
 * Listeners are registered in onCreate and removed in onDestroy.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.app.EventCenter.EventListener;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworkDoListItemBean;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.view.PrimaryTeacherNormalCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryTeacherQuestionDetailActivity extends MyBaseFragmentActivity implements EventListener {
	// 页面标题
	private TeacherCommonHeaderView headerView;

	// 购物车view
	private PrimaryTeacherNormalCartView cartView;

	// 页面load内容
	private String loadUrl = "";
	private String loadParams = "";
	// 是否展示购物车
	private boolean showCart = false;
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_layout_set_homework);
		Intent intent = this.getIntent();
		if (intent != null) {
			loadUrl = intent.getStringExtra("key_load_url");
			loadParams = intent.getStringExtra("key_load_params");
			title = intent.getStringExtra("key_title");
			// A missing key_show_cart extra counts as false.
			showCart = intent.getBooleanExtra("key_show_cart", false);
			if (StringUtils.isEmpty(title)) {
				title = "答案与解析";
			}
		}
		initViews();
		addDetailFragment();
		registerListeners();
	}

	private void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_set_hm_title);
		cartView = (PrimaryTeacherNormalCartView) findViewById(R.id.teacher_cart_view);
		cartView.setVisibility(View.GONE);
		cartView.setAddMoreVisible(true);
		headerView.setVisibility(View.GONE);
		// The cart stays hidden, and showCart reaches it only through setSuppressCart.
		cartView.setSuppressCart(showCart);

	}

	private void addDetailFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment detailFragment = new PrimaryTeacherQuestionDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key_load_url", loadUrl);
		bundle.putString("key_load_params", loadParams);
		bundle.putString("key_title", title);
		// The fragment draws its own header because initViews hides the activity's header.
		bundle.putBoolean("key_show_title", true);
		detailFragment.setArguments(bundle);
		transaction.addToBackStack(PrimaryTeacherQuestionDetailFragment.class.getSimpleName());
		transaction.add(R.id.teacher_fragment_group, detailFragment, PrimaryTeacherQuestionDetailFragment.class.getSimpleName())
				.commitAllowingStateLoss();
	}

	@Override
	public void onEvent(Event event) {
		switch (event.code) {
		case 1041:
			// Events without a TeacherHomeworkDoListItemBean payload are ignored.
			if (event.data != null && event.data instanceof TeacherHomeworkDoListItemBean) {
				try {
					TeacherHomeworkDoListItemBean homeworkDoListItemBean = (TeacherHomeworkDoListItemBean) event.data;
					// action is turned into text and parsed again as JSON, and only its url is
					// used.
					JSONObject actionJson = new JSONObject(homeworkDoListItemBean.action.toString());
					Intent intent = new Intent(this, PrimaryChoiceQuestionActivity.class);
					intent.putExtra("key_load_url", actionJson.optString("url"));
					// loadParams must hold a JSON object. A JSONException here or above is
					// printed, and no screen is started.
					JSONObject loadParamsBean = new JSONObject(loadParams);
					JSONArray clazzGroupIds = loadParamsBean.optJSONArray("clazzGroupIds");
					intent.putExtra("key_book_id", loadParamsBean.optString("bookId"));
					intent.putExtra("key_unit_id", loadParamsBean.optString("unitId"));
					intent.putExtra("key_section_id", loadParamsBean.optString("key_section_id"));
					intent.putExtra("key_type_name", homeworkDoListItemBean.name);
					// Type KNOWLEDGE_REVIEW gets a fixed title; every other type is titled with
					// its item name.
					if (StringUtils.equals(homeworkDoListItemBean.type, "KNOWLEDGE_REVIEW")) {
						intent.putExtra("key_title", "知识点查缺补漏");
					} else {
						intent.putExtra("key_title", homeworkDoListItemBean.name);
					}

					intent.putExtra("key_type", homeworkDoListItemBean.type);
					intent.putExtra("key_subject", loadParamsBean.optString("subject"));
					if (clazzGroupIds != null) {
						StringBuffer clazzGroupIdStr = new StringBuffer();
						// Each group object becomes clazz_id_id followed by a comma, and the last
						// comma is trimmed. [{clazz_id 7, id 3}, {clazz_id 7, id 4}] gives
						// "7_3,7_4", and an empty array gives "". Without clazzGroupIds the extra
						// is not set.
						for (int j = 0, len = clazzGroupIds.length(); j < len; j++) {
							JSONObject gropObj = (JSONObject) clazzGroupIds.get(j);
							clazzGroupIdStr.append(gropObj.optString("clazz_id") + "_" + gropObj.optString("id")).append(",");
						}
						intent.putExtra("key_clazz_and_group_id", clazzGroupIdStr.length() > 0 ? clazzGroupIdStr.substring(0,
								clazzGroupIdStr.length() - 1)
								: "");
					}
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 1071:
			HomeworkDataStore dataStore = HomeworkDataStore.getInstance();
			Intent i = new Intent(this, PrimarySelectHomeworkArrayActivity.class);
			i.putExtra("key_subject", dataStore.getCurrentSectionId());
			i.putExtra("key_clazz_and_group_id", dataStore.getClazzGroupIds());
			i.putExtra("key_clazz_id", dataStore.getClazzIds());
			i.putExtra("key_clazz_level", dataStore.getPageIndex());
			i.putExtra("key_term_type", dataStore.getPageCount());
			i.putExtra("key_title", "布置作业");
			i.putExtra("from_first_page", false);
			startActivity(i);
			// This activity closes after starting the selection screen, unlike the choice
			// fragment's handling of the same event.
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Finishing directly skips popping the fragment's back-stack entry, which would otherwise
		// leave an empty container.
		this.finish();
	}

	@Override
	protected void onDestroy() {
		// Listeners are removed before the cart release and super.onDestroy.
		unregisterListeners();
		cartView.release();
		super.onDestroy();
	}

	private void registerListeners() {
		EventCenter.register(1041, this);
		EventCenter.register(1071, this);
	}

	private void unregisterListeners() {
		EventCenter.unregister(1041, this);
		EventCenter.unregister(1071, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

}
