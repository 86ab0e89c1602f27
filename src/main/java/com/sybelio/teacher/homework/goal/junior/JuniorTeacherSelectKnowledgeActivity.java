/*
 * Lets a teacher pick knowledge points for one class and catalog, grouped by five types: primary,
 * secondary, topic, word and repeat. The launching intent passes the current picks as JSON in
 * json_info. After a SeekPointRequest returns, parseSelectedData splits that JSON into one
 * JSONArray per type, picks the first type present as currentType and fills the type list.
 * buildKpList then flattens that type's tree into the KpListAdapter with matching ids pre-checked.
 * On confirm, the adapter's selection replaces the current type's array, and if any type has
 * picks, all arrays are posted on EventCenter as event 1034 before the page closes. The arrays,
 * currentType and selectedArray are state shared by these steps, which must run in this order.
 */
package com.sybelio.teacher.homework.goal.junior;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.SeekPointRequest;
import com.sybelio.teacher.api.SeekPointResponse;
import com.sybelio.teacher.adapter.KpListAdapter;
import com.sybelio.teacher.adapter.SeriesListAdapter;
import com.sybelio.teacher.bean.JuniorTeacherSeekPointItem;
import com.sybelio.teacher.bean.JuniorTeacherSeekPointListItem;
import com.sybelio.teacher.bean.JuniorTeacherSeekPointTabDetailInfo;
import com.sybelio.teacher.bean.JuniorTeacherSeekPointTabDetailItem;
import com.sybelio.teacher.bean.JuniorTeacherSeekPointTypeListItem;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.bean.TeacherSetBookSeries;
import com.sybelio.teacher.common.Analytics;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorState;
import com.sybelio.teacher.view.ToastUtil;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 自定义知识点
 * 
 */
