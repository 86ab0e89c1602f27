/*
 * Shows a paged, three-column grid of picture-book search results, with a row of clickable grade
 * options above it. Every filter except the grade comes from the shared PictureBookFilterState
 * singleton. requestBooks packs those filters, the selected grade and the page into a JSON body
 * and dispatches it, and PictureBookSearchResultCallback receives the reply. The grid is redrawn
 * from the books field by refreshBooks, which the event handler runs on event 1007.
 * Pull-to-refresh and load-more both arrive at onRequest, which resets or advances pageNum before
 * requesting.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.SubjectSearchParameterBuilder;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookItem;
import com.sybelio.teacher.common.BaseFragment;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.adapter.PictureBookAdapter;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookRow;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureBookSearchResultFragment extends BaseFragment implements EventCenter.EventListener, LoadStateListener {
	/**
	 * Items that refreshBooks renders; onRequest clears it only on a refresh, so during load more
	 * it keeps the earlier pages' items.
	 */
	ArrayList<PrimaryTeacherPictureBookItem> books = new ArrayList<PrimaryTeacherPictureBookItem>();
	TeacherPullToRefrushFrameLayout resultList;
	private PictureBookAdapter adapter;
	private ArrayList<NameAndId> grades;
	private LinearLayout gradeListLayout;
	/**
	 * Index into grades of the highlighted option. When it is out of range, requestBooks sends an
	 * empty clazz_level.
	 */
	int selectedGrade = 0;
	// 1 = refresh, 2 = load more
	private int loadMode = 1;
	/**
	 * Page number sent as page_num, starting at 1; it is reset to 1 on refresh and incremented on
	 * each load more.
	 */
	int pageNum = 1;
	/**
	 * Nine per page fills three rows in the three-column layout set in onViewCreated.
	 */
	private int pageSize = 9;

	@Override
	protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_picture_book_search_result_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Grades are read before the views are bound, so renderGrades further down has them to
		// draw.
		loadGrades();
		gradeListLayout = (LinearLayout) view.findViewById(R.id.teacher_picture_book_search_grade_list);
		resultList = (TeacherPullToRefrushFrameLayout) view.findViewById(R.id.teacher_picture_book_search_result_list);
		resultList.setRefreshListener(this);
		resultList.addLoadMoreFooter();
		adapter = new PictureBookAdapter(getActivity());
		adapter.setSource("search");
		adapter.setEmptyText("暂无绘本，敬请期待~");
		adapter.setColumnCount(3);
		resultList.setAdapter(adapter);
		renderGrades();
		gradeListLayout.requestFocus();
		// refreshBooks later replaces this with the error or the success state.
		resultList.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
		// Registration comes last, after the adapter and list exist, because event 1007 runs
		// refreshBooks, which uses both.
		registerEvents();
	}

	private void loadGrades() {
		grades = PictureBookFilterState.getInstance().getClazzLevels();
	}

	public void requestBooks() {
		try {
			JSONObject params = new JSONObject();
			String gradeId = "";
			// Example: with three grades and selectedGrade 3, the bounds check fails and gradeId
			// stays the empty string.
			if (grades != null && grades.size() != 0 && selectedGrade >= 0 && selectedGrade < grades.size()) {
				gradeId = grades.get(selectedGrade).getId();
			}
			params.put("clazz_level", gradeId);
			String bookId = PictureBookFilterState.getInstance().sourceId;
			// Null filter ids become empty strings, because putting null into an org.json
			// JSONObject removes the key instead of sending it.
			bookId = StringUtils.isEmpty(bookId) ? "" : bookId;
			params.put("topic_ids", bookId);
			params.put("series_ids", StringUtils.isEmpty(PictureBookFilterState.getInstance().recommendKey) ? "" : PictureBookFilterState.getInstance().recommendKey);
			params.put("search_word", PictureBookFilterState.getInstance().getSearchKeyword());
			params.put("book_id", PictureBookFilterState.getInstance().bookId);
			params.put("unit_id", PictureBookFilterState.getInstance().unitId);

			params.put("page_num", pageNum);
			params.put("page_size", pageSize);
			// The grade id that was actually sent goes to the callback together with this
			// fragment.
			TeacherApiDispatcher.dispatch(new SubjectSearchParameterBuilder(HomeworkDataStore.getInstance().getCurrentSectionId(), params.toString()),
					new PictureBookSearchResultCallback(this, gradeId));

		} catch (JSONException e) {
			// On a JSON failure only the trace is printed; nothing is dispatched and the list
			// keeps its current state.
			e.printStackTrace();
		}
	}

	final void refreshBooks() {
		// The load-more footer is hidden only when the last request was a load more;
		// completeRefresh then ends any pull gesture.
		if (loadMode == 2) {
			resultList.setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
		}
		resultList.completeRefresh();
		// With no books, the grid gives way to the error view, which shows the same empty text the
		// adapter uses.
		if (books == null || books.size() == 0) {
			resultList.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
			resultList.showErrorState(false, "");
			resultList.setErrorImage(R.drawable.teacher_exception_image_0);
			resultList.setErrorMessage("暂无绘本，敬请期待~");
		} else {
			resultList.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
			// Rows are rebuilt from the whole accumulated list, not only from the newest page.
			List<PictureBookRow> rows = PictureBookFilterState.getInstance().groupIntoRows(books);
			adapter.setItems(rows);
			adapter.notifyDataSetChanged();
		}
	}

	final void renderGrades() {
		if (gradeListLayout != null) {
			// Options are rebuilt from scratch on each call, so calling again after selectedGrade
			// changes moves the highlight.
			gradeListLayout.removeAllViews();
			if (grades != null && grades.size() != 0) {
				gradeListLayout.setVisibility(View.VISIBLE);
				int number = grades.size();
				for (int i = 0; i < number; i++) {
					TextView option = new TextView(getActivity());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 0, StringUtils.dpToPx(20f), 0);
					option.setLayoutParams(params);
					// The selected option gets the highlight colour and every other option gets
					// the muted one.
					if (i == selectedGrade) {
						option.setTextColor(0xFF15A6EE);
					} else {
						option.setTextColor(0xFF7D8694);
					}
					option.setTextSize(16);
					option.setText(grades.get(i).getName());
					// Each option's listener is given its own index i.
					option.setOnClickListener(new PictureBookSearchResultSortClickListener(this, i));
					gradeListLayout.addView(option);
				}
			} else {
				gradeListLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onRequest(int mode, int currentPage) {
		// Example: a refresh sets pageNum to 1 and empties books, and two load-more requests after
		// it ask for pages 2 and 3. The currentPage argument is not used.
		loadMode = mode;
		if (mode == 1) {
			pageNum = 1;
			books.clear();
		} else {
			pageNum++;
		}

		requestBooks();
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		if (context == null || event == null) {
			return;
		}
		switch (event.code) {
		case 1007:
			refreshBooks();
			break;
		case 1061:
		case 1062:
			// Both codes store their payload in the shared filter state but start no request here.
			PictureBookFilterState.getInstance().saveSelection(event.data);
			break;
		}
	}

	/**
	 * Moves the highlight back to the first grade and redraws the options; it does not request
	 * books.
	 */
	public void selectFirstGrade() {
		selectedGrade = 0;
		renderGrades();
	}

	private void registerEvents() {
		EventCenter.register(1061, this);
		EventCenter.register(1062, this);
		EventCenter.register(1007, this);
	}

	private void unregisterEvents() {
		EventCenter.unregister(1061, this);
		EventCenter.unregister(1062, this);
		EventCenter.unregister(1007, this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Pairs with the registration done in onViewCreated.
		unregisterEvents();
	}


}
