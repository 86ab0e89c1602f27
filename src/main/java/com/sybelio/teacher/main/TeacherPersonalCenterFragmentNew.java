/*
 * Builds the personal center page: a header bar with a settings button above a three-column
 * RecyclerView grid filled by the presenter. onViewCreated registers one binder per item type on a
 * MultiTypeAdapter and asks the presenter for teacher info. The presenter answers through
 * showTeacherInfo, showFeatureInfo or showTabList, which fill the shared items list with the
 * teacher info first, then tabs, then bottom entries. Guide areas reported through onGuideLoaded
 * are shifted into window coordinates and collected. showFeatureInfo then launches the guide
 * activity with them once, guarded by a stored preference flag and the paused state.
 */
package com.sybelio.teacher.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.GuideBean;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherPersonalConfigInfo;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.main.home.HomeContract;
import com.sybelio.teacher.main.home.HomeGuideListener;
import com.sybelio.teacher.main.home2.PersonalMenuPresenter;
import com.sybelio.teacher.main.personal.BottomListAdapter;
import com.sybelio.teacher.main.personal.PersonalHeadAdapter;
import com.sybelio.teacher.main.personal.TabListAdapter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.utils.PreferenceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TeacherPersonalCenterFragmentNew extends
		MVPFragment implements View.OnClickListener, HomeGuideListener,
		HomeContract.View2, TeacherCommonHeaderView.HeaderClickListener, LoadStateListener {

	private static final int SPAN_COUNT = 3;
	private static final int FULL_SPAN_SIZE = SPAN_COUNT;
	/**
	 * Header click id that onHeaderClick treats as the settings button.
	 */
	private static final int SETTINGS_ACTION_ID = 1;
	private RecyclerView recyclerView;
	/**
	 * Package-visible so TeacherPersonalSpanSizeLookup can check item types by position. This is
	 * the list the adapter shows, so each rebuild must be followed by notifyDataSetChanged.
	 */
	Items items;
	private MultiTypeAdapter adapter;
	private TeacherCommonHeaderView headerView;
	private TeacherInfo teacherInfo;
	private PersonalHeadAdapter infoBinder;
	/**
	 * Reused buffer for the header's window position. Index 1, its y offset, is subtracted from
	 * guide areas.
	 */
	private int[] headerLocation;
	private ArrayList<TeacherPersonalConfigInfo.TabListBean> tabList = new ArrayList<>();

	/**
	 * Guide areas sent to the guide activity. onGuideLoaded puts the name guide at index 0 and
	 * inserts the others at index 1.
	 */
	List<GuideBean> guideBeans = new ArrayList<>();

	public TeacherPersonalCenterFragmentNew() {
		// Created in the constructor so the list already exists when onViewCreated builds the
		// adapter and span lookup over it.
		items = new Items();
	}

	@Override
	@NonNull
	protected Presenter createPresenter() {
		return newPresenter();
	}

	@Override
	@NonNull
	protected MvpView createMvpView() {
		return getPersonalView();
	}

	@NonNull
	protected HomeContract.Presenter newPresenter() {
		return new PersonalMenuPresenter(getActivity());
	}

	@NonNull
	protected HomeContract.View2 getPersonalView() {
		return this;
	}

	@Override
	protected View createView(LayoutInflater inflater, @Nullable ViewGroup parent,
							  @Nullable Bundle argument) {
		// With a null root, the layout's own root-level layout parameters are not applied when it
		// is inflated.
		View view = inflater.inflate(
				R.layout.teacher_personal_center_fragment_layout, null, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycle_layout);

		headerView = findChildView(view, R.id.teacher_personal_page_title);
		headerView.setButtonsVisibility(View.VISIBLE, View.VISIBLE);
		headerView.setTitle("个人中心");
		headerView.setRightText("设置");
		headerView.setRightTextColor(Color.parseColor("#FF595757"));
		headerView.setBackgroundColor(Color.WHITE);
		headerView.setCenterTextColor(0xFF595757);
		headerView.setClickListener(this);

		headerView.setRightTextColor(0xFF595757);
		headerView.setRightEnabled(true);
		headerView.setClickListener(this);

		headerLocation = new int[2];
		// The view is usually not laid out yet at this point, so onGuideLoaded reads the position
		// again before using it.
		headerView.getLocationInWindow(headerLocation);

		adapter = new MultiTypeAdapter(items);
		infoBinder = new PersonalHeadAdapter();
		infoBinder.setListener(this);

		// Each item class maps to one binder. A class added to items without a registration here
		// cannot be displayed.
		adapter.register(TeacherInfo.class, infoBinder);
		adapter.register(TeacherPersonalConfigInfo.TabListBean.class, new TabListAdapter());
		adapter.register(TeacherPersonalConfigInfo.BottomListBean.class, new BottomListAdapter());
		GridLayoutManager gridLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
		// The lookup reads items by position, so a tab takes one of the three columns.
		gridLayoutManager.setSpanSizeLookup(new TeacherPersonalSpanSizeLookup(this));
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(adapter);
		((HomeContract.Presenter) presenter).loadTeacherInfo();
	}

	@Override
	public void showTeacherInfo(TeacherInfo info) {
		// Appends the info to whatever items holds. showFeatureInfo and showTabList later rebuild
		// the list with it at the front.
		teacherInfo = info;
		infoBinder.setTeacherInfo(teacherInfo);
		if (teacherInfo != null) items.add(teacherInfo);
	}

	@Override
	public void showTeacherDetail(TeacherInfo info) {
		// Refreshes only the binder's info; items is neither added to nor rebuilt.
		teacherInfo = info;
		infoBinder.setTeacherInfo(info);
	}

	@Override
	public void showFeatureInfo(TeacherPersonalConfigInfo.FeatureInfo info) {
		// Rebuild order: the teacher info if loaded, every tab, then any bottom entries. Example:
		// info, 4 tabs and 2 bottom entries give 7 items, and positions 1 to 4 are one column
		// wide.
		items.clear();
		if (teacherInfo != null) items.add(teacherInfo);
		tabList = info.middle_feature_list;
		bottomList = info.bottom_feature_list;
		items.addAll(tabList);
		if (bottomList.size() != 0) items.addAll(bottomList);
		adapter.notifyDataSetChanged();
		// The guide opens only if the stored flag is still false, at least one guide area has
		// arrived and the fragment is not paused. The flag is written only when the activity
		// really starts, so a call while paused leaves the guide for a later load.
		if (!PreferenceUtil.getBoolean("TeacherPersonalGuide", "TeacherPersonalGuide", false)
				&& guideBeans.size() > 0) {
			if (!paused) {
				PreferenceUtil.putBoolean("TeacherPersonalGuide", "TeacherPersonalGuide", true);
				Intent intent = new Intent(getActivity(), TeacherGuideActivity.class);
				// The cast holds because guideBeans is an ArrayList; each GuideBean must also be
				// serializable for the extra to be written.
				intent.putExtra("mGuideBeanList", (Serializable) guideBeans);
				startActivity(intent);
			}
		}
	}

	private ArrayList<TeacherPersonalConfigInfo.BottomListBean> bottomList = new ArrayList<>();

	@Override
	public void onResume() {
		super.onResume();
		((HomeContract.Presenter) presenter).reloadIfNeeded();
		// The flag is cleared after reloadIfNeeded, so a result delivered during that call still
		// counts as paused and does not launch the guide.
		paused = false;
	}

	private boolean paused = false;

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		infoBinder.stopAnimation();
	}

	@Override
	public void showTabList(ArrayList<TeacherPersonalConfigInfo.TabListBean> tabs) {
		// Same rebuild as showFeatureInfo but with tabs only; bottom entries are left out and no
		// guide check is made.
		items.clear();
		if (teacherInfo != null) items.add(teacherInfo);
		items.addAll(tabs);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showMessage(String message) {
		CustomToast.showToast(message).show();
	}

	@Override
	public void onHeaderClick(int id) {
		switch (id) {
			// Id 1 opens the settings function through the presenter; any other id is ignored.
			case SETTINGS_ACTION_ID:
				((HomeContract.Presenter) presenter).openFunction("preson_setting");
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onGuideLoaded(GuideBean guideBean) {
		// Shift the highlight areas into window coordinates below the header
		headerView.getLocationInWindow(headerLocation);
		// The name guide grows by 20 on the left, top and bottom and by 60 on the right, then
		// moves up by the header's window y. Example: header y 50, top 200, bottom 300 gives top
		// 130, bottom 270.
		if (getString(R.string.teacher_personal_guild_info_name).equals(guideBean.description)) {
			guideBean.left -= 20;
			guideBean.top = guideBean.top - 20 - headerLocation[1];
			guideBean.right += 60;
			guideBean.bottom = guideBean.bottom + 20 - headerLocation[1];
			guideBeans.add(0, guideBean);
		} else {
			// Other guides grow by 60 on top only, then move up by the header's y. Example: header
			// y 50, top 200, bottom 300 gives top 90, bottom 250.
			guideBean.top = guideBean.top - 60 - headerLocation[1];
			guideBean.bottom -= headerLocation[1];
			// Insert after the first entry when the list is not empty, otherwise at the front.
			if (guideBeans.size() != 0) {
				guideBeans.add(1, guideBean);
			} else {
				guideBeans.add(0, guideBean);
			}
		}
	}

	@Override
	public void onRequest(int type, int status) {
		// Tabs reload only while the fragment is added and has a presenter; type and status are
		// not read.
		if (isAdded() && presenter != null) {
			((HomeContract.Presenter) presenter).reloadTabs();
		}
	}
}
