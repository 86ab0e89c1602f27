/*
 * Drives the content choice screen and keeps its state in body. loadContent sends an
 * AddWordRequest with this presenter as callback, and onSuccess passes the response data to
 * parseContent, which replaces body, refills the grid adapter and pushes words and states to the
 * view. Grid clicks go through onItemClick to chooseType, and word changes end in onWordsChanged,
 * which works out the select-all and OK states from the select flags on the beans in body. confirm
 * serialises that same body, so the flags set here are what the caller receives.
 */
package com.sybelio.teacher.homework.normal.set.junior.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.api.AddWordRequest;
import com.sybelio.teacher.api.ApiResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.TeacherQuestionTypeBean;
import com.sybelio.teacher.bean.TeacherSelectContentBody;
import com.sybelio.teacher.bean.TeacherWordBean;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.common.MvpPresenter;
import com.sybelio.teacher.homework.normal.set.junior.view.SelectContentView;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the content body of the junior content choice screen (TeacherSelectContentBody as JSON,
 * either handed in or loaded for the book, config, content node and catalog): one question set is
 * chosen in the grid, and its words are kept or struck out. OK hands the body back to the caller
 * under key_select_content_body.
 */
public class SelectContentPresenter extends BasePresenter<SelectContentView>
		implements MvpPresenter<SelectContentView>, RequestCallback {

	/**
	 * Must stay declared above adapter: TypeAdapter's constructor reads body.typeBeanList during
	 * field initialisation, so body has to exist, with non-null lists, by then.
	 */
	private TeacherSelectContentBody body = new TeacherSelectContentBody(new ArrayList<TeacherWordBean>(),
			new ArrayList<TeacherQuestionTypeBean>());
	private final TypeAdapter adapter = new TypeAdapter();

	public SelectContentPresenter(Context context) {
		super(context);
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	/**
	 * The result arrives later in onSuccess or onError, which both check for a view first.
	 */
	public void loadContent(String bookId, String configId, String oncId, String catalogId) {
		view.showLoading();
		RequestManager.sendRequest(new AddWordRequest(bookId, configId, oncId, catalogId), this);
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// With no view attached the response is dropped, because parseContent calls the view
		// throughout.
		if (view == null) {
			return;
		}
		// The cast assumes this request is answered with an ApiResponse; its data string is parsed
		// as the JSON body.
		parseContent(((ApiResponse) response).getData());
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		if (view == null) {
			return;
		}
		view.showError(errorMsg);
	}

	/**
	 * A body without words and question sets shows "暂无内容". The first chosen set (or the first
	 * set) is shown.
	 */
	public void parseContent(String content) {
		TeacherSelectContentBody parsed = null;
		// Malformed JSON is printed and treated like a missing body, so a parse failure ends in
		// the empty-content state instead of an exception.
		try {
			parsed = JsonUtils.getGson().fromJson(content, TeacherSelectContentBody.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (parsed == null) {
			parsed = new TeacherSelectContentBody(null, null);
		}
		// Lists missing from the JSON can come back null, so both are replaced with empty lists
		// before anything iterates them.
		if (parsed.wordBeanList == null) {
			parsed.wordBeanList = new ArrayList<TeacherWordBean>();
		}
		if (parsed.typeBeanList == null) {
			parsed.typeBeanList = new ArrayList<TeacherQuestionTypeBean>();
		}
		body = parsed;
		// Set before the empty check, so the grid is cleared as well when the new body has no
		// sets.
		adapter.setList(body.typeBeanList);
		if (body.wordBeanList.isEmpty() && body.typeBeanList.isEmpty()) {
			view.showErrorState("暂无内容");
			view.setOkEnabled(false);
			return;
		}
		view.showSuccess();
		TeacherQuestionTypeBean chosen = null;
		// For example, sets A, B (select) and C (select) choose B; with no flags set, A is chosen
		// and chooseType marks it.
		for (TeacherQuestionTypeBean type : body.typeBeanList) {
			if (type.select) {
				chosen = type;
				break;
			}
		}
		// When there are no sets, chosen stays null and chooseType only refreshes the grid.
		if (chosen == null && !body.typeBeanList.isEmpty()) {
			chosen = body.typeBeanList.get(0);
		}
		chooseType(chosen);
		view.setWordVisibility(body.wordBeanList.isEmpty() ? View.GONE : View.VISIBLE);
		view.showWords(body.wordBeanList);
		// Runs last, so OK and select-all reflect the flags chooseType has just written.
		onWordsChanged();
	}

	/**
	 * Only one question set is chosen at a time.
	 */
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// The adapter's list is body.typeBeanList, so the grid position maps straight to a set.
		chooseType(adapter.getItem(position));
		onWordsChanged();
	}

	private void chooseType(TeacherQuestionTypeBean chosen) {
		for (TeacherQuestionTypeBean type : body.typeBeanList) {
			// Compares by identity; a null chosen clears every flag.
			type.select = type == chosen;
		}
		adapter.notifyDataSetChanged();
		if (chosen != null) {
			view.setWordTitle(chosen.question_set_name);
			view.applyWordLayout(chosen.question_set_id);
			// isHide is true for an empty url, so the preview button shows only when the set has a
			// preview url.
			view.setPreviewVisible(StringUtils.isEmpty(chosen.preview_url), chosen.preview_url);
		}
	}

	/** Keeps (true) or strikes out (false) every word. */
	public void setAllSelected(boolean selectAll) {
		for (TeacherWordBean word : body.wordBeanList) {
			word.select = selectAll;
		}
		// Redrawn so that every word's check state matches the flag just written.
		view.showWords(body.wordBeanList);
		onWordsChanged();
	}

	/** Lays all words out again once the line limit is lifted. */
	public void showAllWords() {
		view.showWords(body.wordBeanList);
	}

	/**
	 * After a word was kept or struck out: the select-all button follows, and OK needs a chosen
	 * set or at least one kept word.
	 */
	public void onWordsChanged() {
		// all starts false for an empty list, so select-all is off when there are no words; flags
		// true and false give all false and any true.
		boolean all = !body.wordBeanList.isEmpty();
		boolean any = false;
		for (TeacherWordBean word : body.wordBeanList) {
			all &= word.select;
			any |= word.select;
		}
		boolean typeChosen = false;
		for (TeacherQuestionTypeBean type : body.typeBeanList) {
			typeChosen |= type.select;
		}
		view.setSelectAllState(all);
		// With no words, OK depends on a chosen set; with words, at least one kept word is needed
		// even when a set is chosen.
		view.setOkEnabled(body.wordBeanList.isEmpty() ? typeChosen : any);
	}

	/** Hands the body with the teacher's choice back to the caller and closes the screen. */
	public void confirm() {
		// Only an Activity can return a result; with any other context the call does nothing.
		if (context instanceof Activity) {
			Intent data = new Intent();
			// The whole body goes back, every set and word with its select flag.
			data.putExtra("key_select_content_body", JsonUtils.getGson().toJson(body));
			((Activity) context).setResult(Activity.RESULT_OK, data);
			((Activity) context).finish();
		}
	}

	/**
	 * The question sets of the content; the chosen one is shown selected.
	 */
	class TypeAdapter extends BaseListAdapter<TeacherQuestionTypeBean> {

		TypeAdapter() {
			super(SelectContentPresenter.this.context);
			// Shares the list object with body; parseContent calls setList again whenever it
			// replaces body.
			setList(body.typeBeanList);
		}

		@Override
		protected View createItemView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated only when there is no recycled row; the name and selected state are set
				// every time, because a recycled row still shows another set.
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.junior_teacher_select_content_type_item, parent, false);
			}
			TeacherQuestionTypeBean type = getItem(position);
			TextView nameView = (TextView) convertView.findViewById(R.id.junior_teacher_select_content_type_name);
			nameView.setText(type.question_set_name);
			nameView.setSelected(type.select);
			return convertView;
		}
	}
}
