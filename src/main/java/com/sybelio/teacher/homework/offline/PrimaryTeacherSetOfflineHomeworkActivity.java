/*
 * Hosts the web page for setting offline homework. It reads the homework id, group ids, subject,
 * source and load url from the launching intent, also packs the first four into a JSON string, and
 * passes everything to a web-view fragment through its arguments bundle. The activity listens for
 * event 1032, which the share screen posts from its finish, and answers by dispatching event 1021
 * and closing itself. Finishing also resets the shared HomeworkDataStore, and the event
 * registration is removed in both finish and onDestroy.
 */
package com.sybelio.teacher.homework.offline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryTeacherSetOfflineHomeworkActivity extends MyBaseFragmentActivity {
	private String from;
	private String homeworkId;
	private String groupIds;
	private String subject;
	
	private TeacherCommonHeaderView headerView;
	private PrimaryTeacherSetOfflineHomeworkFragment fragment;
	private String loadUrl;
	private String loadParams = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primary_teacher_activity_set_offlinehomework_layout);
		// parseIntent must run before initView, because initView copies the parsed fields and
		// loadParams into the fragment's bundle; in the other order the fragment would get nulls
		// and an empty params string.
		parseIntent();
		initView();
		registerEvents();
	}

	private void initView() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_homework_setofflinehomework_title);
		headerView.setCenterTextColor(getResources().getColor(
				R.color.teacher_todo_title_color));
		headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
		headerView.setTitle("");
		headerView.setClickListener(new SetHeaderBackListener(this));
		
		// These header settings come after the resource colour, so the centre text colour set here
		// replaces the one set from resources above.
		headerView.setBackgroundColor(-14449409);
		headerView.setCenterTextColor(-1);
		headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);

		fragment = new PrimaryTeacherSetOfflineHomeworkFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putInt(
				"key_show_title",
				View.GONE);
		bundle.putString("key_load_url", loadUrl);
		bundle.putString("primary_offline_homework_subject", subject);
		bundle.putString("primary_offline_homework_groupids", groupIds);
		bundle.putString("key_homework_id", homeworkId);
		bundle.putString("primary_offline_homework_from", from);
		// loadParams keeps its empty-string default if building the JSON failed in parseIntent.
		bundle.putString("key_load_params", loadParams);
		fragment.setArguments(bundle);
		transaction
				.replace(R.id.primary_teacher_homework_setofflinehomework_view,
						fragment);
		transaction.commit();
	}
	
	private void parseIntent() {
		Intent intent = getIntent();
		homeworkId = intent.getStringExtra("key_homework_id");
		groupIds = intent.getStringExtra("primary_offline_homework_groupids");
		subject = intent.getStringExtra("primary_offline_homework_subject");
		from = intent.getStringExtra("primary_offline_homework_from");
		loadUrl = intent.getStringExtra("key_load_url");
		
		// JSONObject.put with a null value removes the key, so any extra missing from the intent
		// is left out of the JSON rather than written as null.
		JSONObject params = new JSONObject();
		try {
			params.put("subject", subject);
			params.put("from", from);
			params.put("homeworkIds", homeworkId);
			params.put("groupIds", groupIds);
			loadParams = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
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

	/**
	 * Resetting the store here means every exit through finish, including event 1032 and the
	 * header back button, clears the shared homework data; a teardown that skips finish does not
	 * reset it.
	 */
	@Override
	public void finish() {
		unregisterEvents();
		HomeworkDataStore.getInstance().resetAll();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Unregistering here as well covers destruction without finish, such as a configuration
		// change, so the event center does not keep this activity.
		unregisterEvents();
		super.onDestroy();
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		switch (event.code) {
		// Event 1032 comes from the share activity's finish; it is passed on as event 1021 and
		// then this activity closes, which also runs the store reset in finish.
		case 1032:
			EventCenter.dispatch(new EventCenter.Event(1021));
			finish();
			break;
		default:
			break;
		}
	}

	private void registerEvents() {
		EventCenter.register(1032, this);
	}

	private void unregisterEvents() {
		EventCenter.unregister(1032, this);
	}
}