public class JuniorTeacherSelectKnowledgeActivity extends MyBaseActivity
		implements View.OnClickListener, RequestCallback {

	private TextView titleText;
	private ImageView backButton;
	private ListView seriesList;
	private ListView kpList;
	/*** 没有知识点展示 */
	private TextView noInfoText;

	TeacherCustomErrorInfoView errorInfoView;

	private TextView okButton;

	SeriesListAdapter seriesAdapter;

	private KpListAdapter kpAdapter;

	private String catalogId;
	private String clazzId;
	private String goalFrom;
	private String jsonInfo;

	private JuniorTeacherSeekPointTabDetailInfo tabDetailInfo;

	/**
	 * These strings serve both as the JSON keys read from json_info and as the tab type values
	 * compared with the server's tab data.
	 */
	static String PRIMARY_KEY = "primary"; // 重点掌握
	static String SECONDARY_KEY = "secondary"; // 一般掌握
	static String TOPIC_KEY = "topic";
	static String WORD_KEY = "word"; // 生字词
	static String REPEAT_KEY = "repeat"; // 背诵课文
	// 当前选中的类型
	String currentType;
	// 已经选中的类型 primary secondary topic word repeat
	String selectedType;

	/**
	 * One array of selected ids per type, null when json_info had no such key. selectedArray
	 * refers to the array of the type shown first, and only its ids are pre-checked when the list
	 * is built.
	 */
	JSONArray primaryArray;
	JSONArray secondaryArray;
	JSONArray topicArray;
	JSONArray wordArray;
	JSONArray repeatArray;
	JSONArray selectedArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.junior_teacher_layout_set_kp);

		// initArgs must run before loadKpData because the request uses clazzId and catalogId.
		// initViews must run before errorInfoView is given the loading state.
		initArgs();
		initViews();
		errorInfoView.setState(ErrorState.LOADING);
		loadKpData();
		findViewById(R.id.junior_teacher_book_set_root)
				.setOnClickListener(new RootClickListener(this));
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.junior_teacher_set_book_name);
		titleText.setText("选择知识点");
		backButton = (ImageView) findViewById(R.id.junior_teacher_set_back);
		backButton.setOnClickListener(this);
		seriesList = (ListView) findViewById(R.id.junior_teacher_set_series);
		kpList = (ListView) findViewById(R.id.junior_teacher_set_kp);
		noInfoText = (TextView) findViewById(R.id.junior_teacher_set_kp_no_info);
		errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.junior_teacher_error_book_view);
		seriesAdapter = new SeriesListAdapter(this);
		seriesList.setAdapter(seriesAdapter);
		okButton = (TextView) findViewById(R.id.set_book_ok);
		okButton.setOnClickListener(this);
		seriesList.setOnItemClickListener(new SeriesItemListener(this));
		kpAdapter = new KpListAdapter(this);
		kpList.setAdapter(kpAdapter);
	}

	private void initArgs() {
		Intent intent = getIntent();
		jsonInfo = intent.getStringExtra("json_info");
		catalogId = intent.getStringExtra("catalog_id");
		clazzId = intent.getStringExtra("clazz_id");
		goalFrom = intent.getStringExtra("goal_from");
	}

	final void loadKpData() {
		RequestManager.sendRequest(
				new SeekPointRequest(clazzId, catalogId), this);
	}

	@Override
	public void onSuccess(final BaseResponse response) {
		// tabDetailInfo must be stored before parseSelectedData, which reads its tab_data.
		// parseSelectedData must come before buildKpList, which relies on currentType and
		// selectedArray. Responses of other classes are ignored.
		if (!isFinishing() && response != null) {
			if (response instanceof SeekPointResponse) {
				showLoadState(true, "");
				SeekPointResponse seekPointResponse = (SeekPointResponse) response;
				tabDetailInfo = seekPointResponse.getTabDetailInfo();
				parseSelectedData();
				buildKpList();
			}
		}
	}

	@Override
	public void onError(final int errorCode, final String message) {
		showLoadState(
				false,
				NetworkErrorUtil.getErrorMessage(
						JuniorTeacherSelectKnowledgeActivity.this, errorCode,
						message));
	}

	/**
	 * 传递进来的要去选中的数据<br>
	 * {"primary":[""], "secondary":[], "topic":[], "word":[], "repeat":[]}
	 */
	private void parseSelectedData() {
		// {"primary":[], "secondary":[], "topic":[], "word":[], "repeat":[]}
		// 当前选中的标签是城西记忆的数据
		try {
			// Keys are checked in the fixed order primary, secondary, topic, word, repeat. The
			// first that maps to an array, even an empty one, becomes currentType. For
			// {"secondary":["a"],"word":["b"]}, currentType becomes secondary and selectedArray is
			// ["a"], while the word array is kept for the confirm step. Only the constructor can
			// throw here; in that case no array is read.
			JSONObject selectJsonObject = new JSONObject(jsonInfo);
			primaryArray = selectJsonObject.optJSONArray(PRIMARY_KEY);
			if (primaryArray != null) {
				currentType = PRIMARY_KEY;
				selectedArray = primaryArray;
			}
			secondaryArray = selectJsonObject.optJSONArray(SECONDARY_KEY);
			if (secondaryArray != null) {
				if (StringUtils.isEmpty(currentType)) {
					currentType = SECONDARY_KEY;
					selectedArray = secondaryArray;
				}
			}
			topicArray = selectJsonObject.optJSONArray(TOPIC_KEY);
			if (topicArray != null) {
				if (StringUtils.isEmpty(currentType)) {
					currentType = TOPIC_KEY;
					selectedArray = topicArray;
				}
			}
			wordArray = selectJsonObject.optJSONArray(WORD_KEY);
			if (wordArray != null) {
				if (StringUtils.isEmpty(currentType)) {
					currentType = WORD_KEY;
					selectedArray = wordArray;
				}
			}
			repeatArray = selectJsonObject.optJSONArray(REPEAT_KEY);
			if (repeatArray != null) {
				if (StringUtils.isEmpty(currentType)) {
					currentType = REPEAT_KEY;
					selectedArray = repeatArray;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// initSeriesList
		ArrayList<TeacherSetBookSeries> listSeries = new ArrayList<TeacherSetBookSeries>();
		// Each tab becomes one series entry holding its type_name and type. The entry whose type
		// equals currentType is marked selected; index 0 is used when none matches or currentType
		// is empty.
		ArrayList<JuniorTeacherSeekPointTabDetailItem> tabData = tabDetailInfo.tab_data;
		if (tabData != null) {
			int size = tabData.size();
			int selectedIndex = 0;
			for (int j = 0; j < size; j++) {
				JuniorTeacherSeekPointTabDetailItem tabDetailItem = tabData
						.get(j);
				TeacherSetBookSeries bookSeries = new TeacherSetBookSeries();
				bookSeries.setShort_name(tabDetailItem.type_name);
				bookSeries.set_id(tabDetailItem.type);
				listSeries.add(bookSeries);
				if (StringUtils.isEqual(tabDetailItem.type, currentType)) {
					selectedIndex = j;
				}
			}
			seriesAdapter.setData(listSeries);
			seriesAdapter.setSelectedPosition(selectedIndex);
			seriesAdapter.notifyDataSetChanged();
			// The analytics flag is "true" only when primary or secondary holds at least one id;
			// without tab data "false" is sent.
			boolean b = false;
			if ((primaryArray != null && primaryArray.length() != 0) || (secondaryArray != null && secondaryArray.length() != 0)) {
				b = true;
			}
			Analytics.onEvent("m_X88ZBSz6","goal_kplist_consolidate_SelectKnowledge_show",TeacherInfoData.getInstance().getTeacherInfoItem().subject,goalFrom,clazzId,b+"");
		}else {
			Analytics.onEvent("m_X88ZBSz6","goal_kplist_consolidate_SelectKnowledge_show",TeacherInfoData.getInstance().getTeacherInfoItem().subject,goalFrom,clazzId,"false");
		}
	}

	/**
	 * 初始化知识点列表
	 */
	final void buildKpList() {

		// Before rebuilding, the adapter's current checks are saved into the array for
		// selectedType.
		if (!StringUtils.isEmpty(selectedType)) {
			if (StringUtils.isEqual(PRIMARY_KEY, selectedType)) {
				primaryArray = kpAdapter.getSelectedArray();
			} else if (StringUtils.isEqual(SECONDARY_KEY, selectedType)) {
				secondaryArray = kpAdapter.getSelectedArray();
			} else if (StringUtils.isEqual(TOPIC_KEY, selectedType)) {
				topicArray = kpAdapter.getSelectedArray();
			} else if (StringUtils.isEqual(WORD_KEY, selectedType)) {
				wordArray = kpAdapter.getSelectedArray();
			} else if (StringUtils.isEqual(REPEAT_KEY, selectedType)) {
				repeatArray = kpAdapter.getSelectedArray();
			}
		}

		ArrayList<JuniorTeacherSeekPointItem> listAll = new ArrayList<JuniorTeacherSeekPointItem>();
		// Without tab data the method returns before touching either list view.
		if (tabDetailInfo.tab_data == null) {
			return;
		}
		for (int i = 0, ret = tabDetailInfo.tab_data.size(); i < ret; i++) {
			JuniorTeacherSeekPointTabDetailItem tabDetailInfo1 = tabDetailInfo.tab_data.get(i);
			// Only one tab is built. Tabs of another type are skipped while currentType is set;
			// when it is empty the first tab is taken and its type becomes currentType. The method
			// returns after that tab, and if no tab matches, the list views are left as they were.
			if ((!StringUtils.isEmpty(currentType) && !StringUtils.isEqual(tabDetailInfo1.type, currentType))) {
				continue;
			}
			currentType = tabDetailInfo1.type;
			ArrayList<JuniorTeacherSeekPointTypeListItem> list = tabDetailInfo1.list;
			if (list != null) {
				for (int j = 0; j < list.size(); j++) {
					JuniorTeacherSeekPointTypeListItem listItem = list.get(j);
					// For name "U1" and sub_name "Reading" the subtitle is "U1:Reading"; each
					// point's parent name then appends its group's grasp_name.
					String subTitle = listItem.name.concat(":").concat(listItem.sub_name);
					ArrayList<JuniorTeacherSeekPointListItem> nameListItem = listItem.list;
					if (nameListItem != null) {
						for (int k = 0; k < nameListItem.size(); k++) {
							JuniorTeacherSeekPointListItem listItem1 = nameListItem.get(k);
							if (listItem1 == null) {
								continue;
							}
							ArrayList<JuniorTeacherSeekPointItem> knowledgeList = listItem1.list;
							if (knowledgeList != null) {
								for (int l = 0; l < knowledgeList.size(); l++) {
									JuniorTeacherSeekPointItem tItem = knowledgeList.get(l);
									// Each point is unchecked first and then checked if its id
									// equals any entry of selectedArray, so checks from an earlier
									// build are cleared.
									tItem.mIsCheck = false;
									// 同步选中状态
									int selectItemCnt = 0;
									if (selectedArray != null) {
										selectItemCnt = selectedArray.length();
									}
									if (selectItemCnt > 0) {
										for (int index = 0; index < selectItemCnt; index++) {
											try {
												if (StringUtils.isEqual((String)selectedArray.get(index), tItem.id)) {
													tItem.mIsCheck = true;
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}
									tItem.mParentName = subTitle
											.concat(listItem1.grasp_name);
									// Header values are set only on the first point of each grasp
									// group (mGraspType) and, for the first group of a type list
									// item, on that same point's mSubType.
									if (l == 0) {
										tItem.mGraspType = listItem1.grasp_name;
										if (k == 0) {
											tItem.mSubType = subTitle;
										}
									}
									listAll.add(tItem);
								}
							}
						}
					}
				}
			}
			// An empty result hides the list and shows noInfoText instead of an empty ListView.
			if (listAll == null || listAll.size() == 0) {
				kpList.setVisibility(View.GONE);
				noInfoText.setVisibility(View.VISIBLE);
			} else {
				kpList.setVisibility(View.VISIBLE);
				noInfoText.setVisibility(View.GONE);
				kpAdapter.setData(listAll);
				kpAdapter.notifyDataSetChanged();
			}
			return;
		}

	}

	/**
	 * On success the error view's click listener is cleared. On failure the message is shown and a
	 * KnowledgeRetryListener is attached.
	 */
	private void showLoadState(boolean success, String errorMessage) {
		if (success) {
			errorInfoView.setState(ErrorState.SUCCESS);
			errorInfoView.setOnClickListener(null);
		} else {
			errorInfoView.setStateWithMessage(ErrorState.ERROR, errorMessage);
			errorInfoView.setRetryListener(new KnowledgeRetryListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_book_ok:
			JSONObject jsonObject = new JSONObject();
			// Only the visible type's array is replaced by the adapter's selection. The other four
			// keep the ids from json_info or from an earlier save.
			if(StringUtils.isEqual(PRIMARY_KEY, currentType)){
				primaryArray = kpAdapter.getSelectedArray();
			}else if (StringUtils.isEqual(SECONDARY_KEY, currentType)) {
				secondaryArray = kpAdapter.getSelectedArray();
			} else if (StringUtils.isEqual(TOPIC_KEY, currentType)) {
				topicArray = kpAdapter.getSelectedArray();
			} else if (StringUtils.isEqual(WORD_KEY, currentType)) {
				wordArray = kpAdapter.getSelectedArray();
			} else if (StringUtils.isEqual(REPEAT_KEY, currentType)) {
				repeatArray = kpAdapter.getSelectedArray();
			}
			// If every array is null or empty, a toast is shown and no event is posted; the page
			// still closes below.
			if (((primaryArray != null && primaryArray.length() != 0)
					|| (secondaryArray != null && secondaryArray.length() != 0)
					|| (topicArray != null && topicArray.length() != 0)
					|| (wordArray != null && wordArray.length() != 0) || (repeatArray != null && repeatArray
						.length() != 0))) {
				try {
					// With org.json, put with a null value removes the key, so types with no array
					// are left out of the posted object.
					jsonObject.put("primary", primaryArray);
					jsonObject.put("secondary", secondaryArray);
					jsonObject.put("topic", topicArray);
					jsonObject.put("word", wordArray);
					jsonObject.put("repeat", repeatArray);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// 1034: selected knowledge points
				EventCenter.post(new EventCenter.Event(1034,
						jsonObject));
			}else{
				ToastUtil.makeText("您没有选择知识点", Toast.LENGTH_SHORT).show();
			}
			
			// Per-type counts are logged whether or not anything was selected, with a null array
			// counted as 0. Three primary ids and nothing else give
			// {"primary":3,"secondary":0,"topic":0,"word":0,"repeat":0}.
			JSONObject jsonObject2 = new JSONObject();
			try {
				jsonObject2.put("primary", primaryArray==null?0:primaryArray.length());
				jsonObject2.put("secondary", secondaryArray==null?0:secondaryArray.length());
				jsonObject2.put("topic", topicArray==null?0:topicArray.length());
				jsonObject2.put("word", wordArray==null?0:wordArray.length());
				jsonObject2.put("repeat", repeatArray==null?0:repeatArray.length());
				
				Analytics.onEvent("m_X88ZBSz6","consolidate_btn_confirm",TeacherInfoData.getInstance().getTeacherInfoItem().subject,jsonObject2.toString());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			finish();
			break;
		case R.id.junior_teacher_set_back:
			finish();
			break;
		default:
			break;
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

}
