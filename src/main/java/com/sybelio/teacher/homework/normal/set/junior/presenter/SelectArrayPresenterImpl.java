/*
 * Drives the synchronous-practice page of one tab through two chained requests. loadData sends a
 * FirstLevelRequest for the tab and the current book; its answer sets the book fields and picks
 * the selected content. loadPractices then sends a SubNodesRequest, whose answer is split into the
 * three practice groups. Book and content choices made on other screens come back through
 * EventCenter and restart the chain at the matching step, but only for events tagged with this
 * tab's type. destroy unregisters the listeners and nulls the context, which every later answer
 * and event checks before touching the view.
 */
package com.sybelio.teacher.homework.normal.set.junior.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.PracticeAdapter;
import com.sybelio.teacher.api.FirstLevelRequest;
import com.sybelio.teacher.api.FirstLevelResponseData;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.SubNodesRequest;
import com.sybelio.teacher.api.SubNodesResponseData;
import com.sybelio.teacher.bean.JuniorTeacherHomeworkTypeItemBean;
import com.sybelio.teacher.bean.JuniorTeacherHomeworkTypeListBean;
import com.sybelio.teacher.bean.TeacherSHAncestorInfo;
import com.sybelio.teacher.bean.TeacherSHFirstLevelInfo;
import com.sybelio.teacher.bean.TeacherSHFirstLevelNodeInfo;
import com.sybelio.teacher.data.AssignDataCache;
import com.sybelio.teacher.homework.normal.set.junior.JuniorTeacherChoiceQuestionFragment;
import com.sybelio.teacher.homework.normal.set.junior.JuniorTeacherDIYChoiceQuestionFragment;
import com.sybelio.teacher.homework.normal.set.junior.JuniorTeacherPackChoiceQuestionFragment;
import com.sybelio.teacher.homework.normal.set.junior.JuniorTeacherSetBookActivity;
import com.sybelio.teacher.homework.normal.set.junior.JuniorTeacherSetBookChapterActivity;
import com.sybelio.teacher.homework.normal.set.junior.PracticeTypeNetData;
import com.sybelio.teacher.homework.normal.set.junior.contract.BackActionListener;
import com.sybelio.teacher.homework.normal.set.junior.contract.SelectArrayPresenter;
import com.sybelio.teacher.homework.normal.set.junior.contract.SelectArrayView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads the synchronous-practice page of a tab: the book and chosen content (first level nodes),
 * then the practice groups of the content (node groups of its node tree). Group type 1 fills the
 * basic grid, 2 the special grid and 3 the personal list, which ends with the "add more" cell.
 * Book and content choices come back as events 1001 (book JSON) and 1002 (content node) tagged
 * with the tab; 1023 (homework assigned) closes the page.
 */
public class SelectArrayPresenterImpl implements SelectArrayPresenter, RequestCallback, EventCenter.EventListener {

	/**
	 * Group type codes in the sub-node answer; showPractices ignores any other type.
	 */
	static final int GROUP_BASIC = 1;
	static final int GROUP_SPECIAL = 2;
	static final int GROUP_PERSONAL = 3;

	private Context context;
	private SelectArrayView view;
	/**
	 * Told to close the page, with action 0, once the homework was assigned.
	 */
	private final BackActionListener backListener;

	/**
	 * Tab type from the arguments. It is sent with both requests and compared with the book_from
	 * and from-type fields of incoming choice events.
	 */
	private String tabType = "";
	private String htmlUrl = "";
	/**
	 * Empty until the first answer arrives, so the first request for a tab is sent with an empty
	 * book id.
	 */
	private String bookId = "";
	private String seriesId = "";
	private String bookName = "";
	private String imageUrl = "";
	private String firstLevelType = "";
	/**
	 * The book's content nodes, passed whole to the content choice screen.
	 */
	private ArrayList<TeacherSHFirstLevelNodeInfo> contentNodes = new ArrayList<TeacherSHFirstLevelNodeInfo>();
	private TeacherSHFirstLevelNodeInfo selectedContent;
	/**
	 * Index of selectedContent in contentNodes, so the content choice screen opens on it.
	 */
	private int selectedPos = 0;

	public SelectArrayPresenterImpl(Context context, SelectArrayView view, BackActionListener backListener, Bundle args) {
		this.context = context;
		this.view = view;
		this.backListener = backListener;
		// Without arguments both fields keep their empty defaults; with arguments, a missing key
		// sets null.
		if (args != null) {
			tabType = args.getString("intent_tab_type");
			htmlUrl = args.getString("junior_sethomework_html_url");
		}
		// Registered at construction, so destroy must be called to stop receiving these events.
		EventCenter.register(1001, this);
		EventCenter.register(1002, this);
		EventCenter.register(1023, this);
	}

	@Override
	public void loadData() {
		view.setLoadState(ErrorInfoState.LOADING, "");
		// Sends the stored bookId, so after event 1001 the content of the newly chosen book is
		// fetched.
		RequestManager.sendRequest(new FirstLevelRequest(tabType, bookId), this);
	}

