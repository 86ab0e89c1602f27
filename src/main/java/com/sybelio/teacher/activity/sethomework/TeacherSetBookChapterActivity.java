/*
 * Shows the chapter catalog of one textbook so a teacher can pick a unit. The book id, name and
 * image URL arrive as intent extras; the name and image fill the header and the id drives a
 * chapter-list request. The request callback fills the chapter adapter and switches the error view
 * between loading, success and an error with a retry that repeats the request. Clicking a row
 * stores that chapter, its id and its name in fields; the back button or a tap on the root closes
 * the screen.
 */
package com.sybelio.teacher.activity.sethomework;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.ChapterAdapter;
import com.sybelio.teacher.api.SetBookChapterResponseData;
import com.sybelio.teacher.api.ChapterListRequest;
import com.sybelio.teacher.api.RequestBase;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.TeacherSetBookChapterItem;
import com.sybelio.teacher.bean.TeacherSetBookMain;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.views.AutoDownloadImgView;

import org.json.JSONObject;

public class TeacherSetBookChapterActivity extends MyBaseActivity implements
		OnClickListener {
	private ListView chapterListView;
	private AutoDownloadImgView bookImageView;
	private ImageView backButton;
	ChapterAdapter chapterAdapter;
	TeacherCustomErrorInfoView errorView;
	TeacherSetBookChapterItem selectedChapter;
	private TextView titleView;
	/**
	 * Both stay empty until a chapter row is clicked, then hold that chapter's name and id.
	 */
	String catalogName = "";
	String catalogId = "";
	private String bookId;
	private String bookName;
	private String bookImageUrl;

	public static final String EXTRA_BOOK_ID = "book_id";
	public static final String EXTRA_BOOK_NAME = "book_name";
	public static final String EXTRA_BOOK_IMAGE_URL = "book_image_url";
	public static final String EXTRA_CATALOG_ID = "catalog_id";
	public static final String EXTRA_CATALOG_NAME = "catalog_name";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_layout_set_book_chapter);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the width and fits its
		// content in height.
		getWindow().setLayout(-1, -2);
		bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
		bookImageUrl = getIntent().getStringExtra(EXTRA_BOOK_IMAGE_URL);
		bookName = getIntent().getStringExtra(EXTRA_BOOK_NAME);
		// Views must exist before the request starts because its callbacks fill chapterAdapter and
		// change errorView.
		initViews();
		loadChapters();
		trackChangeUnitClick();
		errorView.setState(ErrorInfoState.LOADING);
		// A tap on the root layout that no child consumes closes the screen.
		findViewById(R.id.teacher_set_book_chapter_root).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	private void trackChangeUnitClick() {
		// Errors from building or sending the analytics event are swallowed so opening the screen
		// never fails on them.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("book_type", "book");
			StatisticsTracker.onEvent("create_assignment",
					"change_unit_click", jsonObject.toString());
		} catch (Exception e) {

		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.teacher_set_book_name);
		titleView.setText(bookName);
		backButton = (ImageView) findViewById(R.id.teacher_set_back);
		backButton.setOnClickListener(this);
		bookImageView = (AutoDownloadImgView) findViewById(R.id.teacher_set_book_image);
		bookImageView.loadImage(bookImageUrl);
		chapterListView = (ListView) findViewById(R.id.teacher_set_book_chapter_list);
		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_error_view);
		chapterAdapter = new ChapterAdapter(this);
		chapterListView.setAdapter(chapterAdapter);
		chapterListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A position the adapter returns null for is ignored and leaves any earlier
				// selection in place.
				TeacherSetBookChapterItem chapter = (TeacherSetBookChapterItem) chapterAdapter
						.getItem(position);
				if (chapter != null) {
					selectedChapter = chapter;
					catalogId = chapter.get_id();
					catalogName = chapter.getName();
				}
			}
		});
	}

	final void loadChapters() {
		// bookId comes from the intent extra; each retry builds a new request with the same id.
		ChapterListRequest request = new ChapterListRequest(bookId);
		RequestManager.request(request, new RequestManager.RequestCallback() {

			@Override
			public void onRequestStart(RequestBase request) {

			}

			@SuppressWarnings("unchecked")
			@Override
			public void onRequestSuccess(RequestBase request) {
				if (request instanceof ChapterListRequest) {
					SetBookChapterResponseData rspData = ((ChapterListRequest) request).rspData;
					TeacherSetBookMain bookMain = rspData.getBookMain();
					// A response without book data leaves the list unchanged yet still counts as
					// success.
					if (bookMain != null && bookMain.getBook() != null) {
						chapterAdapter.setData(bookMain.getBook().getCatalog());
					}
					showResult(true, "");
				}
			}

			@Override
			public void onRequestFail(RequestBase request, int errorCode,
					String msg) {
				showResult(false, msg);
			}
		});
	}

	/**
	 * On failure the retry listener returns to LOADING and calls loadChapters again, so retries
	 * can repeat without limit.
	 */
	private void showResult(boolean result, String msg) {
		if (result) {
			errorView.setState(ErrorInfoState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			errorView.setState(ErrorInfoState.ERROR, msg);
			errorView.setRetryListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					errorView.setState(ErrorInfoState.LOADING);
					loadChapters();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is routed here; row clicks go through the list's own listener.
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
		// MobclickAgent and JPushInterface are told of each resume and, in onPause, each pause of
		// this activity.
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
