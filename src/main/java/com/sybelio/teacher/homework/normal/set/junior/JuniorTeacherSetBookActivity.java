/*
 * Lets a teacher switch the textbook for an assignment from a two-level list of series and the
 * books in each series. onCreate reads the current book from the Intent, shows the current name
 * and cover, and sends a classic or normal book request chosen by firstLevelType. On success,
 * refreshSelection finds the current series and book in the response and populateSeriesAndBooks
 * fills both adapters and sets the OK button. Taps on series and books update the shared fields
 * selectedSeriesIndex, seriesId, selectedBook and selectedBookId. OK either returns the book
 * through setResult (term-final flow) or posts event 1001 carrying a JSON string, then closes.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.BookItemAdapter;
import com.sybelio.teacher.adapter.BookSeriesAdapter;
import com.sybelio.teacher.api.SetBookResponseData;
import com.sybelio.teacher.api.ClassicBookRequest;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.NormalBookRequest;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.TeacherSetBookItem;
import com.sybelio.teacher.bean.TeacherSetBookSeries;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JuniorTeacherSetBookActivity extends MyBaseActivity implements View.OnClickListener, RequestCallback {

	TextView bookNameView;
	AutoDownloadImgView bookImageView;
	private ImageView backButton;
	private ListView seriesList;
	private ListView bookList;
	TeacherCustomErrorInfoView errorView;

	List<TeacherSetBookSeries> seriesData;
	TextView okButton;

	BookSeriesAdapter seriesAdapter;
	BookItemAdapter bookAdapter;

	/**
	 * Replaced in onCreate by the Intent extra, which may be null; refreshSelection treats null
	 * and empty alike through StringUtils.isEmpty.
	 */
	String seriesId = "";
	int selectedSeriesIndex = 0;
	String selectedBookId = "";

	private String bookId;
	private String bookName;
	private String imageUrl;
	private String bookFrom;
	private String firstLevelType;

	/**
	 * These keys name both the incoming Intent extras and the fields of the JSON posted with event
	 * 1001.
	 */
	public static final String BOOK_ID = "book_id";
	public static final String BOOK_NAME = "book_name";
	public static final String BOOK_IMAGE_URL = "book_image_url";
	public static final String BOOK_SERIES_ID = "book_series_id";
	public static final String BOOK_FROM = "book_from";
	public static final String FIRST_LEVEL_TYPE = "first_level_type";

	public static final String FROM_TERM_FINAL = "from_term_final";
	public static final String CLAZZ_ID = "clazz_id";

	private boolean fromTermFinal = false;
	private String clazzId;

	TeacherSetBookItem selectedBook;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_layout_set_book);
		// Stretches the window to the full screen so the root view, which closes the screen when
		// tapped, covers everything.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		Intent intent = getIntent();

		bookId = intent.getStringExtra(BOOK_ID);
		bookName = intent.getStringExtra(BOOK_NAME);
		imageUrl = intent.getStringExtra(BOOK_IMAGE_URL);
		seriesId = intent.getStringExtra(BOOK_SERIES_ID);
		bookFrom = intent.getStringExtra(BOOK_FROM);
		firstLevelType = intent.getStringExtra(FIRST_LEVEL_TYPE);
		fromTermFinal = intent.getBooleanExtra(FROM_TERM_FINAL, false);
		clazzId = intent.getStringExtra(CLAZZ_ID);

		initViews();

		// If firstLevelType is empty no request is sent, and the error view set below stays in the
		// loading state.
		requestBookList();

		trackChangeBookClick();
		
		errorView.setState(TeacherCustomErrorInfoView.ErrorState.LOADING);

		findViewById(R.id.teacher_book_set_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Any exception from building or logging the event is swallowed, so analytics can never stop
	 * the screen from opening.
	 */
	private void trackChangeBookClick() {
		try {
			JSONObject json = new JSONObject();
			json.put("book_type", "book");
			StatisticsHelper.logWithEtc("create_assignment", "change_book_click", json.toString());
		} catch (Exception e) {

		}
	}

	private void initViews() {
		bookNameView = (TextView) findViewById(R.id.teacher_set_book_name);
		bookNameView.setText(bookName);

		backButton = (ImageView) findViewById(R.id.teacher_set_back);
		backButton.setOnClickListener(this);

		bookImageView = (AutoDownloadImgView) findViewById(R.id.teacher_set_book_image);
		bookImageView.loadImage(imageUrl);

		seriesList = (ListView) findViewById(R.id.teacher_set_series);
		bookList = (ListView) findViewById(R.id.teacher_set_book);
		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_error_book_view);

		seriesAdapter = new BookSeriesAdapter(this);
		seriesList.setAdapter(seriesAdapter);

		okButton = (TextView) findViewById(R.id.set_book_ok);
		okButton.setEnabled(false);
		okButton.setOnClickListener(this);

		seriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the series already shown does nothing; switching passes an empty book
				// id, which clears the highlight and disables OK.
				if (position != selectedSeriesIndex) {
					selectedSeriesIndex = position;
					populateSeriesAndBooks(position, "");
				}
			}
		});

		bookAdapter = new BookItemAdapter(this);
		bookList.setAdapter(bookAdapter);

		bookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TeacherSetBookItem item = (TeacherSetBookItem) bookAdapter.getItem(position);
				// Toggles: a different book becomes the selection and records the id of the series
				// currently shown; tapping the selected book again clears it and disables OK.
				if (!StringUtils.isEqual(selectedBookId, item.get_id())) {
					seriesId = seriesData.get(selectedSeriesIndex).get_id();
					selectedBook = item;
					selectedBookId = selectedBook.get_id();
					bookAdapter.setSelectedBookId(selectedBookId);
					okButton.setEnabled(true);
				} else {
					selectedBookId = "";
					bookAdapter.setSelectedBookId("");
					okButton.setEnabled(false);
				}
			}
		});
	}

	/**
	 * 请求列表
	 */
	final void requestBookList() {
		if (!StringUtils.isEmpty(firstLevelType)) {
			// Compared after toUpperCase, so "classic_book" and "Classic_Book" both send
			// ClassicBookRequest; any other non-empty value sends NormalBookRequest.
			if (StringUtils.isEqual(firstLevelType.toUpperCase(), "CLASSIC_BOOK")) {
				ClassicBookRequest request = new ClassicBookRequest();
				RequestManager.send(request, this);
			}else{
				NormalBookRequest request = new NormalBookRequest();
				RequestManager.send(request, this);
			}
		}
		
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// Both request types are expected to answer with SetBookResponseData, or this cast throws.
		SetBookResponseData r = (SetBookResponseData) response;
		seriesData = r.getBook().getSeries();

		// A null or empty series list is shown as an error with retry instead of leaving empty
		// lists.
		if (seriesData == null || seriesData.size() == 0) {
			setLoadState(false, "暂时没有内容");
		} else {
			refreshSelection();
			setLoadState(true, "");
		}
	}

	@Override
	public void onError(int errType, String errMsg) {
		setLoadState(false, NetworkErrorUtil.getErrorMessage(this, errType, errMsg));
	}

	/**
	 * Preselection runs only when both bookId and seriesId are set. The series is matched by id;
	 * its position is used even if the book is not found there. Example: seriesId matches index 2
	 * but bookId is not in its books, so index 2 is shown with no book and OK disabled; with no
	 * matching series, index 0 is shown.
	 */
	public void refreshSelection() {
		int seriesPos = 0;
		if (!StringUtils.isEmpty(bookId) && !StringUtils.isEmpty(seriesId)) {
			for (int i = 0; i < seriesData.size(); i++) {
				if (seriesData.get(i).get_id().equals(seriesId)) {
					TeacherSetBookSeries series = seriesData.get(i);

					List<TeacherSetBookItem> bookList = series.getBook();

					for (int j = 0; j < bookList.size(); j++) {
						if (bookList.get(j).get_id().equals(bookId)) {
							selectedBook = seriesData.get(i).getBook().get(j);
							selectedBookId = selectedBook.get_id();
							okButton.setEnabled(true);
							break;
						}
					}
					seriesPos = i;
					selectedSeriesIndex = seriesPos;
					break;
				}
			}
		}

		populateSeriesAndBooks(seriesPos, selectedBookId);
	}

	/**
	 * Replaces both adapters' data from seriesData and enables OK only when a non-empty book id is
	 * given.
	 */
	final void populateSeriesAndBooks(int pos, String bookId) {
		if (seriesData == null || seriesData.size() == 0) {
			return;
		}
		seriesAdapter.setSeries(seriesData);
		seriesAdapter.setSelectedPosition(pos);
		bookAdapter.setBooks(seriesData.get(pos).getBook());
		bookAdapter.setSelectedBookId(bookId);
		if (!StringUtils.isEmpty(bookId)) {
			okButton.setEnabled(true);
		} else {
			okButton.setEnabled(false);
		}
	}

	private void setLoadState(boolean result, String msg) {
		if (result) {
			errorView.setState(TeacherCustomErrorInfoView.ErrorState.SUCCESS);
			// On success the listener is cleared; on failure retry calls requestBookList, which
			// repeats the request for the same firstLevelType.
			errorView.setOnClickListener(null);
		} else {
			errorView.setStateMessage(TeacherCustomErrorInfoView.ErrorState.ERROR, msg);
			errorView.setOnRetryClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					requestBookList();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_book_ok:
			try {
				// The term-final flow returns the name and id as an activity result; every other
				// caller receives a JSON string through event 1001 instead.
				if (fromTermFinal) {
					Intent intent = new Intent();
					intent.putExtra("key_book_name", selectedBook.getName());
					intent.putExtra("key_book_id", selectedBook.get_id());
					setResult(RESULT_OK, intent);
				} else {
					JSONObject object = new JSONObject();
					object.put(BOOK_SERIES_ID, seriesId);
					object.put(BOOK_ID, selectedBook.get_id());
					object.put(BOOK_NAME, selectedBook.getName());
					object.put(BOOK_IMAGE_URL, selectedBook.getImg_url());
					object.put(BOOK_FROM, bookFrom);
					String str = object.toString();

					EventCenter.post(new EventCenter.Event(1001, str));
				}
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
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
		// Analytics and push session calls are paired with the matching onPause calls below.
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
