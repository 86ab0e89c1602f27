/*
 * Shows leak-filling packages in two tabs and lets the user narrow them by knowledge point. The
 * school stage decides whether PrimaryLeakPresenter or MiddleLeakPresenter loads the data. The
 * presenter reports back through showWeakData, showMissedData, showError and the other
 * LeakTypeView methods. Tapping the selection bar opens TeacherTermFinalLeakKnowledgeActivity for
 * request 1004, and the IDs that come back are handed to the presenter. The first time weak data
 * arrives after a knowledge change, the selector opens by itself once, and a stored preference
 * flag stops this on later launches. Event code 1023 finishes the screen, and each later resume
 * asks the presenter to refresh.
 */
package com.sybelio.teacher.homework.termfinal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.LeakAdapter;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.termfinal.view.LeakTypeView;
import com.sybelio.teacher.homework.termfinal.bean.TermViewLeakKnowLedgeItentData;
import com.sybelio.teacher.homework.termfinal.bean.TermViewLeakWeakAndMissedBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeIntentData;
import com.sybelio.teacher.homework.termfinal.bean.TermViewUnitAndKnowledgeBean;
import com.sybelio.teacher.homework.termfinal.presenter.LeakPresenter;
import com.sybelio.teacher.homework.termfinal.presenter.MiddleLeakPresenter;
import com.sybelio.teacher.homework.termfinal.presenter.PrimaryLeakPresenter;
import com.sybelio.teacher.view.Common2TabView;
import com.sybelio.teacher.view.TeacherCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorViewState;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.util.Map;

public class TeacherTermFinalLeakTypeActivity extends MyBaseActivity implements View.OnClickListener, LeakTypeView, Common2TabView.OnTabSelectedListener, TeacherCommonHeaderView.OnHeaderClickListener {
	private Common2TabView tabView;
	private TextView descriptionView;

	private TextView knowledgeCountView;

	private View selectKnowledgeLayout;

	private ListView leakListView;

	private LeakAdapter leakAdapter;

	private TeacherCommonHeaderView headerView;

	private TeacherCartView cartView;

	TeacherCustomErrorInfoView errorInfoView;

	/** 是否已经执行过一次 onResume **/
	private boolean resumedOnce = false;

	LeakPresenter presenter;
	private String schoolStage = "";
	private String subject = "";

