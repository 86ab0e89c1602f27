/*
 * Lets a teacher pick a workbook from a grid filtered by grade and term, and hands the chosen item
 * back through EventCenter. On creation it restores the last confirmed grade, term and item
 * position from preferences, then requests the workbook list for that grade and term. The head
 * view reports each grade or term pick through onRequestResult, which clears the selection,
 * records the pick in the in-memory savedGradeTerm JSON and reloads the list. Confirming writes
 * savedGradeTerm to preferences, posts event 1011 with the selected item and closes; backing out
 * closes without writing preferences, so unconfirmed picks are lost.
 */
package com.sybelio.teacher.activity.sethomework;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestFactory;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.WorkbookListRequest;
import com.sybelio.teacher.api.WorkbookListResponse;
import com.sybelio.teacher.adapter.WorkbookAdapter;
import com.sybelio.teacher.bean.TeacherSetWorkbookItem;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.teacher.view.TeacherSetSelectWorkbookHeadView;
import com.sybelio.views.AutoDownloadImgView;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherSetWorkbookActivity extends MyBaseActivity implements
		View.OnClickListener,OnWorkbookSelectListener {

	public static final String BOOK_SERIES_ID = "book_series_id";
	public static final String BOOK_ID = "book_id";
	public static final String BOOK_IMAGE_URL = "book_image_url";
	public static final String BOOK_NAME = "book_name";
	/**
	 * Grade and term ids sent with every workbook request; they stay "0" until restoreGradeTerm
	 * finds saved values or the head view reports a pick.
	 */
	private String gradeId = "0";
	private String termId = "0";
	/**
	 * In-memory JSON of the grade and term picks, keyed by "grade" and "term"; it is loaded lazily
	 * from preferences by putGradeTermField and persisted only by saveGradeTerm.
	 */
	private String savedGradeTerm = "";

	private ImageView backButton;
	private TextView bookNameView;
	private GridView workbookListView;
	TeacherCustomErrorInfoView errorInfoView;
	WorkbookAdapter workbookAdapter;
	private TextView okButton;
	private AutoDownloadImgView bookImageView;
	private TeacherSetWorkbookItem selectedItem;
	private TeacherSetSelectWorkbookHeadView gradeTermHeadView;
	
	private int gradePosition = 0;
	private int termPosition = 0;
	/**
	 * Index into the adapter's items, or -1 for no selection; -1 keeps the OK button disabled.
	 */
	int selectedPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_layout_set_workbook);
		// 修改这个对话框的高度。
		getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// initViews must run before loadWorkbooks so restoreGradeTerm has set gradeId and termId
		// before the request is built.
		initViews();
		loadWorkbooks();
		trackChangeBookClick();
		errorInfoView.setState(ErrorInfoState.LOADING);
	}
	
	private void trackChangeBookClick(){
		try {
			JSONObject jsObject = new JSONObject();
			jsObject.put("book_type", "workbook");
			StatisticsTracker.trackEvent("create_assignment", "change_book_click", jsObject.toString());
		} catch (Exception e) {
		}
	}
	

	private void initViews() {
		bookNameView = (TextView) findViewById(R.id.teacher_set_book_name);
		bookNameView.setText("教辅选择");

		backButton = (ImageView) findViewById(R.id.teacher_set_back);
		backButton.setOnClickListener(this);

		bookImageView = (AutoDownloadImgView) findViewById(R.id.teacher_set_book_image);

		workbookListView = (GridView) findViewById(R.id.teacher_set_workbook_list);
		errorInfoView = (TeacherCustomErrorInfoView)findViewById(R.id.teacher_error_book_view);
		okButton = (TextView) findViewById(R.id.set_book_ok);
		okButton.setOnClickListener(this);
		okButton.setEnabled(false);

		workbookAdapter = new WorkbookAdapter(this);
		workbookListView.setAdapter(workbookAdapter);
		workbookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedPosition = position;
				updateSelection();
			}
		});

		gradeTermHeadView = (TeacherSetSelectWorkbookHeadView) findViewById(R.id.teacher_set_workbook_select_layout);
		// Restoring before the listener is attached fills gradeId, termId and selectedPosition
		// from preferences without going through onRequestResult.
		restoreGradeTerm();
		gradeTermHeadView.setOnWorkbookSelectListener(this);
	}

	/**
	 * Applies selectedPosition to the cover image, title, OK button and adapter highlight;
	 * loadWorkbooks calls it only when the list is non-empty, and grid clicks pass a valid index.
	 */
	public void updateSelection() {
		// A restored index can exceed the new list, e.g. a saved position 5 with 3 workbooks
		// loaded falls back to 0; -1 is never clamped.
		if(selectedPosition>=workbookAdapter.getItems().size()){
			selectedPosition = 0;
		}
		// With -1 the title and cover keep their previous content and only the OK button is
		// disabled.
		if(selectedPosition!=-1){
			selectedItem = workbookAdapter.getItems().get(selectedPosition);
			bookImageView.loadImage(selectedItem.getCover_url());
			bookNameView.setText(selectedItem.getTitle());
			okButton.setEnabled(true);
		}else{
			okButton.setEnabled(false);
		}

		workbookAdapter.setSelectedPosition(selectedPosition);
	}

	/**
	 * The callback fills the adapter, clears the loading state and reapplies the current
	 * selection; a null parse result or a failed request shows an error with tap-to-retry instead.
	 */
	final void loadWorkbooks() {
		WorkbookListRequest rq = new WorkbookListRequest(gradeId, termId);
		RequestManager.send(rq, new RequestManager.RequestCallbackV2() {
			@Override
			public void onRequestResult(String result, boolean success) {
				if (success) {
					WorkbookListResponse response = RequestFactory
							.parseWorkbookListResponse(result);
					if (response != null) {
						workbookAdapter.setItems(response.getItems());
						workbookAdapter.setPositionVissible();
						showLoadResult(true, null);
						// After a grade or term change selectedPosition is -1, so this only
						// disables OK and clears the highlight for the new list.
						if(workbookAdapter.getItems().size()>0){
							updateSelection();
						}
					} else {
						showLoadResult(false, "数据错误,点击重试");
					}
				} else {
					showLoadResult(false, "加载失败,点击重试");
				}
			}
		});
	}

	/**
	 * On failure the retry handler puts the view back into loading and reloads with whatever
	 * gradeId and termId are current at the time of the tap.
	 */
	private void showLoadResult(boolean success, String errorInfo) {
		if (success) {
			errorInfoView.setState(ErrorInfoState.SUCCESS);
			errorInfoView.setOnClickListener(null);
		} else {
			errorInfoView.setState(ErrorInfoState.ERROR, errorInfo);
			errorInfoView.setRetryListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					errorInfoView.setState(ErrorInfoState.LOADING);
					loadWorkbooks();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacher_set_back:
			finish();
			break;
		case R.id.set_book_ok:
			// Grade and term picks reach preferences only here, when a workbook is confirmed.
			saveGradeTerm();
			WorkbookDetailResponse detailResponse = new WorkbookDetailResponse();
			detailResponse.setItem(selectedItem);
			// The posted event carries the item chosen in updateSelection; OK is enabled only
			// after an item has been selected.
			EventCenter.post(new Event(1011, detailResponse));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestResult(String results,boolean isSelectType) {
		// The old index belongs to the previous list, so the selection is dropped before
		// reloading.
		selectedPosition = -1;
		if(!StringUtils.isEmpty(results)){
			try {
				JSONObject jsonObject = new JSONObject(results);
				String resultId = jsonObject.optString("id");
				String type = jsonObject.optString("type");
				int position = jsonObject.optInt("position");
				JSONObject positionJson = new JSONObject();
				if(type.equals("grade")){
					gradeId = resultId;
					gradeTermHeadView.selectGrade(position);
				}else if(type.equals("term")){
					termId = resultId;
					gradeTermHeadView.selectTerm(position);
				}
				// The raw results string, not just the id, is stored so restoreGradeTerm can later
				// read both id and position from it.
				putGradeTermField(type, results);
				loadWorkbooks();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void saveGradeTerm(){
		if(!StringUtils.isEmpty(savedGradeTerm)){
			PreferenceUtil.putString("shared_preferences_set", "shared_preferences_set_grade_term", savedGradeTerm);
		}
	}

	/**
	 * Puts value under field in savedGradeTerm, seeding it from preferences when it is still
	 * empty, and returns the new JSON text; if the saved text cannot be parsed, result stays ""
	 * and savedGradeTerm is cleared.
	 */
	public String putGradeTermField(String field, String value) {
		String result = "";
		if(StringUtils.isEmpty(savedGradeTerm)){
			savedGradeTerm = PreferenceUtil.getString("shared_preferences_set", "shared_preferences_set_grade_term", "");
		}
		try {
			if(StringUtils.isEmpty(savedGradeTerm)){
				JSONObject object = new JSONObject();
				object.put(field, value);
				result = object.toString();
			}else{
				JSONObject object = new JSONObject(savedGradeTerm);
				object.put(field, value);
				result =  object.toString();
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		savedGradeTerm = result;
		return result;
	}


	/**
	 * Reads the saved JSON whose "grade" and "term" values are themselves JSON strings carrying
	 * "id" and "position"; missing keys leave the current defaults, and a parse error stops at the
	 * failing key.
	 */
	public void restoreGradeTerm(){
		String localData = PreferenceUtil.getString("shared_preferences_set", "shared_preferences_set_grade_term", "");
		try {
			if(!StringUtils.isEmpty(localData)){
				JSONObject localObject = new JSONObject(localData);
				String grade = localObject.optString("grade");
				String term = localObject.optString("term");
				String typeItem = localObject.optString("type_item_position");
				if(!StringUtils.isEmpty(grade)){
					JSONObject gradeObject = new JSONObject(grade);
					gradeId = gradeObject.optString("id");
					gradePosition = gradeObject.optInt("position");
				}
				if(!StringUtils.isEmpty(term)){
					JSONObject termObject = new JSONObject(term);
					termId = termObject.optString("id");
					termPosition = termObject.optInt("position");
				}
				// The item position is read only when a "type_item_position" key is present; it
				// becomes the initial selection that updateSelection clamps after loading.
				if(!StringUtils.isEmpty(typeItem)){
					JSONObject typeObject = new JSONObject(typeItem);
					int itemPostiion = typeObject.optInt("position");
					selectedPosition = itemPostiion;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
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
