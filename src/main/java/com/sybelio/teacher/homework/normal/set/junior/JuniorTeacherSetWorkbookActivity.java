/*
 * Lets the teacher pick a workbook from a grid filtered by grade and term. onCreate reads the
 * caller's book id and origin, builds the views (restoring the last saved grade, term and grid
 * position from preferences), requests the list for the current gradeId and termId, and shows a
 * loading state. Filter changes arrive through onFilterRequest, which clears the selection, merges
 * the filter into the cached JSON and requests the list again. Confirming writes that cached JSON
 * to preferences, posts event 1011 with the chosen book's fields and closes the screen; the back
 * button only closes it.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.WorkbookListRequest;
import com.sybelio.teacher.adapter.WorkbookGridAdapter;
import com.sybelio.teacher.bean.TeacherSetWorkbookItem;
import com.sybelio.teacher.homework.normal.set.junior.listener.FilterRequestListener;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherSetSelectWorkbookHeadView;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JuniorTeacherSetWorkbookActivity extends MyBaseActivity implements View.OnClickListener, FilterRequestListener {
	private TextView bookNameView;
	private ImageView backButton;
	private AutoDownloadImgView coverView;
	private GridView workbookGrid;
	TeacherCustomErrorInfoView errorView;
	private TextView okButton;
	WorkbookGridAdapter workbookAdapter;

	private TeacherSetWorkbookItem selectedItem;
	
	private TeacherSetSelectWorkbookHeadView headView;//筛选条件布局

	private String bookFrom;

	/**
	 * "0" is sent with the list request when no saved filter was restored.
	 */
	private String gradeId = "0";// 教辅原始的gradeid
	private String termId = "0";// 教辅的原始termid
	private int gradePosition = 0;// 教辅的原始年级的position
	private int termPosition = 0;// 教辅的原始学期的position

	/**
	 * Cached JSON object whose keys are filter types such as "grade" and "term" and whose values
	 * are the raw filter JSON strings; it is loaded from preferences on first merge and written
	 * back only on confirm.
	 */
	private String savedSelectionJson = "";
	/**
	 * -1 means no book is chosen, which keeps the OK button disabled.
	 */
	int selectedIndex = -1;
	/**
	 * Book id passed in by the caller; findSelectedBook matches grid items against it.
	 */
	String bookId = "";

	public static final String EXTRA_BOOK_ID = "book_id";
	public static final String EXTRA_BOOK_NAME = "book_name";
	public static final String EXTRA_BOOK_IMAGE_URL = "book_image_url";
	public static final String EXTRA_BOOK_SERIES_ID = "book_series_id";
	public static final String EXTRA_BOOK_FROM = "book_from";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_layout_set_workbook);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		readIntent();
		// initViews must precede loadGrades because restoreSelection, called inside it, sets the
		// gradeId and termId the request uses.
		initViews();
		loadGrades();
		reportChangeBookClick();
		// The loading state stays until showBookListResult switches it to success or error.
		errorView.setState(TeacherCustomErrorInfoView.ErrorState.LOADING);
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

	private void readIntent() {
		Intent intent = getIntent();
		bookFrom = intent.getStringExtra(EXTRA_BOOK_FROM);
		bookId = intent.getStringExtra(EXTRA_BOOK_ID);
	}

	private void reportChangeBookClick() {
		try {
			JSONObject json = new JSONObject();
			json.put("book_type", "workbook");
			StatisticsHelper.logWithEtc("create_assignment", "change_book_click", json.toString());
		} catch (Exception ex) {
		}
	}

	private void initViews() {
		bookNameView = (TextView) findViewById(R.id.teacher_set_book_name);
		bookNameView.setText("教辅选择");
		backButton = (ImageView) findViewById(R.id.teacher_set_back);
		backButton.setOnClickListener(this);
		coverView = (AutoDownloadImgView) findViewById(R.id.teacher_set_book_image);
		workbookGrid = (GridView) findViewById(R.id.teacher_set_workbook_list);
		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_error_book_view);
		okButton = (TextView) findViewById(R.id.set_book_ok);
		okButton.setOnClickListener(this);
		okButton.setEnabled(false);
		workbookAdapter = new WorkbookGridAdapter(this);
		workbookGrid.setAdapter(workbookAdapter);
		workbookGrid.setOnItemClickListener(new WorkbookItemClickListener(this));
		
		headView = (TeacherSetSelectWorkbookHeadView) findViewById(R.id.teacher_set_workbook_select_layout);
		restoreSelection();
		headView.setListener(this);
	}

	public void refreshSelection() {
		// A saved position past the end of the list falls back to the first item, e.g. position 5
		// with 3 items becomes 0.
		if (selectedIndex >= workbookAdapter.getItems().size()) {
			selectedIndex = 0;
		}
		if (selectedIndex != -1) {
			// Shows the chosen book's cover and title in the header and enables OK.
			selectedItem = workbookAdapter.getItems().get(selectedIndex);
			coverView.loadImage(selectedItem.getCover_url());
			bookNameView.setText(selectedItem.getTitle());
			okButton.setEnabled(true);
		} else {
			okButton.setEnabled(false);

		}
		// The adapter receives the same index, including -1, so its highlight matches the header.
		workbookAdapter.setSelectedIndex(selectedIndex);
	}

	final void loadGrades() {
		RequestManager.sendRequest(new WorkbookListRequest(gradeId, termId), new WorkbookListCallback(this));
	}

	/**
	 * On success the view's click listener is cleared; on failure the message is shown with a
	 * retry listener.
	 */
	final void showBookListResult(boolean success, String msg) {
		if (success) {
			errorView.setState(TeacherCustomErrorInfoView.ErrorState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			errorView.setStateWithInfo(TeacherCustomErrorInfoView.ErrorState.ERROR, msg);
			errorView.setOnRetryListener(new WorkbookRetryListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_book_ok: {
			// Filters are persisted only here, so leaving by the back button discards filter
			// changes made on this screen.
			saveSelection();
			try {
				JSONObject json = new JSONObject();
				// The payload keys reuse the EXTRA_ constants, and bookFrom is sent back exactly
				// as it arrived in the intent.
				json.put(EXTRA_BOOK_SERIES_ID, selectedItem.getSeries_id());
				json.put(EXTRA_BOOK_ID, selectedItem.get_id());
				json.put(EXTRA_BOOK_NAME, selectedItem.getTitle());
				json.put(EXTRA_BOOK_IMAGE_URL, selectedItem.getCover_url());
				json.put(EXTRA_BOOK_FROM, bookFrom);
				EventCenter.sendEvent(new EventCenter.Event(1011, json.toString()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			finish();
		}
			break;

		case R.id.teacher_set_back: {
			finish();
		}
			break;

		default:
			break;
		}
	}

	@Override
	public void onFilterRequest(String json, boolean isSelect) {
		// Any filter request, even an empty one, clears the current selection.
		selectedIndex = -1;
		boolean isEmpty = StringUtils.isEmpty(json);
		try {
			if (!isEmpty) {
				// Expected shape is {"id":...,"type":...,"position":...}; a missing id or type
				// reads as "" and a missing position as 0.
				JSONObject jsonObject = new JSONObject(json);
				String id = jsonObject.optString("id");
				String type = jsonObject.optString("type");
				int position = jsonObject.optInt("position");
				JSONObject chosenJsonObject = new JSONObject();

				// A type other than "grade" or "term" changes neither id but is still stored under
				// its own key and still triggers a reload.
				if (type.equals("grade")) {
					gradeId = id;
					headView.setGradeIndex(position);
				} else if (type.equals("term")) {
					termId = id;
					headView.setTermIndex(position);
				}

				// Stores the whole incoming string under its type, e.g.
				// {"grade":"{\"id\":\"7\",\"type\":\"grade\",\"position\":2}"}, which is the
				// nesting restoreSelection parses.
				putPrefValue(type, json);// 记录教辅的筛选条件
				loadGrades();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Linear scan in which the first item whose id equals bookId wins; with no match selectedIndex
	 * keeps its value.
	 */
	final void findSelectedBook() {
		if (workbookAdapter.getItems() != null) {
			int size = workbookAdapter.getItems().size();
			for (int i = 0; i < size; i++) {
				if (StringUtils.isEqual(workbookAdapter.getItems().get(i).get_id(), bookId)) {
					selectedIndex = i;
					break;
				}
			}
		}
	}

	public void saveSelection() {
		// Nothing is written when no filter was merged during this visit.
		if (StringUtils.isEmpty(savedSelectionJson)) {
			return;
		}
		PreferenceUtil.putString("shared_preferences_set", "shared_preferences_set_grade_term", savedSelectionJson);
	}

	public String putPrefValue(String key, String value) {
		String result = "";
		// Loading saved preferences before merging keeps keys that were set on earlier visits.
		if (StringUtils.isEmpty(savedSelectionJson)) {
			savedSelectionJson = PreferenceUtil.getString("shared_preferences_set", "shared_preferences_set_grade_term", "");
		}
		try {
			if (StringUtils.isEmpty(savedSelectionJson)) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(key, value);
				result = jsonObject.toString();
			} else {
				JSONObject jsonObject = new JSONObject(savedSelectionJson);
				jsonObject.put(key, value);
				result = jsonObject.toString();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If parsing throws, result is still "", so the cache is emptied and the next merge
		// reloads it from preferences.
		savedSelectionJson = result;
		return result;
	}

	public void restoreSelection() {
		// Reads the same preference key that saveSelection writes; each value is itself a JSON
		// string and is parsed a second time.
		String savedSelectionStr = PreferenceUtil.getString("shared_preferences_set", "shared_preferences_set_grade_term", "");
		try {
			if (!StringUtils.isEmpty(savedSelectionStr)) {
				JSONObject jsonObject = new JSONObject(savedSelectionStr);
				String gradeJson = jsonObject.optString("grade");
				String termJson = jsonObject.optString("term");
				String typeItemJson = jsonObject.optString("type_item_position");

				if (!StringUtils.isEmpty(gradeJson)) {
					JSONObject gradeJsonObject = new JSONObject(gradeJson);
					gradeId = gradeJsonObject.optString("id");
					gradePosition = gradeJsonObject.optInt("position");
				}
				if (!StringUtils.isEmpty(termJson)) {
					JSONObject termJsonObject = new JSONObject(termJson);
					termId = termJsonObject.optString("id");
					termPosition = termJsonObject.optInt("position");
				}
				// The stored position under "type_item_position" becomes the grid selection that
				// refreshSelection later applies.
				if (!StringUtils.isEmpty(typeItemJson)) {
					JSONObject typeItemJsonObject = new JSONObject(typeItemJson);
					selectedIndex = typeItemJsonObject.optInt("position");
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
