/*
 * Shows the module units passed in the launching intent as a list and marks the unit whose id came
 * with them as selected. If that list is missing or empty, the screen closes itself. onCreate
 * builds the views and the adapter through initViews before reading the extras, so the adapter
 * already exists when it is filled. Clicks on the root view go to ModuleUnitClickListener, and the
 * back button logs a close event and finishes.
 */
package com.sybelio.teacher.primaryschool.sethomework;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.ModuleUnitAdapter;
import com.sybelio.teacher.common.StatisticsTracker;
import com.sybelio.teacher.common.TeacherDataManager;
import com.sybelio.teacher.primaryschool.sethomework.model.ModuleUnit;

import java.util.ArrayList;
import java.util.List;

public class PrimaryTeacherSetModuleUnitActivity extends MyBaseActivity implements View.OnClickListener {
	private ModuleUnitAdapter unitAdapter;
	private ImageView backButton;
	private ListView listView;
	private List<ModuleUnit> unitList = new ArrayList<ModuleUnit>();
	private String unitId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primary_teacher_layout_set_unit);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width but is
		// only as tall as its content.
		getWindow().setLayout(-1, -2);
		initViews();
		unitList = (List<ModuleUnit>) getIntent().getSerializableExtra("key_unit_list");
		unitId = getIntent().getStringExtra("key_unit_id");
		// A null or empty list leaves nothing to pick, so the screen closes, and the return skips
		// the adapter calls below.
		if (unitList == null || unitList.size() == 0) {
			finish();
			return;
		}
		unitAdapter.setUnitList(unitList);
		unitAdapter.setSelectedUnitId(unitId);
		unitAdapter.notifyDataSetChanged();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.primary_teacher_set_back);
		backButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.primary_teacher_book_unit_list);
		unitAdapter = new ModuleUnitAdapter(this);
		listView.setAdapter(unitAdapter);
		findViewById(R.id.primary_teacher_set_back).setOnClickListener(this);
		findViewById(R.id.root_view).setOnClickListener(new ModuleUnitClickListener(this));
	}

	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.primary_teacher_set_back:
			// The current id from TeacherDataManager travels with the event as its only extra
			// value.
			StatisticsTracker.onEvent("m_IqGVA7ha", "float_selectUnit_close_click",
					new String[] { TeacherDataManager.getInstance().getCurrentId() });
			finish();
			break;

		default:
			break;
		}
	}

	protected void onResume() {
		super.onResume();
		// Analytics and push session tracking start here and stop in onPause, so the two calls
		// must stay paired.
		MobclickAgent.onResume(this);
		JPushInterface.onResume(PrimaryTeacherSetModuleUnitActivity.this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(PrimaryTeacherSetModuleUnitActivity.this);
	}
}
