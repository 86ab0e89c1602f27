/*
 * Shows the chapter list of one workbook, identified by the book id, title and cover URL passed as
 * intent extras. onCreate reads the extras before initViews so the title and cover can be filled
 * in, then requests the chapter list for bookId and puts the error view into its loading state.
 * Load results switch the error view to success, or to an error with a tap-to-retry handler that
 * reloads; item clicks go to a ChapterItemClickListener that receives this activity.
 */
package com.sybelio.teacher.activity.sethomework;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.WorkbookChapterListRequest;
import com.sybelio.teacher.api.ChapterListResponse2;
import com.sybelio.teacher.api.RequestFactory;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.adapter.ChapterAdapter2;
import com.sybelio.teacher.bean.TeacherSetWorkbookChapterItem;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.views.AutoDownloadImgView;

import org.json.JSONObject;

public class TeacherSetWorkbookChapterActivity extends MyBaseActivity implements View.OnClickListener{
	
	public static final String CATALOG_ID = "catalog_id";
	public static final String BOOK_ID = "book_id";
	public static final String BOOK_IMAGE_URL = "book_image_url";
	public static final String CATALOG_NAME = "catalog_name";
	public static final String BOOK_NAME = "book_name";
	
	/**
	 * Taken from the BOOK_ID extra; it is null when the extra is absent and is passed to the
	 * request as is.
	 */
	private String bookId;
	
	private String bookImageUrl;
	
	private String bookName;
	
	private ImageView backButton;
	private TextView bookNameView;
	private ListView chapterListView;
	TeacherCustomErrorInfoView errorInfoView;
	ChapterAdapter2 chapterAdapter;
	private int selectedPosition = 0;
	private AutoDownloadImgView bookImageView;
	TeacherSetWorkbookChapterItem selectedItem;
	String catalogId = "";
	String catalogName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_layout_set_book_chapter);
		// Width fills the screen while height wraps the content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Extras must be read before initViews, which shows bookName and loads bookImageUrl.
		bookId = getIntent().getStringExtra(BOOK_ID);
		bookImageUrl = getIntent().getStringExtra(BOOK_IMAGE_URL);
		bookName = getIntent().getStringExtra(BOOK_NAME);
		initViews();
		loadChapters();
		trackChangeUnitClick();
		errorInfoView.setState(ErrorInfoState.LOADING);
	}
	
	/**
	 * Any exception from building or sending the tracking event is swallowed, so tracking never
	 * interrupts opening the screen.
	 */
	private void trackChangeUnitClick(){
		try {
			JSONObject jsObject = new JSONObject();
			jsObject.put("book_type", "workbook");
			StatisticsTracker.trackEvent("create_assignment", "change_unit_click", jsObject.toString());
		} catch (Exception e) {
		}
	}

	private void initViews() {
		bookNameView = (TextView) findViewById(R.id.teacher_set_book_name);
		bookNameView.setText(bookName);
		backButton = (ImageView) findViewById(R.id.teacher_set_back);
		backButton.setOnClickListener(this);
		
		bookImageView = (AutoDownloadImgView)findViewById(R.id.teacher_set_book_image);
		bookImageView.loadImage(bookImageUrl);
		
		chapterListView = (ListView)findViewById(R.id.teacher_set_book_chapter_list);
		errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_error_view);
		
		chapterAdapter = new ChapterAdapter2(this);
		chapterListView.setAdapter(chapterAdapter);
		// The listener gets the activity itself rather than a copy of the adapter's items.
		chapterListView.setOnItemClickListener(new ChapterItemClickListener(this));
	}

	/**
	 * Unlike the workbook screen, no item is selected after loading; the adapter just receives the
	 * parsed items.
	 */
	final void loadChapters(){
		WorkbookChapterListRequest rq = new WorkbookChapterListRequest(bookId);
		RequestManager.send(rq, new RequestManager.RequestCallbackV2(){
			@Override
			public void onRequestResult(String result, boolean success) {
				if(success){
					ChapterListResponse2 response = RequestFactory.parseChapterListResponse2(result);
					// A null response means the result text could not be parsed, shown as a data
					// error rather than a load failure.
					if(response!=null){
						chapterAdapter.setItems(response.getItems());
						showLoadResult(true, null);
					}else{
						showLoadResult(false, "数据错误,点击重试");
					}
				}else{
					showLoadResult(false, "加载失败,点击重试");
				}
			}
		});
	}
	
	/**
	 * The retry handler sets the loading state before reloading, so each retry shows progress
	 * until the next result arrives.
	 */
	private void showLoadResult(boolean suc,String errorInfo){
		if(suc){
			errorInfoView.setState(ErrorInfoState.SUCCESS);
			errorInfoView.setOnClickListener(null);
		}else{
			errorInfoView.setState(ErrorInfoState.ERROR, errorInfo);
			errorInfoView.setRetryListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					errorInfoView.setState(ErrorInfoState.LOADING);
					loadChapters();
				}
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener; any other id is ignored.
		switch (v.getId()) {
		case R.id.teacher_set_back:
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