	@Override
	public void refresh() {
		loadData();
	}

	@Override
	public void selectBook() {
		Intent intent = new Intent(context, JuniorTeacherSetBookActivity.class);
		intent.putExtra("book_id", bookId);
		intent.putExtra("book_series_id", seriesId);
		intent.putExtra("book_name", bookName);
		intent.putExtra("book_image_url", imageUrl);
		// book_from is sent back in event 1001, which lets only this tab's presenter react.
		intent.putExtra("book_from", tabType);
		intent.putExtra("first_level_type", firstLevelType);
		context.startActivity(intent);
	}

	@Override
	public void selectContent() {
		Intent intent = new Intent(context, JuniorTeacherSetBookChapterActivity.class);
		intent.putExtra("book_INFO", contentNodes);
		intent.putExtra("book_name", bookName);
		intent.putExtra("book_image_url", imageUrl);
		intent.putExtra("book_from", tabType);
		// Position of the content chosen last; it keeps its old value when the latest answer
		// flagged no content.
		intent.putExtra("select_pos", selectedPos);
		context.startActivity(intent);
	}

	/**
	 * The practice's question page goes over the set-homework pages and back returns here, as a
	 * node of the chapter tree opens on the other tabs.
	 */
	@Override
	public void selectPractice(PracticeTypeNetData data) {
		// Fragments need a FragmentActivity host; any other context, or null data, does nothing.
		if (!(context instanceof FragmentActivity) || data == null) {
			return;
		}
		// The smart assembly of the practice's page asks for questions of this book and content.
		AssignDataCache.getInstance().pageTitle = bookId;
		// An empty id is stored when no content is chosen.
		AssignDataCache.getInstance().pageId = selectedContent != null ? selectedContent.get_id() : "";
		Fragment fragment;
		Bundle bundle = new Bundle();
		bundle.putString("key_load_url", htmlUrl);
		bundle.putString("key_load_params", JsonUtils.getGson().toJson(data.action));
		bundle.putString("key_title", data.name);
		// action_type picks the page. objective_config opens the pack page with the practice id.
		// search opens the question page with the content's id, falling back to the practice id.
		// Anything else opens the DIY page.
		if (StringUtils.isEqual(data.action_type, "objective_config")) {
			fragment = new JuniorTeacherPackChoiceQuestionFragment();
			bundle.putString("key_request_id", data.id);
		} else if (StringUtils.isEqual(data.action_type, "search")) {
			fragment = new JuniorTeacherChoiceQuestionFragment();
			bundle.putString("key_set_homework_type", data.action_type);
			bundle.putString("key_request_id", selectedContent != null ? selectedContent.get_id() : data.id);
		} else {
			fragment = new JuniorTeacherDIYChoiceQuestionFragment();
		}
		// commitAllowingStateLoss lets the commit run even after the activity saved its state, at
		// the cost of losing the transaction if that state is restored.
		fragment.setArguments(bundle);
		((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
				.addToBackStack(JuniorTeacherChoiceQuestionFragment.class.getSimpleName())
				.add(R.id.teacher_set_hm_fragment_id, fragment, JuniorTeacherChoiceQuestionFragment.class.getSimpleName())
				.commitAllowingStateLoss();
	}

	/**
	 * Event 1009 makes the set-homework screen open the question search of the chosen content.
	 */
	@Override
	public void addMore() {
		// Without a chosen content no event is posted.
		if (selectedContent != null) {
			EventCenter.post(new EventCenter.Event(1009, selectedContent.get_id()));
		}
	}

	@Override
	public void destroy() {
		EventCenter.unregister(1001, this);
		EventCenter.unregister(1002, this);
		EventCenter.unregister(1023, this);
		// A null context marks the presenter as destroyed; onSuccess, onError and onEvent check it
		// and return.
		context = null;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		if (context == null) {
			return;
		}
		// One callback serves both requests; the response type tells which step answered.
		if (response instanceof FirstLevelResponseData) {
			onContentLoaded(((FirstLevelResponseData) response).getInfo());
		} else if (response instanceof SubNodesResponseData) {
			// Success is set before the groups are shown, so the loading view gives way even when
			// the page turns out empty.
			view.setLoadState(ErrorInfoState.SUCCESS, "");
			showPractices(((SubNodesResponseData) response).getHomeworkTypeList());
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		if (context == null) {
			return;
		}
		view.setLoadState(ErrorInfoState.ERROR, errorMsg);
	}

	/**
	 * The first node flagged as selected is the chosen content; without a book or a chosen content
	 * the page shows its empty state.
	 */
	final void onContentLoaded(TeacherSHFirstLevelInfo info) {
		// Reset first, so a content from an earlier book never survives a new answer.
		selectedContent = null;
		TeacherSHAncestorInfo book = info == null ? null : info.getAncestor();
		// Without a book the rows are cleared and the empty state is shown, and no second request
		// is sent. The stored book fields keep their old values.
		if (book == null) {
			view.setLoadState(ErrorInfoState.SUCCESS, "");
			view.setBookName("");
			view.setContentName("", 0);
			view.setEmptyState(true);
			return;
		}
		// Kept so it can be passed on to the book choice screen.
		firstLevelType = info.getAncestor_type();
		bookId = book.get_id();
		seriesId = book.getSeries_id();
		bookName = book.getName();
		imageUrl = book.getConver_url();
		view.setBookName(bookName);
		contentNodes = info.getFirst_level_nodes() == null ? new ArrayList<TeacherSHFirstLevelNodeInfo>()
				: info.getFirst_level_nodes();
		// Only the first flagged node counts. If none is flagged, selectedContent stays null and
		// selectedPos keeps its old value.
		for (int i = 0; i < contentNodes.size(); i++) {
			if (contentNodes.get(i).getSelected()) {
				selectedContent = contentNodes.get(i);
				selectedPos = i;
				break;
			}
		}
		loadPractices();
	}

	private void loadPractices() {
		// Shows the empty content state instead of requesting practices for no content.
		if (selectedContent == null) {
			view.setLoadState(ErrorInfoState.SUCCESS, "");
			view.setContentName("", 0);
			view.setEmptyState(true);
			return;
		}
		// Loading is shown again for the second request.
		view.setContentName(selectedContent.getName(), countLessons(selectedContent));
		view.setLoadState(ErrorInfoState.LOADING, "");
		RequestManager.sendRequest(new SubNodesRequest(tabType, selectedContent.get_id(), bookId), this);
	}

	/**
	 * The lessons of a content are its children; a content without children is one lesson.
	 */
	static int countLessons(TeacherSHFirstLevelNodeInfo content) {
		// A content with three children counts 3 lessons, and one with a null or empty child list
		// counts 1, so this never returns 0.
		return content.getChildrens() == null || content.getChildrens().isEmpty() ? 1 : content.getChildrens().size();
	}

	final void showPractices(List<JuniorTeacherHomeworkTypeListBean> groups) {
		List<PracticeTypeNetData> basic = new ArrayList<PracticeTypeNetData>();
		List<PracticeTypeNetData> special = new ArrayList<PracticeTypeNetData>();
		List<PracticeTypeNetData> personal = new ArrayList<PracticeTypeNetData>();
		if (groups != null) {
			for (JuniorTeacherHomeworkTypeListBean group : groups) {
				// For example, groups of types 1, 3 and 5 fill basic and personal and drop type 5;
				// a group without nodes adds nothing.
				List<PracticeTypeNetData> target = group.type == GROUP_BASIC ? basic
						: group.type == GROUP_SPECIAL ? special : group.type == GROUP_PERSONAL ? personal : null;
				if (target != null && group.nodes != null) {
					for (JuniorTeacherHomeworkTypeItemBean node : group.nodes) {
						target.add(new PracticeTypeNetData(node));
					}
				}
			}
		}
		// The empty state is shown only when all three groups are empty, and cleared otherwise.
		boolean empty = basic.isEmpty() && special.isEmpty() && personal.isEmpty();
		view.setEmptyState(empty);
		if (empty) {
			return;
		}
		// The add-more cell is appended only when some practice exists, so an empty personal group
		// still gets a list holding just this cell.
		personal.add(new PracticeTypeNetData(PracticeTypeNetData.ADD_MORE_VALUE, "添加更多"));
		// An empty basic or special group gets null, which hides it.
		view.showBasicPractice(basic.isEmpty() ? null : new PracticeAdapter(context, basic));
		view.showSpecialPractice(special.isEmpty() ? null : new PracticeAdapter(context, special));
		view.showPersonalPractice(new PracticeAdapter(context, personal));
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		// Events after destroy, or null events, are ignored.
		if (context == null || event == null) {
			return;
		}
		switch (event.code) {
		case 1001:
			try {
				// The data is read as JSON text; a malformed string is printed and ignored.
				JSONObject book = new JSONObject(String.valueOf(event.data));
				// Events for other tabs are ignored. Only book_id is taken here, and loadData
				// fetches the rest of the book.
				if (StringUtils.isEqual(book.optString("book_from"), tabType)) {
					bookId = book.optString("book_id");
					loadData();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1002:
			// The node must come from this tab. Its own select position replaces selectedPos, and
			// the practices reload without fetching the book again.
			if (event.data instanceof TeacherSHFirstLevelNodeInfo
					&& StringUtils.isEqual(((TeacherSHFirstLevelNodeInfo) event.data).getmFromType(), tabType)) {
				selectedContent = (TeacherSHFirstLevelNodeInfo) event.data;
				selectedPos = selectedContent.getSelectPos();
				loadPractices();
			}
			break;
		case 1023:
			// Event 1023 carries no tab check, so it closes the page on every tab.
			backListener.onHeaderAction(0);
			break;
		default:
			break;
		}
	}
}
