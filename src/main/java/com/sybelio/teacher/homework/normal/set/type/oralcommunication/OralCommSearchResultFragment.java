/*
 * Shows oral-communication search results for one grade at a time, with a row of grade tabs above
 * a pull-to-refresh list. The grades come from the shared OralCommunicationCache, and the selected
 * tab index picks the grade that loadData sends with its search request. The listener for that
 * request also receives the grade name. Event 1007 from EventCenter redraws the list from items,
 * and event 5014 stores a selection in the cache. Both events are registered in onViewCreated and
 * dropped in onDetach.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.SubjectSearchDataRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryTeacheroralCommunicationItem;
import com.sybelio.teacher.common.BaseFragment;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.adapter.OralCommAdapter;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.OralCommunicationCache;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView.LoadMoreStatus;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OralCommSearchResultFragment extends BaseFragment implements EventCenter.EventListener,
		LoadStateListener {

	private LinearLayout gradeListLayout;

	TeacherPullToRefrushFrameLayout resultList;

	private OralCommAdapter adapter;


	/**
	 * Index into the cache's clazzLevels. It colours the current tab and picks the grade in
	 * loadData, which sends an empty grade if the index is out of range.
	 */
	int selectedIndex = 0;


	ArrayList<PrimaryTeacheroralCommunicationItem> items = new ArrayList<PrimaryTeacheroralCommunicationItem>();

	// 1 = refresh, 2 = load more
	private int loadType = 1;

	/**
	 * The 1-based page sent as page_num. A refresh resets it to 1 and each load-more adds one, so
	 * a refresh followed by two load-mores requests page 3.
	 */
	int pageNum = 1;

	private int pageSize = 10;


	private String category = "ORAL_COMMUNICATION";

	@Override
	protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_english_dubbing_search_result_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		gradeListLayout = (LinearLayout) view.findViewById(R.id.teacher_english_dubbing_search_grade_list);
		resultList = (TeacherPullToRefrushFrameLayout) view.findViewById(R.id.teacher_english_dubbing_search_result_list);
		// This fragment is the list's LoadStateListener, so the list's load requests arrive in
		// onRequest.
		resultList.setRefreshListener(this);
		resultList.addLoadMoreFooter();
		adapter = new OralCommAdapter(getActivity());
		adapter.setDefaultText("搜索结果");
		adapter.setEmptyText("暂无适合该年级的口语内容");
		resultList.setAdapter(adapter);
		refreshGradeTabs();
		gradeListLayout.requestFocus();
		resultList.setErrorType(ErrorInfoState.LOADING);
		// Listeners are registered last, so event 1007 can only reach onDataLoaded after
		// resultList and adapter exist.
		registerListeners();
	}

	public void loadData() {
		try {
			JSONObject data = new JSONObject();
			String clazzLevelId = "";
			String typeName = "";
			// Guards against a null list, an empty list and an out-of-range selection. In each
			// case clazz_level and typeName stay empty strings instead of failing.
			if (OralCommunicationCache.getInstance().clazzLevels != null
					&& OralCommunicationCache.getInstance().clazzLevels.size() != 0 && selectedIndex >=0 && selectedIndex<OralCommunicationCache.getInstance().clazzLevels.size()) {
				clazzLevelId = OralCommunicationCache.getInstance().clazzLevels.get(selectedIndex).getId();
				typeName = OralCommunicationCache.getInstance().clazzLevels.get(selectedIndex).getName();
			}
			data.put("clazz_level", clazzLevelId);
			data.put("book_id", HomeworkDataStore.getInstance().getBookId());
			data.put("unit_id", HomeworkDataStore.getInstance().getUnitId());
			data.put("page_num", pageNum);
			data.put("page_size", pageSize);
			data.put("search_word",OralCommunicationCache.getInstance().clazzGroupId);
			data.put("type","");
			SubjectSearchDataRequest request = new SubjectSearchDataRequest(HomeworkDataStore.getInstance()
					.getCurrentSectionId(), data.toString());
			TeacherApiDispatcher.dispatch(request, new SearchLoadListener(OralCommSearchResultFragment.this,typeName));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on event 1007 and reads items as it stands. This class never adds to items; it only
	 * clears it on refresh.
	 */
	final void onDataLoaded() {
		// The footer is hidden only after a load-more, while completeRefresh runs for both kinds
		// of load.
		if (loadType == 2) {
			resultList.setLoadMoreStatus(LoadMoreStatus.enLoadMoreStatusHide);
		}
		resultList.completeRefresh();
		if (items != null && items.size() != 0) {
			resultList.setErrorType(ErrorInfoState.SUCCESS);
			adapter.setItems(OralCommunicationCache.getInstance().buildSelectionWrappers(items));
			adapter.notifyDataSetChanged();
		} else {
			// A null or empty list shows the error view with a fixed no-content message instead of
			// an empty list.
			resultList.setErrorType(ErrorInfoState.ERROR);
			resultList.showErrorState(false, "");
			resultList.setErrorImage(R.drawable.teacher_exception_image_0);
			resultList.setErrorMessage("暂无适合该年级的口语内容");
		}
	}



	final void refreshGradeTabs() {
		if (gradeListLayout != null) {
			gradeListLayout.removeAllViews();
			if (OralCommunicationCache.getInstance().clazzLevels != null
					&& OralCommunicationCache.getInstance().clazzLevels.size() != 0) {
				gradeListLayout.setVisibility(View.VISIBLE);
				int size = OralCommunicationCache.getInstance().clazzLevels.size();
				for (int i = 0; i < size; i++) {
					TextView itemView = new TextView(getActivity());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Each tab gets a 20 dp right margin. The selected tab is blue and the rest
					// are grey.
					params.setMargins(0, 0, StringUtils.dpToPx(20.0F), 0);
					itemView.setLayoutParams(params);
					if (i == selectedIndex) {
						itemView.setTextColor(0xff15a6ee);
					} else {
						itemView.setTextColor(0xff7d8694);
					}
					itemView.setTextSize(16);
					itemView.setText(OralCommunicationCache.getInstance().clazzLevels.get(i).getName());
					itemView.setOnClickListener(new GradeClickListener(this, i));
					gradeListLayout.addView(itemView);
				}
			} else {
				gradeListLayout.setVisibility(View.GONE);
			}
		}
	}



	@Override
	public void onRequest(int what, int page) {
		// A what of 1 means a refresh; any other value is handled as a load-more.
		loadType = what;
		if (what == 1) {
			pageNum = 1;
			items.clear();
		} else {
			pageNum += 1 ;
		}
		loadData();
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		// context comes from BaseFragment. Events that arrive with no context, or null events, are
		// ignored.
		if (context == null || event == null) {
			return;
		}
		switch (event.code) {
		case 5014:
			OralCommunicationCache.getInstance().saveSelection(event.data);
			break;
		case 1007:
			onDataLoaded();
			break;
		}
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Returns to the first grade and redraws the tabs, but does not start a new load.
	 */
	public void resetSelection() {
		selectedIndex = 0;
		refreshGradeTabs();
	}

	private void registerListeners() {
		EventCenter.register(5014, this);
		EventCenter.register(1007, this);
	}

	private void unregisterListeners() {
		EventCenter.unregister(5014, this);
		EventCenter.unregister(1007, this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		unregisterListeners();
	}
}