	//第一次进入页面时需要展开知识点筛选
	private boolean firstInLeakPage = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The default is true, so the selector opens automatically until showWeakData stores false
		// under the same key.
		firstInLeakPage = PreferenceUtil.getBoolean("shared_preferences_set", "first_in_leak_page", true);
		TermViewTypeIntentData intentData = (TermViewTypeIntentData) getIntent().getSerializableExtra("key_term_view_type_intent_data");
		setContentView(R.layout.teacher_term_view_leak_activity);

		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_term_view_leak_title);
		tabView = (Common2TabView) findViewById(R.id.teacher_term_view_tab);
		descriptionView = (TextView) findViewById(R.id.teacher_term_view_description);
		knowledgeCountView = (TextView) findViewById(R.id.teacher_term_view_knowledge_select_num);
		leakListView = (ListView) findViewById(R.id.teacher_term_view_leak_list);
		cartView = (TeacherCartView) findViewById(R.id.teacher_cart_view);
		errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_primary_common_error_view);
		selectKnowledgeLayout = findViewById(R.id.teacher_term_view_select_knowledge_layout);
		selectKnowledgeLayout.setOnClickListener(this);
		
		headerView.setCenterTitle("重难点查缺补漏");
		headerView.setOnHeaderClickListener(this);

		tabView.setTabTexts("薄弱知识点", "未布置重点");
		leakAdapter = new LeakAdapter(this);
		leakListView.setAdapter(leakAdapter);
		tabView.setOnTabSelectedListener(this);
		// If selectTab notifies the listener right away, onTabSelected skips it, because the
		// presenter is only created below.
		tabView.selectTab(0);

		knowledgeCountView.setOnClickListener(this);
		// Upper-casing lets the "PRIMARY_SCHOOL" checks here and in trackFilterClick match
		// regardless of case.
		schoolStage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase();
		subject = TeacherInfoData.getInstance().getTeacherInfoItem().subject;

		if(StringUtils.equals(schoolStage, "PRIMARY_SCHOOL")) {
			presenter = new PrimaryLeakPresenter(this, this, intentData);
		} else {
			presenter = new MiddleLeakPresenter(this, this, intentData);
		}

		// The loading state stays until a presenter callback switches the error view to success or
		// error.
		errorInfoView.setState(ErrorViewState.LOADING);
		presenter.loadData();
		// Registered for code 1023, which onEvent handles by finishing; onDestroy removes the
		// registration.
		EventCenter.register(1023, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first onResume follows onCreate, where loadData already ran, so only returns to this
		// screen trigger a refresh, e.g. coming back from the knowledge selector.
		if (resumedOnce) {
			presenter.refresh();
		}
		resumedOnce = true;
	}

	@Override
	public void onHeaderButtonClick(int actionId) {
		switch (actionId) {
			// Action id 0 closes the screen; other header actions are ignored.
			case 0:
			{
				finish();
			}
			break;

			default:
			break;
		}

	}

	@Override
	public void showMissedData(TermViewLeakWeakAndMissedBean bean, boolean knowledgeChanged) {
		if (leakAdapter != null || knowledgeCountView != null) {
			// With a null bean the list is cleared and the count shows 0, and the empty-content
			// branch below then applies.
			if(bean == null) {
				leakAdapter.setData(null);
				knowledgeCountView.setText("0");
			} else {
				leakAdapter.setData(bean.termViewPackageBeanList);
				knowledgeCountView.setText(bean.knowledgeCnt + "");
			}
			leakAdapter.notifyDataSetChanged();
			leakAdapter.setLeakType("MISSED");
			errorInfoView.setState(ErrorViewState.SUCCESS);
			// The selector is re-enabled and shown on every update, undoing any hiding done for an
			// earlier empty result.
			selectKnowledgeLayout.setEnabled(true);
			selectKnowledgeLayout.setVisibility(View.VISIBLE);
			// For an empty result, a knowledge change shows a no-content message and hides the
			// selector bar; otherwise the user is prompted to pick knowledge points.
			if (bean == null || bean.termViewPackageBeanList == null || bean.termViewPackageBeanList.size() == 0) {
				if(knowledgeChanged) {
					showErrorMessage("暂无内容,请选择其它内容");
					knowledgeCountView.setEnabled(false);
					selectKnowledgeLayout.setVisibility(View.GONE);
				} else {
					showErrorMessage("请选择知识点");
				}
			}
		}
	}

	@Override
	public void showWeakData(TermViewLeakWeakAndMissedBean bean, boolean knowledgeChanged) {
		if (leakAdapter != null || knowledgeCountView != null) {
			if(bean == null) {
				leakAdapter.setData(null);
				knowledgeCountView.setText("0");
			} else {
				leakAdapter.setData(bean.termViewPackageBeanList);
				knowledgeCountView.setText(bean.knowledgeCnt + "");
			}
			// Same flow as showMissedData, except that for an empty result after a knowledge
			// change the layout itself is disabled, and non-empty results can trigger the
			// first-visit selector.
			selectKnowledgeLayout.setVisibility(View.VISIBLE);
			leakAdapter.notifyDataSetChanged();
			leakAdapter.setLeakType("WEAK");
			errorInfoView.setState(ErrorViewState.SUCCESS);
			selectKnowledgeLayout.setEnabled(true);
			if (bean == null || bean.termViewPackageBeanList == null || bean.termViewPackageBeanList.size() == 0) {
				if(knowledgeChanged) {
					selectKnowledgeLayout.setEnabled(false);
					selectKnowledgeLayout.setVisibility(View.GONE);
					showErrorMessage("暂无内容,请选择其它内容");
				} else {
					showErrorMessage("请选择知识点");
				}
			} else if(knowledgeChanged && firstInLeakPage){
				openKnowledgeSelect(0);
				firstInLeakPage = false;
				PreferenceUtil.putBoolean("shared_preferences_set", "first_in_leak_page", false);
			}
		}
	}

	/**
	 * Anchors the error view below the selection bar so the bar stays reachable, and hides retry
	 * because these messages describe empty content rather than a failed load.
	 */
	private void showErrorMessage(String message) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) errorInfoView.getLayoutParams();
		// addRule changes the view's own layout params, so the anchor stays in place for later
		// error states too.
		params.addRule(RelativeLayout.BELOW, R.id.teacher_term_view_select_knowledge_layout);
		errorInfoView.setErrorImage(R.drawable.teacher_exception_image_0);
		errorInfoView.setState(ErrorViewState.ERROR);
		errorInfoView.getErrorTextView().setText(message);
		errorInfoView.getRetryButton().setVisibility(View.GONE);
	}

	@Override
	public void setDescription(String description) {
		if (descriptionView != null) {
			descriptionView.setText(description);
		}
	}

	@Override
	public void onTabSelected(int tabIndex) {
		if (presenter != null) {
			presenter.switchTab(tabIndex);
		}
	}

	@Override
	public void onClick(View v) {
		if(presenter != null) {
			switch (v.getId()) {
			case R.id.teacher_term_view_select_knowledge_layout:
				// The presenter's fromWhere picks the selector's title, since 1 gives the other
				// heading there.
				openKnowledgeSelect(presenter.getFromWhere());
				trackFilterClick();
				break;

			default:
				break;
			}
		}
	}

	private void openKnowledgeSelect(int fromWhere) {
		// The presenter's unit map is wrapped in serializable intent data; request code 1004 is
		// what onActivityResult matches.
		Map<String, TermViewUnitAndKnowledgeBean> map = presenter.getUnitKnowledgeMap();
		TermViewLeakKnowLedgeItentData knowledgeBean = new TermViewLeakKnowLedgeItentData(map);
		knowledgeBean.fromWhere = fromWhere;
		Intent intent = new Intent(this, TeacherTermFinalLeakKnowledgeActivity.class);
		intent.putExtra("key_term_view_leak_knowledge_intent_data", knowledgeBean);
		startActivityForResult(intent, 1004);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results, such as a back press or an outside tap, are ignored, so the previous
		// selection stays.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1004:
				String selectKnwoledgeCodeIds = data.getStringExtra("key_term_view_knowledge_ids");
				presenter.setSelectedKnowledgeIds(selectKnwoledgeCodeIds);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void refreshList() {
		if(leakAdapter != null) {
			leakAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showError(int errorType, String errorMsg) {
		// Code -34000 gets a fixed no-data message with no retry button; any other error shows its
		// message and makes the whole error view retry loadData when tapped.
		if (errorType == -34000) {
			errorInfoView.setErrorImage(R.drawable.teacher_exception_image_0);
			errorInfoView.setState(ErrorViewState.ERROR);
			errorInfoView.getErrorTextView().setText("暂无数据，请选择其他内容");
			errorInfoView.getRetryButton().setVisibility(View.GONE);
		} else {
			errorInfoView.setStateWithMessage(ErrorViewState.ERROR, errorMsg);
			errorInfoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.loadData();
				}
			});
		}
	}

	@Override
	public void showLoadSuccess() {
		errorInfoView.setState(ErrorViewState.SUCCESS);
	}

	@Override
	protected void onDestroy() {
		// The listener is unregistered and the cart view released before the superclass tears the
		// activity down.
		EventCenter.unregister(1023, this);
		cartView.release();
		super.onDestroy();
	}

	private void trackFilterClick(){
		// Same event choice as the knowledge screen: the primary stage switches the event id and
		// prefers the current section id, which overwrites the subject field.
		String eventId = "m_eslk9Fah";
		if (StringUtils.equals(schoolStage, "PRIMARY_SCHOOL")) {
			eventId = "m_4TLJCxX7";
			String currentSubject = HomeworkDataStore.getInstance().getCurrentSectionId();
			if (!StringUtils.isEmpty(currentSubject)) {
				subject = currentSubject;
			}
		}
		StatisticsHelper.logWithArgs(eventId,
				"leak_filling_kp_filter", new String[]{subject});
	}

    @Override
    public void onEvent(EventCenter.Event event) {
		switch (event.code) {
			case 1023:
				finish();
				break;
			default:
				break;
		}
    }
}
