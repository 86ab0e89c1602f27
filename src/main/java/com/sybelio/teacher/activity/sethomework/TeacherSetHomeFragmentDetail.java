/*
 * Drives the homework-setting page for a textbook: it fetches the teacher's progress, shows the
 * current book and unit, and lists either the unit's flattened sub-chapters or its teaching
 * objectives. Tapping the book or unit name opens TeacherSetBookActivity or
 * TeacherSetBookChapterActivity. Event 1001 carries a newly chosen book, which clears the unit and
 * reloads that book's catalog, and event 1002 carries a chapter to display. Each book response
 * also posts the cart JSON as event 1007 and the HTML5 URL as event 1008. chapterItems,
 * teachingItems and allItems are shared by the loaders and the adapter callbacks and are cleared
 * together whenever the unit changes.
 */
package com.sybelio.teacher.activity.sethomework;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.ChoiceItemAdapter;
import com.sybelio.teacher.api.SetBookChapterResponseData;
import com.sybelio.teacher.api.ChapterListRequest;
import com.sybelio.teacher.api.RequestBase;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.TeachingObjectiveRequest;
import com.sybelio.teacher.api.TeachingProgressRequest;
import com.sybelio.teacher.bean.TeacherSetBookChapterItem;
import com.sybelio.teacher.bean.TeacherSetBookItem;
import com.sybelio.teacher.bean.TeacherSetBookMain;
import com.sybelio.teacher.bean.TeacherSetBookProgress;
import com.sybelio.teacher.bean.TeacherSetBookTeachingItem;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.ListViewForListView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherSetHomeFragmentDetail extends Fragment implements
		OnClickListener, EventCenter.EventListener {
	private RelativeLayout bookLayout;
	private TextView bookNameView;
	private ListViewForListView homeworkListView;
	private TextView unitNameView;

	private RelativeLayout chapterLayout;

	ChoiceItemAdapter homeworkAdapter;
	Dialog loadingDialog;

	TeacherCustomErrorInfoView errorView;
	private TextView hintView;

	public static final String EXTRA_SELECT_TAB = "intent_select_tab";

	/**
	 * View modes for updateViewMode: no book chosen, a book with nothing to show, and normal
	 * content.
	 */
	public static final int MODE_EMPTY_BOOK = 0;
	public static final int MODE_EMPTY_CONTENT = 1;
	public static final int MODE_CONTENT = 2;

	String bookId;
	private String chapterId;
	private String seriesId;
	private String bookImageUrl;
	/**
	 * Read from the arguments; only the fragment with tab 0 reacts to EventCenter events.
	 */
	private int tabIndex = 0;

	/**
	 * Flattened sub-chapters of the current unit, the rows of the adapter built by
	 * showChapterList.
	 */
	List<ChapterNode> chapterItems = new ArrayList<ChapterNode>();
	/**
	 * Teaching-objective rows of the latest objective load; allItems keeps every objective row
	 * loaded for the unit so hasItemId can check them.
	 */
	List<ChapterNode> teachingItems = new ArrayList<ChapterNode>();
	private List<ChapterNode> allItems = new ArrayList<ChapterNode>();

	String html5Url = "";
	private String cartJson = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			tabIndex = getArguments().getInt(EXTRA_SELECT_TAB);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// bindViews also starts the progress request, so its callbacks always find the views
		// bound.
		bindViews(view);
		// Listeners for events 1001 and 1002 are added here and removed in onDestroy.
		registerEvents();
	}

	private void bindViews(View view) {
		bookNameView = (TextView) view
				.findViewById(R.id.teacher_set_hw_book_name);
		bookNameView.setOnClickListener(this);
		unitNameView = (TextView) view
				.findViewById(R.id.teacher_set_hw_chapter_name);
		unitNameView.setOnClickListener(this);
		homeworkListView = (ListViewForListView) view
				.findViewById(R.id.teacher_set_homework);
		errorView = (TeacherCustomErrorInfoView) view
				.findViewById(R.id.teacher_error_book_view);
		bookLayout = (RelativeLayout) view
				.findViewById(R.id.teacher_set_hw_book_layout);
		chapterLayout = (RelativeLayout) view
				.findViewById(R.id.teacher_set_hw_book_chapters_layout);
		hintView = (TextView) view.findViewById(R.id.teacher_hint_view);

		loadHomeData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		view = inflater
				.inflate(R.layout.teacher_layout_set_hw_fragment_detail,
						container, false);
		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.teacher_set_hw_book_name:
			// The current book, series, shown name and image URL are passed so the picker can
			// preselect the book in use.
			Intent intent = new Intent(getActivity(),
					TeacherSetBookActivity.class);
			intent.putExtra(TeacherSetBookActivity.EXTRA_BOOK_ID, bookId);
			intent.putExtra(TeacherSetBookActivity.EXTRA_BOOK_SERIES_ID, seriesId);
			intent.putExtra(TeacherSetBookActivity.EXTRA_BOOK_NAME, bookNameView
					.getText().toString());
			intent.putExtra(TeacherSetBookActivity.EXTRA_BOOK_IMAGE_URL,
					bookImageUrl);
			startActivity(intent);
			break;
		case R.id.teacher_set_hw_chapter_name:
			intent = new Intent(getActivity(),
					TeacherSetBookChapterActivity.class);
			intent.putExtra(TeacherSetBookChapterActivity.EXTRA_BOOK_ID, bookId);
			intent.putExtra(TeacherSetBookChapterActivity.EXTRA_BOOK_NAME, bookNameView
					.getText().toString());
			intent.putExtra(TeacherSetBookChapterActivity.EXTRA_BOOK_IMAGE_URL,
					bookImageUrl);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHandleEvent(EventCenter.Event event) {
		// Events are ignored by every tab but tab 0.
		if (event == null || tabIndex != 0) {
			return;
		}
		switch (event.eventId) {
		case 1001:
			String result = (String) event.data;
			try {
				// optString yields an empty string for a missing key, so an incomplete payload
				// still parses.
				JSONObject jsonObject = new JSONObject(result);
				String newBookId = jsonObject
						.optString(TeacherSetBookActivity.EXTRA_BOOK_ID);
				String newBookName = jsonObject
						.optString(TeacherSetBookActivity.EXTRA_BOOK_NAME);
				bookImageUrl = jsonObject
						.optString(TeacherSetBookActivity.EXTRA_BOOK_IMAGE_URL);
				seriesId = jsonObject
						.optString(TeacherSetBookActivity.EXTRA_BOOK_SERIES_ID);
				bookId = newBookId;
				bookNameView.setText(newBookName);
				// The old unit and its rows are cleared before the new book's catalog arrives via
				// loadBookDetail.
				resetChapterSelection();
				loadBookDetail();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1002:
			// Event 1002 carries a WorkbookDetailResponse; the chapter id, unit name and content
			// view change only when it includes a chapter.
			WorkbookDetailResponse rspData = (WorkbookDetailResponse) event.data;
			if (rspData.getChapter() != null) {
				chapterId = rspData.getChapter().get_id();
				unitNameView.setText(rspData.getChapter().getName());
			}
			if (!StringUtils.isEmpty(rspData.getCart())) {
				cartJson = rspData.getCart();
				postCartEvent(cartJson);
			}
			// The HTML5 URL is replaced even when the response has none.
			html5Url = rspData.getHtml5Url();
			if (rspData.getChapter() != null) {
				setChapter(rspData.getChapter());
				updateViewMode(TeacherSetHomeFragmentDetail.MODE_CONTENT);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * A chapter with children shows its sub-chapters as rows; a leaf fetches its teaching
	 * objectives instead, with no scroll, at index 0.
	 */
	private void setChapter(TeacherSetBookChapterItem chapter) {
		chapterItems.clear();
		teachingItems.clear();
		allItems.clear();
		if (chapter != null && chapter.isHas_child()) {
			List<TeacherSetBookChapterItem> children = chapter.getChildren();
			flattenChapters(children);
			showChapterList();
		} else {
			loadTeachingObjectives(chapter, false, 0);
		}
	}

	private void loadTeachingObjectives(final TeacherSetBookChapterItem chapter,
			final boolean needScroll, final int index) {
		// A fragment not attached to an activity has no context for the loading dialog, so nothing
		// is requested.
		if (!isAdded()) {
			return;
		}
		// Any dialog still open from an earlier load is dismissed first so only one shows.
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = DialogUtils.getLoadingDialog(getActivity(), "正在获取教学目标,请稍等...");
		loadingDialog.show();
		TeachingObjectiveRequest request = new TeachingObjectiveRequest(
				chapter.get_id());
		RequestManager.request(request, new RequestManager.RequestCallback() {

			@Override
			public void onRequestStart(RequestBase request) {

			}

			@SuppressWarnings("unchecked")
			@Override
			public void onRequestSuccess(RequestBase request) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					// Dismissing can throw once the window is gone; the reference is then dropped.
					try {
						loadingDialog.dismiss();
					} catch (Exception e) {
						loadingDialog = null;
					}
				}
				if (request instanceof TeachingObjectiveRequest) {
					TeachingObjectiveRequest teachingRequest = (TeachingObjectiveRequest) request;
					List<TeacherSetBookTeachingItem> objectives = teachingRequest.objectiveList;
					List<ChapterNode> data = buildTeachingItems(objectives,
							chapter);
					// Rows go into the existing adapter at index; with no adapter yet the
					// objectives are not shown.
					if (homeworkAdapter != null) {
						homeworkAdapter.addData(data, needScroll, index);
					}
				}
			}

			@Override
			public void onRequestFail(RequestBase request, int errorCode,
					String msg) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					try {
						loadingDialog.dismiss();
					} catch (Exception e) {
						loadingDialog = null;
					}
				}
				showMessage("提示", "获取教学目标失败");
			}
		});
	}

	public void loadHomeData() {
		// Loading state covers the screen until the progress response picks a mode or showResult
		// shows the error.
		errorView.setState(ErrorInfoState.LOADING);
		TeachingProgressRequest request = new TeachingProgressRequest();
		RequestManager.request(request, new RequestManager.RequestCallback() {

			@Override
			public void onRequestStart(RequestBase request) {

			}

			@SuppressWarnings("unchecked")
			@Override
			public void onRequestSuccess(RequestBase request) {
				if (request instanceof TeachingProgressRequest) {
					SetBookChapterResponseData rspData = ((TeachingProgressRequest) request).rspData;
					handleBookDetail(rspData, true);
				}
			}

			@Override
			public void onRequestFail(RequestBase request, int errorCode,
					String msg) {
				// The true flag makes the retry button repeat this progress request rather than
				// loadBookDetail.
				showResult(false, "", true);
			}
		});
	}

	public void loadBookDetail() {
		ChapterListRequest request = new ChapterListRequest(bookId);
		RequestManager.request(request, new RequestManager.RequestCallback() {

			@Override
			public void onRequestStart(RequestBase request) {

			}

			@SuppressWarnings("unchecked")
			@Override
			public void onRequestSuccess(RequestBase request) {
				// The success state is set before the data is handled, so handleBookDetail's mode
				// choice comes last and wins.
				showResult(true, "", false);
				SetBookChapterResponseData rspData = ((ChapterListRequest) request).rspData;
				handleBookDetail(rspData, false);
			}

			@Override
			public void onRequestFail(RequestBase request, int errorCode,
					String msg) {
				showResult(false, "", false);
			}
		});
	}

	/**
	 * Reads the book, cart, HTML5 URL and progress; isFromSeriesList is true only for the progress
	 * request, so just that path switches to the no-book mode when no book comes back.
	 */
	public void handleBookDetail(SetBookChapterResponseData rspData,
			boolean isFromSeriesList) {
		TeacherSetBookMain rspResult = rspData.getBookMain();
		TeacherSetBookItem book;
		TeacherSetBookProgress progress;
		if (rspResult != null) {
			// html5Url keeps its old value when the response has no book data, yet event 1008 is
			// posted either way.
			html5Url = rspResult.getHtml5_url();
			if (rspResult.getCart() != null) {
				cartJson = rspResult.getCart().toString();
				postCartEvent(cartJson);
			}
		}
		EventCenter.sendEvent(new EventCenter.Event(1008, html5Url));
		if (rspResult != null && rspResult.getBook() != null) {
			book = rspResult.getBook();
			bookImageUrl = book.getImg_url();
			bookId = book.get_id();
			bookNameView.setText(book.getName());
			List<TeacherSetBookChapterItem> chapters = rspResult.getBook()
					.getCatalog();
			progress = rspResult.getProgress();
			if (progress != null) {
				progress.get_id();
				progress.getData().getTeaching_objective_id();
				chapterId = progress.getData().getCatalog_id();
				TeacherSetBookChapterItem chapt = null;
				// With no saved unit the first top-level chapter is used; a saved id is mapped to
				// the top-level chapter that holds it.
				if (StringUtils.isEmpty(chapterId) && chapters != null && !chapters.isEmpty()) {
					chapterId = chapters.get(0).get_id();
					chapt = chapters.get(0);
				} else if (!StringUtils.isEmpty(chapterId) && chapters != null) {
					chapt = findChapter(chapters, chapterId);
				}
				// E.g. a saved id c5 nested under top-level chapter c1 shows c1's name and c1's
				// sub-chapters as rows.
				if (chapt != null) {
					unitNameView.setText(chapt.getName());
					setChapter(chapt);
					updateViewMode(TeacherSetHomeFragmentDetail.MODE_CONTENT);
				} else {
					updateViewMode(TeacherSetHomeFragmentDetail.MODE_EMPTY_CONTENT);
				}
			} else {
				updateViewMode(TeacherSetHomeFragmentDetail.MODE_EMPTY_CONTENT);
			}
		} else if (isFromSeriesList) {
			updateViewMode(TeacherSetHomeFragmentDetail.MODE_EMPTY_BOOK);
		}
	}

	/**
	 * Returns the top-level chapter that is the saved leaf itself or has it anywhere beneath; a
	 * chapter with children never matches on its own id.
	 */
	public TeacherSetBookChapterItem findChapter(
			List<TeacherSetBookChapterItem> chapters, String chapterId) {
		if (chapters == null || chapters.size() == 0) {
			return null;
		}
		for (int i = 0; i < chapters.size(); i++) {
			boolean hasChild = chapters.get(i).isHas_child();
			String id = chapters.get(i).get_id();
			if (hasChild) {
				if (containsChapter(chapters.get(i).getChildren(), chapterId)) {
					return chapters.get(i);
				}
			} else {
				if (id.equals(chapterId)) {
					return chapters.get(i);
				}
			}

		}
		return null;
	}

	/**
	 * Recursive search that matches only leaf ids at any depth; isContain is never set, so a miss
	 * returns false.
	 */
	public boolean containsChapter(List<TeacherSetBookChapterItem> chapters,
			String chapterId) {
		boolean isContain = false;
		for (int i = 0; i < chapters.size(); i++) {
			boolean hasChild = chapters.get(i).isHas_child();
			String id = chapters.get(i).get_id();
			if (hasChild) {
				if (containsChapter(chapters.get(i).getChildren(), chapterId)) {
					return true;
				}
			} else {
				if (id.equals(chapterId)) {
					return true;
				}
			}

		}
		return isContain;
	}

	/**
	 * Depth-first pre-order: A[A1, A2], B becomes A, A1, A2, B, all with level 0, so the tree
	 * depth is not kept in the level.
	 */
	public void flattenChapters(List<TeacherSetBookChapterItem> chapters) {
		if (chapters == null || chapters.size() == 0) {
			return;
		}
		for (int i = 0; i < chapters.size(); i++) {
			ChapterNode item = new ChapterNode();
			item.setId(chapters.get(i).get_id());
			item.setName(chapters.get(i).getName());
			item.setParentId(chapters.get(i).getParent_id());
			item.setData(chapters.get(i));
			item.setLevel(0);
			chapterItems.add(item);
			List<TeacherSetBookChapterItem> children = chapters.get(i)
					.getChildren();
			if (children != null && children.size() != 0) {
				flattenChapters(children);
			}
		}
	}

	public List<ChapterNode> buildTeachingItems(
			List<TeacherSetBookTeachingItem> objectives,
			TeacherSetBookChapterItem chapter) {
		// The field is cleared, then the local list of the same name shadows it for the new rows.
		teachingItems.clear();
		List<ChapterNode> teachingItems = new ArrayList<ChapterNode>();
		if (objectives == null || objectives.size() == 0) {
			// With no objectives a single level-1 row for the chapter is added, with an empty id
			// so hasItemId never matches it.
			ChapterNode node = new ChapterNode();
			node.setId("");
			node.setName("知识点选题");
			node.setParentId(chapter.get_id());
			node.setData(chapter);
			node.setLevel(1);
			teachingItems.add(node);
			TeacherSetHomeFragmentDetail.this.teachingItems.addAll(teachingItems);
		} else {
			for (int i = 0; i < objectives.size(); i++) {
				ChapterNode node = new ChapterNode();
				node.setId(objectives.get(i).get_id());
				node.setName(objectives.get(i).getName());
				node.setParentId(chapter.get_id());
				node.setData(objectives.get(i));
				node.setLevel(1);
				teachingItems.add(node);
			}
			this.teachingItems.addAll(teachingItems);
		}
		// allItems only grows here until the unit changes, so hasItemId sees every objective row
		// loaded so far.
		allItems.addAll(this.teachingItems);
		return teachingItems;
	}

	/**
	 * True when a row in allItems has a non-empty id equal to id; empty ids are skipped.
	 */
	public boolean hasItemId(String id) {
		boolean ishas = false;
		if (allItems != null) {
			for (int i = 0; i < allItems.size(); i++) {
				String textBookId = allItems.get(i).getId();
				if (!textBookId.equals("") && textBookId.equals(id)) {
					ishas = true;
					break;
				}
			}
		}
		return ishas;
	}

	@SuppressWarnings("unchecked")
	public void showChapterList() {
		try {
			if (getActivity() != null && !getActivity().isFinishing()) {
				homeworkAdapter = new ChoiceItemAdapter<ChapterNode>(
						homeworkListView, getActivity(), chapterItems, 0);
				// A leaf chapter's objectives go right below its row, e.g. a click on row 3
				// inserts at 4, and the list scrolls to them.
				homeworkAdapter.setOnChapterClickListener(new ChoiceItemAdapter.OnChapterClickListener() {

					@Override
					public void onChapterClick(TeacherSetBookChapterItem chapter,
							int index) {
						// Leaf chapters load their teaching objectives below the clicked row
						if (chapter != null && !chapter.isHas_child()
								&& !hasItemId(chapter.get_id())) {
							loadTeachingObjectives(chapter, true, index + 1);
						}
					}
				});
				homeworkListView.setAdapter(homeworkAdapter);
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterEvents();
	}

	public void registerEvents() {
		EventCenter.addEventListener(1001, this);
		EventCenter.addEventListener(1002, this);
	}

	public void unregisterEvents() {
		EventCenter.removeEventListener(1002, this);
		EventCenter.removeEventListener(1001, this);
	}

	/**
	 * Adds the question fragment over teacher_set_hm_fragment_id and onto the back stack;
	 * commitAllowingStateLoss lets the commit go through even after state was saved.
	 */
	final void openChoiceQuestion(String url, String requestId,
			String catalogId, String packType) {
		if (getActivity() != null) {
			FragmentManager fragment = getActivity()
					.getSupportFragmentManager();
			FragmentTransaction transaction = fragment.beginTransaction();
			Fragment choiceFragment = createChoiceFragment(packType);
			Bundle bundle = new Bundle();
			bundle.putString("key_load_url", url);
			bundle.putString("key_request_id", requestId);
			bundle.putString("key_set_homework_type", packType);
			bundle.putString("key_catalog_id", catalogId);
			choiceFragment.setArguments(bundle);
			transaction
					.addToBackStack(TeacherChoiceQuestionFragment.class
							.getSimpleName());
			transaction.add(R.id.teacher_set_hm_fragment_id, choiceFragment,
					TeacherChoiceQuestionFragment.class.getSimpleName())
					.commitAllowingStateLoss();
		}
	}

	private Fragment createChoiceFragment(String packType) {
		// The pack type "objective_config" gets TeacherPackChoiceQuestionFragment; any other
		// value, null included, gets TeacherChoiceQuestionFragment.
		return StringUtils.isEqual(packType, "objective_config") ? new TeacherPackChoiceQuestionFragment()
				: new TeacherChoiceQuestionFragment();
	}

	public void showMessage(final String title, final String msg) {
		if (getActivity() == null) {
			return;
		}
		// Posted to the UI thread, and the activity is checked again when the dialog is built,
		// since it may finish in between.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (getActivity() != null && !getActivity().isFinishing()) {
					new AlertDialog.Builder(getActivity()).setTitle(title)
							.setMessage(msg).setPositiveButton("确定", null)
							.show();
				}
			}
		});

	}

	/**
	 * Static, as it needs no fragment state; event 1007 carries the cart JSON to listeners.
	 */
	public static void postCartEvent(String cart) {
		EventCenter.sendEvent(new EventCenter.Event(1007, cart));
	}

	/**
	 * Any mode other than the two empty modes behaves as MODE_CONTENT.
	 */
	public void updateViewMode(int mode) {
		if (mode == MODE_EMPTY_BOOK) {
			errorView.setState(ErrorInfoState.ERROR, "", "请先选择你使用的教材哦");
			errorView.setErrorImage(R.drawable.teacher_set_book_null);
			chapterLayout.setVisibility(View.GONE);
			hintView.setVisibility(View.GONE);
			homeworkListView.setVisibility(View.GONE);
		} else {
			chapterLayout.setVisibility(View.VISIBLE);
			homeworkListView.setVisibility(View.VISIBLE);
			errorView.setState(ErrorInfoState.HIDE);
			if (mode == MODE_EMPTY_CONTENT) {
				hintView.setVisibility(View.GONE);
				homeworkListView.setVisibility(View.GONE);
				errorView.setState(ErrorInfoState.ERROR, "", "暂时没有内容");
				errorView.setErrorImage(R.drawable.teacher_set_book_null);
			} else {
				hintView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Rebuilding the adapter over the emptied list clears the old book's rows at once.
	 */
	public void resetChapterSelection() {
		chapterId = "";
		unitNameView.setText("");
		chapterItems.clear();
		teachingItems.clear();
		allItems.clear();
		showChapterList();
	}

	/**
	 * isFromSeries picks what the retry repeats: true reloads the progress, false the chosen
	 * book's catalog.
	 */
	private void showResult(boolean result, String msg, final boolean isFromSeries) {
		if (result) {
			errorView.setState(ErrorInfoState.SUCCESS);
			errorView.setOnClickListener(null);
			homeworkListView.setVisibility(View.VISIBLE);
		} else {
			homeworkListView.setVisibility(View.GONE);
			errorView.setState(ErrorInfoState.ERROR, msg);
			errorView.setRetryListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					errorView.setState(ErrorInfoState.LOADING);
					if (isFromSeries) {
						loadHomeData();
					} else {
						loadBookDetail();
					}
				}
			});
		}
	}
}
