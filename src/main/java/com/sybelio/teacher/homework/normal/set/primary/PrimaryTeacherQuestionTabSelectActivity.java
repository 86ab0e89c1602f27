/*
 * Shows the question types of one homework objective as swipeable pages, each page a fragment
 * built from the objective bean in the launching intent plus book, unit, section, class and
 * subject ids read from the shared HomeworkDataStore. onCreate sets up the views first, then
 * loadIntentData fills the fields, decides whether the tab strip is shown, and only then attaches
 * the adapter, so getCount and getItem see loaded data. A waterfall objective gets one page
 * holding every type; otherwise there is one page per type, with recognised native types mapped to
 * dedicated fragments and the rest to a web-loading choice fragment given a JSON parameter string.
 * Page changes update currentPosition, dispatch an event and log the selected tab's name.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.teacher.bean.TeacherHomeworkObjectListItemBean;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.type.dubbing.EnglishDubbingFragment;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.OralCommunicationFragment;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBooksFragment;
import com.sybelio.teacher.view.PrimaryTeacherNormalCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.teacher.view.TeacherSlidingTabView.TabClickListener;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrimaryTeacherQuestionTabSelectActivity extends MyBaseFragmentActivity implements
		OnPageChangeListener, TabClickListener {

	// views
	private TeacherCommonHeaderView headerView;
	private ViewPager viewPager;
	private PrimaryTeacherNormalCartView cartView;
	private View slidingDivider;
	TeacherSlidingTabView slidingTab;
	private QuestionTabPagerAdapter adapter;

	TeacherHomeworObjectListBean questionData;
	private Bundle extras;

	private String bookId;
	private String unitId;
	private String sectionId;
	private String subject;
	private String clazzId;
	private String clazzGroupId;
	private String moduleId;

	int currentPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_question_tab_select);
		initViews();
		loadIntentData();
	}

	private void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_common_header_view);
		headerView.setSegmentLineVisible(false);
		headerView.setBackgroundColor(0xFF2384FF);
		headerView.setCenterTextColor(Color.WHITE);
		headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);
		headerView.setClickListener(new TabSelectHeaderListener(this));

		viewPager = (ViewPager) findViewById(R.id.teacher_question_view_pager);
		// Keeps two pages alive on each side of the current one, so swiping to a neighbour does
		// not rebuild its fragment.
		viewPager.setOffscreenPageLimit(2);
		slidingTab = (TeacherSlidingTabView) findViewById(R.id.teacher_question_name_sliding);
		slidingDivider = findViewById(R.id.teacher_question_sliding_divider);
		slidingTab.setManualMode(false);
		slidingTab.setTabClickListener(this);
		// This activity's page callbacks are handed to the tab view rather than to the pager
		// directly, and tab clicks come back through onTabClick.
		slidingTab.setPageChangeListener(this);
		slidingTab.setViewPager(viewPager);

		// The adapter is created here but attached to the pager only in showPager, after the
		// intent data has been read.
		adapter = new QuestionTabPagerAdapter(getSupportFragmentManager());

		cartView = (PrimaryTeacherNormalCartView) findViewById(R.id.teacher_cart_view);
		cartView.setAddMoreVisible(true);
	}

	private void loadIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			extras = intent.getExtras();
			String title = extras.getString("key_title");
			if (!StringUtils.isEmpty(title)) {
				headerView.setTitle(title);
			}
			// The objective bean drives the whole screen: page count, fragment choice and every
			// argument bundle.
			questionData = (TeacherHomeworObjectListBean) extras.getSerializable("question_data");
			HomeworkDataStore dataStore = HomeworkDataStore.getInstance();
			if (questionData != null) {
				// Stores the objective id in the shared data store so that other code reading the
				// store sees the current objective.
				dataStore.setCurrentObjectiveId(questionData.objectiveId);
			}
			moduleId = dataStore.getModuleId();
			bookId = dataStore.getBookId();
			unitId = dataStore.getUnitId();
			sectionId = dataStore.getPracticeId();
			// The subject field takes the store's current section id; it is later sent as
			// key_subject and as the JSON subject.
			subject = dataStore.getCurrentSectionId();
			clazzId = dataStore.getClazzIds();
			clazzGroupId = dataStore.getClazzGroupIds();
			updateTabVisibility();
		}
	}

	private void updateTabVisibility() {
		// Tabs appear only for non-waterfall objectives with at least two types; for example,
		// three types give three tabs, while one type or waterfall mode hides the strip and
		// divider.
		if (questionData != null && !questionData.waterfall && questionData.mObjectListItems != null
				&& questionData.mObjectListItems.size() > 1) {
			slidingDivider.setVisibility(View.VISIBLE);
			slidingTab.setVisibility(View.VISIBLE);
			slidingTab.clearTabs();

			// Old tabs are cleared before a new binder is registered, so tabs from an earlier load
			// do not remain.
			slidingTab.setTabsReadyListener(new TabItemViewBinder(this));

		} else {
			slidingDivider.setVisibility(View.GONE);
			slidingTab.setVisibility(View.GONE);
		}
		// Runs in both branches, so the pager is filled even when no tabs are shown.
		showPager();
	}

	final void trackTabSelect() {
		// Falls back to an empty name when the position is outside the list; with two types,
		// position 2 logs "".
		String type = questionData.mObjectListItems != null && currentPosition >= 0
				&& questionData.mObjectListItems.size() > currentPosition ? questionData.mObjectListItems
				.get(currentPosition).name : "";
		StatisticsHelper.logWithArgs("m_IqGVA7ha",
				"assignhomework_scene_tab_select",
				new String[] { HomeworkDataStore.getInstance().getClazzGroupIds(), type });
	}

	private void showPager() {
		viewPager.setAdapter(adapter);
		// currentPosition is 0 on the first load, so the first type's page opens.
		viewPager.setCurrentItem(currentPosition);
	}

	// viewpagers
	private class QuestionTabPagerAdapter extends FragmentStatePagerAdapter {

		public QuestionTabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// getCount is 0 without data, so a null result here comes only from a negative
			// position or one beyond the type list.
			Fragment fragment = null;
			Bundle args = null;
			if (position >= 0 && questionData != null) {
				// Waterfall mode: the single page receives the whole type list and loads the
				// objective's homework URL with its title hidden.
				if (questionData.waterfall) {
					ArrayList<TeacherHomeworkObjectListItemBean> types = questionData.mObjectListItems;
					fragment = new PrimaryTeacherQuestionChoiceFragment();
					args = buildArguments(questionData.useNative, types);
					args.putInt("key_show_title", View.GONE);
					args.putString("key_load_url", questionData.homeworkUrl);
				} else if (questionData.mObjectListItems != null && questionData.mObjectListItems.size() > position) {
					TeacherHomeworkObjectListItemBean type = questionData.mObjectListItems.get(position);
					ArrayList<TeacherHomeworkObjectListItemBean> types_one = new ArrayList<TeacherHomeworkObjectListItemBean>();
					types_one.add(type);
					args = buildArguments(type.useNative, types_one);
					// Native types are matched by their type string; a native type that matches
					// none of the three cases gets a plain Fragment that still receives the native
					// arguments.
					if (type.useNative) {
						if (StringUtils.isEqual(type.type, "DUBBING")
								|| StringUtils.isEqual(type.type, "DUBBING_WITH_SCORE")) {
							fragment = new EnglishDubbingFragment();
							args.putString("key_objective_config_id", type.objectiveConfigId);
							args.putString("objective_config_type", type.type);
						}
						// 绘本阅读
						else if (StringUtils.isEqual(type.type, "LEVEL_READINGS")) {
							fragment = new PictureBooksFragment();
							args.putString("key_objective_config_id", type.objectiveConfigId);
						}
						// 口语交际
						else if (StringUtils.isEqual(type.type, "ORAL_COMMUNICATION")) {
							fragment = new OralCommunicationFragment();
							args.putString("key_objective_config_id", type.objectiveConfigId);
							args.putString("objective_config_type", type.type);
						} else {
							fragment = new Fragment();
						}
					} else {
						fragment = new PrimaryTeacherQuestionChoiceFragment();
						args.putInt("key_show_title", View.GONE);
						args.putString("key_load_url", questionData.homeworkUrl);
					}
				}

				// Arguments are attached before the pager adds the fragment, so the fragment can
				// read them when it is created.
				fragment.setArguments(args);
			}
			return fragment;
		}

		/**
		 * Native fragments get each value under its own key, with objective id and name each
		 * stored under two keys; web fragments get only one key_load_params string.
		 */
		private Bundle buildArguments(boolean useNative, ArrayList<TeacherHomeworkObjectListItemBean> types) {
			Bundle args = new Bundle();

			if (useNative) {
				args.putString("objectiveId", questionData.objectiveId);
				args.putString("key_book_id", bookId);
				args.putString("key_unit_id", unitId);
				args.putString("key_section_id", sectionId);
				args.putString("key_type_id", questionData.objectiveId);
				args.putString("key_type_name", questionData.objectiveName);
				args.putString("key_subject", subject);
				args.putString("key_clazz_id", clazzId);
				args.putString("key_clazz_and_group_id", clazzGroupId);
				args.putBoolean("is_water_fall", questionData.waterfall);
				args.putString("objectiveName", questionData.objectiveName);
			} else {
				args.putString("key_load_params", buildParamsJson(types));
			}
			return args;
		}

		/**
		 * Produces {"objectConfigParams": {...}} with name, ids, subject, classes, objective
		 * fields and typeList; sectionids is added only when non-empty.
		 */
		private String buildParamsJson(ArrayList<TeacherHomeworkObjectListItemBean> types) {
			JSONObject params = new JSONObject();
			JSONObject params_all = new JSONObject();
			try {
				params.put("name", questionData.objectiveName);
				params.put("bookId", bookId);
				params.put("unitId", unitId);
				if (!StringUtils.isEmpty(sectionId)) {
					params.put("sectionids", sectionId);
				}
				params.put("subject", subject);
				params.put("clazzs", clazzId);
				params.put("clazzGroupId", clazzGroupId);
				if (types != null) {
					JSONArray typeArray = new JSONArray();
					if (types != null) {
						for (TeacherHomeworkObjectListItemBean type : types) {
							// Each type is serialised with Gson and parsed back into a JSONObject,
							// so typeList holds nested objects rather than quoted strings.
							typeArray.put(new JSONObject(JsonUtils.getGson().toJson(type, TeacherHomeworkObjectListItemBean.class)));
						}
					}
					params.put("typeList", typeArray);
				}

				params.put("objectiveId", questionData.objectiveId);
				params.put("waterfall", questionData.waterfall);
				params.put("objectiveName", questionData.objectiveName);
				params_all.put("objectConfigParams", params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return params_all.toString();
		}

		@Override
		public int getCount() {
			int count = 0;
			if (questionData != null) {
				if (questionData.waterfall) {
					count = 1;
				} else {
					count = questionData.mObjectListItems != null ? questionData.mObjectListItems.size() : 0;
				}
			}
			return count;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);

			try {
				// Looks the field up on the direct superclass of the fragment's class only; if it
				// is not declared there, the exception is printed and the fragment is returned
				// unchanged.
				Field f = fragment.getClass().getSuperclass().getDeclaredField("mSavedFragmentState");
				if (f != null) {
					f.setAccessible(true);
					Bundle savedFragmentState = (Bundle) f.get(fragment);
					if (savedFragmentState != null) { // unparcel the saved state with the fragment's class loader
						savedFragmentState.setClassLoader(fragment.getClass().getClassLoader());
					}
					// Accessibility is turned back off once the class loader has been set.
					f.setAccessible(false);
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
	}

	@Override
	public void onTabClick(View view, int position) {
		this.currentPosition = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		this.currentPosition = position;
		// Broadcasts event id 1083 through EventCenter before logging, so listeners learn of the
		// switch whether it came from a swipe or a tab.
		EventCenter.dispatch(new EventCenter.Event(1083));
		trackTabSelect();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
