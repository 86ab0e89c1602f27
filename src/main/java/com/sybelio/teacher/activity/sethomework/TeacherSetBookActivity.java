/*
 * Lets the teacher pick a textbook in a dialog-sized window: the series list is fetched, series
 * fill the left list and the chosen series' books fill the right list. The book and series passed
 * in as extras are preselected once the list arrives, and the OK button stays disabled until some
 * book is selected. OK packs the series id and the book's id, name and image URL into JSON and
 * posts it as EventCenter event 1001, which TeacherSetHomeFragmentDetail reads with the same key
 * constants. The selected series index and selected book are shared between the two list click
 * handlers, the preselection and the OK handler.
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
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.BookAdapter;
import com.sybelio.teacher.adapter.SeriesAdapter;
import com.sybelio.teacher.api.RequestBase;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.SeriesListRequest;
import com.sybelio.teacher.bean.TeacherSetBookItem;
import com.sybelio.teacher.bean.TeacherSetBookSeries;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.utils.StringUtils;
import com.sybelio.views.AutoDownloadImgView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherSetBookActivity extends MyBaseActivity implements
		OnClickListener {
	private ListView seriesListView;
	private ListView bookListView;
	TextView okButton;
	AutoDownloadImgView bookImageView;
	private ImageView backButton;
	SeriesAdapter seriesAdapter;
	BookAdapter bookAdapter;
	/**
	 * Null until the series request succeeds; every list handler and refreshSelection index into
	 * it.
	 */
	List<TeacherSetBookSeries> seriesList;
	TeacherCustomErrorInfoView errorView;
	TeacherSetBookItem selectedBook;
	TextView bookNameView;
	/**
	 * Index into seriesList of the series whose books fill the right list; the book click handler
	 * reads the book from this series.
	 */
	int selectedSeriesIndex = 0;
	/**
	 * Starts as the series extra used for preselection, is replaced by the series of any clicked
	 * book, and goes out with the chosen book.
	 */
	String seriesId = "";
	private String bookId;
	private String bookName;
	private String bookImageUrl;

	/**
	 * These keys serve both as intent extra names and as the JSON field names of the 1001 event
	 * payload.
	 */
	public static final String EXTRA_BOOK_ID = "book_id";
	public static final String EXTRA_BOOK_NAME = "book_name";
	public static final String EXTRA_BOOK_IMAGE_URL = "book_image_url";
	public static final String EXTRA_BOOK_SERIES_ID = "book_series_id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_layout_set_book);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the content.
		getWindow().setLayout(-1, -2);
		bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
		bookName = getIntent().getStringExtra(EXTRA_BOOK_NAME);
		bookImageUrl = getIntent().getStringExtra(EXTRA_BOOK_IMAGE_URL);
		seriesId = getIntent().getStringExtra(EXTRA_BOOK_SERIES_ID);
		// Views and adapters must exist before the request starts, because its callbacks fill the
		// adapters and change errorView.
		initViews();
		loadSeriesList();
		trackChangeBookClick();
		// The loading state stays until showResult sets success or error from the request
		// callback.
		errorView.setState(ErrorInfoState.LOADING);
		// A tap on the root layout that no child consumes closes the screen, as for a dialog.
		findViewById(R.id.teacher_book_set_root).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	private void trackChangeBookClick() {
		// Any failure in building or sending the analytics event is swallowed so it cannot stop
		// onCreate.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("book_type", "book");
			StatisticsTracker.onEvent("create_assignment",
					"change_book_click", jsonObject.toString());
		} catch (Exception e) {

		}
	}

	private void initViews() {
		bookNameView = (TextView) findViewById(R.id.teacher_set_book_name);
		bookNameView.setText(bookName);
		backButton = (ImageView) findViewById(R.id.teacher_set_back);
		backButton.setOnClickListener(this);
		bookImageView = (AutoDownloadImgView) findViewById(R.id.teacher_set_book_image);
		bookImageView.loadImage(bookImageUrl);
		seriesListView = (ListView) findViewById(R.id.teacher_set_series);
		bookListView = (ListView) findViewById(R.id.teacher_set_book);
		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_error_book_view);
		seriesAdapter = new SeriesAdapter(this);
		seriesListView.setAdapter(seriesAdapter);
		okButton = (TextView) findViewById(R.id.set_book_ok);
		// Disabled until a book is chosen by click or preselection, so selectedBook is set
		// whenever OK can be pressed.
		okButton.setEnabled(false);
		okButton.setOnClickListener(this);
		seriesListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks beyond the loaded series are ignored; -1 shows the new series with no
				// highlighted book, while selectedBook and the OK state stay as they were.
				if (seriesList != null && seriesList.size() > position) {
					selectedSeriesIndex = position;
					updateLists(position, -1);
				}
			}

		});
		bookAdapter = new BookAdapter(this);
		bookListView.setAdapter(bookAdapter);
		bookListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (seriesList.get(selectedSeriesIndex).getBook() != null
						&& seriesList.get(selectedSeriesIndex).getBook()
								.size() > position) {
					// The series id is taken from the series shown now, so the event pairs the
					// book with the series it was picked from.
					seriesId = seriesList.get(selectedSeriesIndex).get_id();
					selectedBook = seriesList.get(selectedSeriesIndex)
							.getBook().get(position);
					okButton.setEnabled(true);
					bookAdapter.setSelectedPosition(position);
				}
			}

		});
	}

	final void loadSeriesList() {
		SeriesListRequest request = new SeriesListRequest();
		RequestManager.request(request, new RequestManager.RequestCallback() {

			@Override
			public void onRequestStart(RequestBase request) {

			}

			@SuppressWarnings("unchecked")
			@Override
			public void onRequestSuccess(RequestBase request) {
				if (request instanceof SeriesListRequest) {
					seriesList = ((SeriesListRequest) request).seriesList;
					// Preselection runs before the error view switches to success, so the lists
					// are filled when they appear.
					refreshSelection();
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
	 * Finds the incoming series and book and highlights them; e.g. seriesId matching series 1 and
	 * bookId matching its book 3 gives updateLists(1, 3) and enables OK. A matching series without
	 * that book gives (1, -1) with OK still off; no id or no matching series gives (0, -1).
	 */
	public void refreshSelection() {
		int select_book_index = -1;
		int select_series_index = 0;
		// Preselect the series and book that were passed in
		if (!StringUtils.isEmpty(bookId) && !StringUtils.isEmpty(seriesId)) {
			for (int i = 0; i < seriesList.size(); i++) {
				if (seriesList.get(i).get_id().equals(seriesId)) {
					select_series_index = i;
					List<TeacherSetBookItem> books = seriesList.get(i)
							.getBook();
					for (int j = 0; j < books.size(); j++) {
						if (books.get(j).get_id().equals(bookId)) {
							select_book_index = j;
							selectedBook = seriesList.get(i).getBook().get(j);
							okButton.setEnabled(true);
							break;
						}
					}
					selectedSeriesIndex = i;
					break;
				}
			}
		}
		updateLists(select_series_index, select_book_index);
	}

	private void updateLists(int seriesIndex, int bookIndex) {
		// With a null or empty series list both adapters keep whatever they showed before.
		if (seriesList != null && seriesList.size() != 0) {
			seriesAdapter.setData(seriesList);
			seriesAdapter.setSelectedPosition(seriesIndex);
			// The right list is always replaced by the books of the series at seriesIndex;
			// bookIndex -1 highlights none.
			bookAdapter.setData(seriesList.get(seriesIndex).getBook());
			bookAdapter.setSelectedPosition(bookIndex);
		}
	}

	/**
	 * On success the error view switches to SUCCESS; on failure it shows msg and a retry that
	 * returns to LOADING and repeats the series request.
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
					loadSeriesList();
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
			// The JSON uses the EXTRA_ constants as keys; the screen closes only after the event
			// is posted, and a JSONException leaves it open.
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(EXTRA_BOOK_SERIES_ID, seriesId);
				jsonObject.put(EXTRA_BOOK_ID, selectedBook.get_id());
				jsonObject.put(EXTRA_BOOK_NAME, selectedBook.getName());
				jsonObject.put(EXTRA_BOOK_IMAGE_URL, selectedBook.getImg_url());
				String result = jsonObject.toString();
				EventCenter.sendEvent(new EventCenter.Event(1001, result));
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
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
