/*
 * Shows a set of question packs as pager pages, with a sliding tab strip and a popup list for
 * jumping between them. onCreate reads the request and load arguments, onCreateView wires the
 * header, tabs and pager, and onViewCreated sends the pack list request for the stored request id.
 * A successful response feeds the same pack list to the tab strip, to packList for the popup and
 * to the pager adapter. The adapter builds one JuniorTeacherHomeworkFragment per pack, with a JSON
 * body that carries that pack's id. Tab clicks record selectedIndex for the popup, and popup
 * choices move the pager.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ObjectiveConfigResponse;
import com.sybelio.teacher.api.PackListRequest;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.TeacherObjectConfigPack;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.junior.listener.ItemSelectListener;
import com.sybelio.teacher.view.PackSelectPopupWindow;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 题包的选择题目页面
 *
 */
public class JuniorTeacherPackChoiceQuestionFragment extends Fragment implements View.OnClickListener, RequestCallback,
		ItemSelectListener, TeacherSlidingTabView.TabClickListener {

	private String requestId = "";
	private String loadUrl = "";
	private String catalogId = "";
	private String title = "";
	private String loadParams = "";
	private MyViewPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private TeacherCustomErrorInfoView errorView;
	private TeacherCommonHeaderView headerView;
	TeacherSlidingTabView slidingTab;
	private View arrowView;
	private View packLayout;
	/**
	 * Id and name pairs for the last loaded packs. showPacks rebuilds it, and it is handed to the
	 * popup when the arrow is tapped.
	 */
	List<NameAndId> packList = new ArrayList<NameAndId>();
	/**
	 * Position of the last clicked tab, passed to the popup as its selected index. Only onTabClick
	 * writes it, so it stays 0 until a tab is clicked.
	 */
	int selectedIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadArguments();
	}

	/**
	 * A key missing from the arguments leaves null in its field instead of the empty default. When
	 * there are no arguments at all, every default stays.
	 */
	private void loadArguments() {
		Bundle arg = getArguments();
		if (arg != null) {
			requestId = arg.getString("key_request_id");
			loadUrl = arg.getString("key_load_url");
			title = arg.getString("key_title");
			loadParams = arg.getString("key_load_params");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = inflater.inflate(R.layout.teacher_pack_choice_question_fragment, null, false);
		viewPager = (ViewPager) result.findViewById(R.id.teacher_view_pager);
		errorView = (TeacherCustomErrorInfoView) result.findViewById(R.id.teacher_common_error_view);
		headerView = (TeacherCommonHeaderView) result.findViewById(R.id.teacher_choice_question_title);
		slidingTab = (TeacherSlidingTabView) result.findViewById(R.id.teacher_type_sliding);
		packLayout = result.findViewById(R.id.teacher_pack_layout);
		arrowView = result.findViewById(R.id.teacher_arraw_img);
		arrowView.setOnClickListener(this);
		// Falls back to a fixed title when the argument was null or empty.
		if (StringUtils.isEmpty(title)) {
			headerView.setTitle("题目选择");
		} else {
			headerView.setTitle(title);
		}
		headerView.setHeaderActionListener(new TeacherCommonHeaderView.HeaderActionListener() {

			@Override
			public void onHeaderAction(int id) {
				// Action 0 closes the hosting activity. Other ids are ignored.
				switch (id) {
				case 0:
					getActivity().finish();
					break;
				default:
					break;
				}
			}
		});
		slidingTab.setTabClickListener(this);
		// Uses the child fragment manager, so the page fragments belong to this fragment rather
		// than to the activity.
		pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Keeps up to three pages on each side of the current one alive, so swiping among nearby
		// packs does not rebuild them.
		viewPager.setOffscreenPageLimit(3);
		slidingTab.setViewPager(viewPager);
		return result;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadData();
	}

	/**
	 * Shows the loading state before sending. The request answers through onSuccess or onError on
	 * this fragment. The error view's retry also calls this method.
	 */
	final void loadData() {
		errorView.setState(TeacherCustomErrorInfoView.ErrorState.LOADING);
		PackListRequest request = new PackListRequest(requestId);
		RequestManager.sendRequest(request, this);
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// The response can arrive after the fragment is removed, and then its views are not
		// touched.
		if (!isAdded()) {
			return;
		}
		errorView.setState(TeacherCustomErrorInfoView.ErrorState.SUCCESS);
		// Any other response type only clears the loading state. A null pack list leaves the tabs
		// and pages as they were, but the tracking event below still fires.
		if (response instanceof ObjectiveConfigResponse) {
			List<TeacherObjectConfigPack> packs = ((ObjectiveConfigResponse) response).getObjectiveConfigs();
			if (packs != null) {
				showPacks(packs);
				pagerAdapter.setPacks(packs);
				pagerAdapter.notifyDataSetChanged();
			}
			StatisticsHelper.trackEvent("choose_exercise", "page_select_exercise");
		}
	}

	@Override
	public void onError(int errorCode, String message) {
		errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorState.ERROR, message);
		// Tapping the error view repeats the whole request.
		errorView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	@Override
	public void onStateChanged(boolean shown) {

	}

	@Override
	public void onTabClick(View view, int position) {
		selectedIndex = position;
	}

	@Override
	public void onItemSelected(NameAndId nameId, int index) {
		if (viewPager != null) {
			viewPager.setCurrentItem(index);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacher_arraw_img:
			StatisticsHelper.trackEvent("choose_exercise", "more_exercise_collection_click");
			PackSelectPopupWindow popup = new PackSelectPopupWindow(getActivity(), packList, selectedIndex);
			popup.setItemSelectListener(this);
			// Shows the popup anchored at packLayout, with a y offset of minus that layout's
			// measured height.
			popup.show(packLayout, 0, -packLayout.getMeasuredHeight());
			break;
		default:

			break;
		}
	}

	public class MyViewPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Starts empty, so getCount returns 0 before the first response. setPacks replaces the
		 * list reference with the caller's list.
		 */
		private List<TeacherObjectConfigPack> packs = new ArrayList<TeacherObjectConfigPack>();

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		private void setPacks(List<TeacherObjectConfigPack> objects) {
			packs = objects;
		}

		@Override
		public Fragment getItem(int position) {
			// Each page receives the shared load url and catalog id, plus the question JSON that
			// buildPackParams makes for its pack.
			JuniorTeacherHomeworkFragment fragment = new JuniorTeacherHomeworkFragment();
			TeacherObjectConfigPack pack = packs.get(position);
			Bundle arg = new Bundle();
			arg.putString("key_load_url", loadUrl);
			arg.putString("key_catalog_id", catalogId);
			arg.putString("key_load_question_json", buildPackParams(pack.getId()));
			fragment.setArguments(arg);
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The fragment handed back may carry saved state. Reflection reads the
			// mSavedFragmentState Bundle declared on the fragment's direct superclass and sets its
			// class loader to the fragment's own, so custom Parcelable values in it can be
			// unmarshalled. If that superclass does not declare the field, the exception is
			// printed and the fragment is returned unchanged.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			try {
				Field mSavedFragmentState = fragment.getClass().getSuperclass().getDeclaredField("mSavedFragmentState");
				if (mSavedFragmentState != null) {
					mSavedFragmentState.setAccessible(true);
					Bundle mSavedFragmentStateV = (Bundle) (mSavedFragmentState.get(fragment));
					if (mSavedFragmentStateV != null) {
						mSavedFragmentStateV.setClassLoader(fragment.getClass().getClassLoader());
					}
					mSavedFragmentState.setAccessible(false);
				}
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// Every item reports as gone, so notifyDataSetChanged after a new pack list removes
			// and re-adds all pages instead of keeping them at their old positions.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return packs.size();
		}

		/**
		 * Returns only the inner "params" object of loadParams, with config_id added. Example:
		 * loadParams {"params":{"grade":"7"},"x":1} and id "42" give
		 * {"grade":"7","config_id":"42"}. With no "params" key the result is {"config_id":"42"}.
		 * When loadParams is null, empty or not JSON, the result is "{}".
		 */
		private String buildPackParams(String id) {
			String result = "";
			try {
				JSONObject params = new JSONObject(loadParams);
				JSONObject paramObject = params.optJSONObject("params");
				if (paramObject == null) {
					paramObject = new JSONObject();
				}
				paramObject.put("config_id", id);
				result = paramObject.toString();
			} catch (Exception e) {
				result = new JSONObject().toString();
			}
			return result;
		}
	}

	private void showPacks(final List<TeacherObjectConfigPack> packs) {
		// Runs before the pager adapter gets the same list, so tabs, popup entries and pages line
		// up by index.
		slidingTab.reset();
		// The same packs fill the list of the "more packs" popup.
		packList.clear();
		for (TeacherObjectConfigPack pack : packs) {
			packList.add(new NameAndId(pack.getId(), pack.getName()));
		}
		slidingTab.setPackOperator(new TeacherSlidingTabView.PackOperator() {

			@Override
			public int getPackCount() {
				return packs.size();
			}

			@Override
			public NameAndId getPackNameId(int index) {
				TeacherObjectConfigPack pack = packs.get(index);
				return new NameAndId(pack.getId(), pack.getName());
			}

			@Override
			public NameAndId getCatalogNameId(int index) {
				TeacherObjectConfigPack pack = packs.get(index);
				if (pack.isDefaultAtom()) {
					return new NameAndId(pack.getContentAtoms().get(Integer.valueOf(pack.getDefaultAtom()) - 1).getId(),
							pack.getName());
				} else {
					return new NameAndId(pack.getChapterAtoms().get(Integer.valueOf(pack.getDefaultAtom()) - 1).getId(),
							pack.getName());
				}
			}
		});
	}
}
