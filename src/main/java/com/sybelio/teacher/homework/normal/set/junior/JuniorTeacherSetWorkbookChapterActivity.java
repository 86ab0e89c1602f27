/*
 * Lists the chapters of one workbook so a teacher can pick a unit. The book id, cover url and name
 * come from the launching intent; the name and cover are shown at once and the id keys the chapter
 * request. The screen shows a loading state until showChapterResult sets success, or an error with
 * a retry listener that runs the request again. Taps on the list go to a dedicated item listener,
 * and the back button closes the screen.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.WorkbookChapterRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.adapter.ChapterListAdapter;
import com.sybelio.teacher.bean.TeacherSetWorkbookChapterItem;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import org.json.JSONObject;

public class JuniorTeacherSetWorkbookChapterActivity extends MyBaseActivity implements View.OnClickListener {
	
	private TextView titleView;
	private ImageView backButton;
	private AutoDownloadImgView coverView;
	private ListView chapterList;
	TeacherCustomErrorInfoView errorView;
	ChapterListAdapter chapterAdapter;

	private String coverUrl;
	private String bookName;
	String bookId;

	private int chapterIndex = 0;

	TeacherSetWorkbookChapterItem selectedChapter;

	String cachedCatalogId = "";
	String cachedCatalogName = "";
	/** Page url and cart of the workbook, as its chapters came; handed on with the chosen chapter. */
	String html5Url = "";
	String cartInfo = "";

	public static final String EXTRA_CATALOG_ID = "catalog_id";
	public static final String EXTRA_CATALOG_NAME = "catalog_name";
	public static final String EXTRA_BOOK_ID = "book_id";
	public static final String EXTRA_BOOK_IMAGE_URL = "book_image_url";
	public static final String EXTRA_BOOK_NAME = "book_name";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_layout_set_book_chapter);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Extras are read before initViews because that method shows bookName and loads coverUrl.
		Intent intent = getIntent();
		bookId = intent.getStringExtra(EXTRA_BOOK_ID);
		coverUrl = intent.getStringExtra(EXTRA_BOOK_IMAGE_URL);
		bookName = intent.getStringExtra(EXTRA_BOOK_NAME);

		initViews();
		// The request is keyed only by bookId; a null id from the intent is passed through
		// unchanged.
		loadChapters();
		reportChangeUnitClick();
		// Loading is set after the request is sent and replaced by showChapterResult.
		errorView.setState(TeacherCustomErrorInfoView.ErrorState.LOADING);
	}

	private void reportChangeUnitClick() {
		try {
			JSONObject json = new JSONObject();
			json.put("book_type", "workbook");
			StatisticsHelper.logWithEtc("create_assignment", "change_unit_click", json.toString());
		} catch (Exception ex) {
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.teacher_set_book_name);
		titleView.setText(bookName);
		backButton = (ImageView) findViewById(R.id.teacher_set_back);
		backButton.setOnClickListener(this);

		coverView = (AutoDownloadImgView) findViewById(R.id.teacher_set_book_image);
		coverView.loadImage(coverUrl);
		chapterList = (ListView) findViewById(R.id.teacher_set_book_chapter_list);
		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_error_view);
		chapterAdapter = new ChapterListAdapter(this);
		chapterList.setAdapter(chapterAdapter);
		chapterList.setOnItemClickListener(new ChapterItemClickListener2(this));
	}

	final void loadChapters() {
		RequestManager.sendRequest(new WorkbookChapterRequest(bookId), new ChapterListCallback(this));
	}

	final void showChapterResult(boolean success, String msg) {
		if (success) {
			errorView.setState(TeacherCustomErrorInfoView.ErrorState.SUCCESS);
			// Success removes any click listener from the status view.
			errorView.setOnClickListener(null);
		} else {
			errorView.setStateWithInfo(TeacherCustomErrorInfoView.ErrorState.ERROR, msg);
			// Failure shows the message and retries through a listener that holds this activity.
			errorView.setOnRetryListener(new ChapterRetryListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacher_set_back: {
			finish();
		}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics and push sessions start here and are paired with the calls in onPause.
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
