/*
 * Shows the textbook units passed in the launching intent as a list and highlights the one whose
 * id came with them. It closes at once when the list is null or empty. initViews must run before
 * the extras are applied because it creates the adapter. Taps on list items go to
 * UnitItemClickListener, taps on the root view go to UnitRootClickListener, and the back button
 * logs a close event before finishing.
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
import com.sybelio.teacher.adapter.UnitAdapter;
import com.sybelio.teacher.common.StatisticsTracker;
import com.sybelio.teacher.common.TeacherDataManager;
import com.sybelio.teacher.primaryschool.sethomework.model.Unit;

import java.util.ArrayList;
import java.util.List;

public class PrimaryTeacherSetUnitActivity extends MyBaseActivity implements View.OnClickListener {
	UnitAdapter unitAdapter;
	private ImageView backButton;
	private ListView listView;
	List<Unit> unitList = new ArrayList<Unit>();;
	private String unitId = "";;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primary_teacher_layout_set_unit);
		// MATCH_PARENT width (-1) and WRAP_CONTENT height (-2) make the window full width but only
		// as tall as the list it holds.
		getWindow().setLayout(-1, -2);
		initViews();
		unitList = (List<Unit>) getIntent().getSerializableExtra("key_unit_list");
		unitId = getIntent().getStringExtra("key_unit_id");
		// Without units there is nothing to choose, so the activity finishes, and the return keeps
		// the adapter from being fed null.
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
		unitAdapter = new UnitAdapter(this);
		listView.setAdapter(unitAdapter);
		// Item selection is handled here rather than in onClick, which only reacts to the back
		// button.
		listView.setOnItemClickListener(new UnitItemClickListener(this));
		findViewById(R.id.primary_teacher_set_back).setOnClickListener(this);
		findViewById(R.id.root_view).setOnClickListener(new UnitRootClickListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.primary_teacher_set_back:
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
		// Pairs with onPause so that the analytics and push SDKs see matching resume and pause
		// calls.
		MobclickAgent.onResume(this);
		JPushInterface.onResume(PrimaryTeacherSetUnitActivity.this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(PrimaryTeacherSetUnitActivity.this);
	}

}
