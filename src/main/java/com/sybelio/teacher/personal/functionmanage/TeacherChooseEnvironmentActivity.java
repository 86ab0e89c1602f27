/*
 * Lists the entries of the servers_setting string array and passes item clicks to a listener that
 * is given this activity and the same list. Resume and pause are reported to the analytics and
 * push libraries.
 */
package com.sybelio.teacher.personal.functionmanage;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.teacher.R;

import java.util.Arrays;
import java.util.List;

public class TeacherChooseEnvironmentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_choose_environment_layout);
		initEnvironmentList();
	}

	/**
	 * Fills the list from the servers_setting string array, keeping its resource order. Clicks go
	 * to EnvironmentItemClickListener, which gets this activity and the list.
	 */
	private void initEnvironmentList() {
		String[] environmentList = getResources().getStringArray(R.array.servers_setting);
		List<String> items = Arrays.asList(environmentList);
		// The adapter starts empty and is filled with addAll, which ArrayAdapter offers from API
		// level 11.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.teacher_adapter_item);
		adapter.addAll(items);

		ListView lv = (ListView) findViewById(R.id.student_environment_listview);
		lv.setAdapter(adapter);
		// The listener gets the same list the adapter shows, in the same order, so a clicked
		// position indexes straight into items.
		lv.setOnItemClickListener(new EnvironmentItemClickListener(this, items));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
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
