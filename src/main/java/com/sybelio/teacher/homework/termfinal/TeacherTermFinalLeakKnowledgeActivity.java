/*
 * Shows a unit list and a knowledge-point list side by side so the user can pick knowledge points,
 * taking the unit-to-knowledge data from the intent extra that the leak-type screen builds. Unit
 * clicks, knowledge clicks and select-all are only forwarded to LeakKnowledgePresenter, which owns
 * the selection. The presenter then calls back through the LeakKnowledgeView methods here to fill
 * the unit list, show a unit's knowledge points, refresh both lists and set the select-all label.
 * Confirming returns the presenter's selected-ID string with RESULT_OK, and may log a filter
 * statistic, before the screen closes.
 */
package com.sybelio.teacher.homework.termfinal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.activity.BaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.TermViewLeakKnowledgeAdapter;
import com.sybelio.teacher.adapter.TermViewUnitAndKnowledgeAdapter;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.termfinal.view.LeakKnowledgeView;
import com.sybelio.teacher.homework.termfinal.bean.TermViewLeakKnowLedgeItentData;
import com.sybelio.teacher.homework.termfinal.bean.TermViewUnitAndKnowledgeBean;
import com.sybelio.teacher.homework.termfinal.presenter.LeakKnowledgePresenter;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class TeacherTermFinalLeakKnowledgeActivity extends BaseActivity implements View.OnClickListener, LeakKnowledgeView {

	private TextView selectAllView;
	private ListView unitListView;
	private ListView knowledgeListView;
	
	private TermViewUnitAndKnowledgeAdapter unitAdapter;
	private TermViewLeakKnowledgeAdapter knowledgeAdapter;
	
	LeakKnowledgePresenter presenter;
	
	private String schoolStage = "";
	private String subject = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extra comes from TeacherTermFinalLeakTypeActivity.openKnowledgeSelect, and its
		// fromWhere picks the header title: 1 gives one title and every other value gives the
		// other.
		TermViewLeakKnowLedgeItentData viewBook = (TermViewLeakKnowLedgeItentData) getIntent().getSerializableExtra("key_term_view_leak_knowledge_intent_data");

		setContentView(R.layout.teacher_term_final_leak_knowledge_select_activity);

		// Sizes the window to full width and content height, and lets a touch outside the window
		// finish the activity.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setFinishOnTouchOutside(true);

		String titleText;
		if (viewBook.fromWhere == 1) {
			titleText = "未布置重点选择";
		} else {
			titleText = "薄弱知识点选择";
		}

		TextView headerTitle = (TextView) findViewById(R.id.primary_teacher_set_book_name);
		headerTitle.setText(titleText);

		findViewById(R.id.primary_teacher_set_back).setOnClickListener(this);
		// A click on the root view finishes the screen just like the back button, so tapping the
		// background dismisses it.
		findViewById(R.id.teacher_term_final_root_view).setOnClickListener(this);
		findViewById(R.id.primary_set_book_ok).setOnClickListener(this);
		
		selectAllView = (TextView) findViewById(R.id.teacher_term_view_select_all);
		unitListView = (ListView) findViewById(R.id.teacher_term_view_teacher_unit_list);
		knowledgeListView = (ListView) findViewById(R.id.teacher_term_view_knowledge_list);
		
		unitAdapter = new TermViewUnitAndKnowledgeAdapter(this);
		knowledgeAdapter = new TermViewLeakKnowledgeAdapter(this);
		
		unitListView.setAdapter(unitAdapter);
		knowledgeListView.setAdapter(knowledgeAdapter);
		
		// The presenter gets this view and the intent data, and its callbacks below push data into
		// the two adapters created above.
		presenter = new LeakKnowledgePresenter(this, viewBook);
		
		unitListView.setOnItemClickListener(unitItemClickListener);
		knowledgeListView.setOnItemClickListener(knowledgeItemClickListener);
		selectAllView.setOnClickListener(this);
		
		// The stage is upper-cased so that trackConfirmFilter's comparison with "PRIMARY_SCHOOL"
		// does not depend on letter case.
		schoolStage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase();
		subject = TeacherInfoData.getInstance().getTeacherInfoItem().subject;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.primary_teacher_set_back:
		case R.id.teacher_term_final_root_view:
			finish();
			break;

		case R.id.primary_set_book_ok:
			Intent data = new Intent();
			// 已选择
			data.putExtra("key_term_view_knowledge_ids", presenter.getSelectedKnowledgeIds());
			// The caller reads this extra in onActivityResult for request code 1004 and passes the
			// string to its own presenter.
			setResult(RESULT_OK, data);
			finish();
			
			// finish() only schedules the close, so the adapter and presenter are still usable
			// while the statistic is logged.
			trackConfirmFilter();
			break;
			
		case R.id.teacher_term_view_select_all:
			presenter.selectAll();
			break;
			
		default:
			break;
		}
	}

	@Override
	public void showUnits(List<TermViewUnitAndKnowledgeBean> units) {
		if(unitAdapter != null) {
			unitAdapter.setUnits(units);
			unitAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void selectUnit(int position) {
		// Shows the tapped unit as selected and swaps the right-hand list to that unit's knowledge
		// beans; a null unit leaves both lists unchanged.
		if(knowledgeAdapter != null && unitAdapter != null) {
			TermViewUnitAndKnowledgeBean data = unitAdapter.getUnit(position);
			if(data != null) {
				// The presenter clears the flag of the unit chosen before.
				data.selected = true;
				unitAdapter.notifyDataSetChanged();
				knowledgeAdapter.setKnowledgeBeans(data.knowledgeBeanList);
				knowledgeAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void refreshAdapters() {
		if(knowledgeAdapter != null) {
			knowledgeAdapter.notifyDataSetChanged();
			unitAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void setSelectAllText(String text) {
		if(selectAllView != null) {
			selectAllView.setText(text);
		}
	}

	/**
	 * The click only forwards the position; list changes come back through the view callbacks
	 * above.
	 */
	private OnItemClickListener unitItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			presenter.selectUnit(position);
		}
	};
	
	private OnItemClickListener knowledgeItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			presenter.clickKnowledge(position);
		}
	};
	
	/** 已选知识点数量与列表数量不同时上报筛选确认 **/
	private void trackConfirmFilter() {
		
		// This is the size of the knowledge list currently shown, that is, the knowledge points of
		// the unit last displayed.
		int knowledgeCount = knowledgeAdapter.getCount();
		String knowledgeIds = presenter.getSelectedKnowledgeIds();
		// An empty string counts as 0; otherwise limit -1 keeps trailing empty pieces, so "a,b"
		// counts 2 and "a,b," counts 3.
		int selectCount = StringUtils.isEmpty(knowledgeIds) ? 0 : knowledgeIds.split(",", -1).length;
		// Logs only when the counts differ, e.g. 5 points listed and 2 selected is logged, while
		// all 5 selected is not.
		if (knowledgeCount != selectCount) {
			String eventId = "m_eslk9Fah";
			// The primary stage uses the other event id and prefers the current section id from
			// HomeworkDataStore as the logged subject.
			if (StringUtils.equals(schoolStage, "PRIMARY_SCHOOL")) {
				eventId = "m_4TLJCxX7";
				String currentSubject = HomeworkDataStore.getInstance().getCurrentSectionId();
				if (!StringUtils.isEmpty(currentSubject)) {
					// This overwrites the field, so later logs from this screen keep the section
					// id even if it becomes empty.
					subject = currentSubject;
				}
			}
			StatisticsHelper.logWithArgs(eventId, 
					"btn_kp_filter_confirm", new String[]{subject});
		}
	}

}
