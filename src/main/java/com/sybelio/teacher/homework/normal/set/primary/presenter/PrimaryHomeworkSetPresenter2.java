/*
 * Runs the primary homework-setting page. It keeps book and unit state in a UnitProgressModel
 * restored from the saved Bundle, starts loads through it, and turns each tagged result into view
 * updates and HomeworkDataStore values. It opens the book and unit pickers with the current
 * parameters. Through EventCenter it takes back the chosen unit (code 1040) and reloads, and it
 * turns question-type clicks (code 1044) into the matching question activity. The constructor's
 * registrations last until unregisterEvents, and the requesting flag blocks further 1044 launches
 * until resetRequest.
 */
package com.sybelio.teacher.homework.normal.set.primary.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryUnit;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.teacher.bean.TeacherHomeworkDoListItemBean;
import com.sybelio.teacher.bean.TeacherHomeworkUnitIntent;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.SetFilterHost.ErrorInfoCallback;
import com.sybelio.teacher.homework.normal.set.SetFilterHost.HomeworkUnitView;
import com.sybelio.teacher.homework.normal.set.b.UnitRequestListener;
import com.sybelio.teacher.homework.normal.set.presenter.HomeworkSetPresenter;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryChoiceQuestionActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherQuestionDetailActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherQuestionTabSelectActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherSetBookActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherSetBookAndUnitActivity;
import com.sybelio.teacher.homework.normal.set.primary.unitselect.UnitProgressModel;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

public class PrimaryHomeworkSetPresenter2 implements EventCenter.EventListener, UnitRequestListener, HomeworkSetPresenter {
	private HomeworkUnitView contentView;
	private ErrorInfoCallback view;
	private UnitProgressModel bookParams;
	private Context context;
	/**
	 * Set when a 1044 event starts an activity; only resetRequest clears it.
	 */
	private boolean requesting = false;
	private String title;
	private boolean fromFirstPage = false;

	/**
	 * savedInstanceState must be non-null, because the model, the title and the from_first_page
	 * flag all read it directly.
	 */
	public PrimaryHomeworkSetPresenter2(Context context, HomeworkUnitView contentView, ErrorInfoCallback view, Bundle savedInstanceState) {
		super();
		this.view = view;
		this.contentView = contentView;
		this.bookParams = new UnitProgressModel(savedInstanceState);
		this.title = savedInstanceState.getString("key_title");
		this.fromFirstPage = savedInstanceState.getBoolean("from_first_page",false);
		this.context = context;
		// These registrations must be undone by unregisterEvents; onEvent only acts on 1040 and
		// 1044.
		EventCenter.register(1001, this);
		EventCenter.register(1040, this);
		EventCenter.register(1044, this);
		// Publishes the class/group ids to the shared store, where the click statistics in onEvent
		// and onRequestSuccess read them back.
		HomeworkDataStore.getInstance().setClazzGroupIds(bookParams.getClazzAndGroupId());
		StatisticsHelper.logWithArgs("m_IqGVA7ha", "ah_subtarget_show", new String[]{bookParams.getSubject()});
		if(!StringUtils.isEmpty(this.title)){
			contentView.showMessage(title);
		}
		// The ENGLISH subject disables the content view.
		if(StringUtils.isEqual(bookParams.getSubject(), "ENGLISH")){
			contentView.setEnabled(false);
		}

	}

	/**
	 * Requires context to be an Activity, since it is cast in order to finish it.
	 */
	@Override
	public void close() {
		((Activity) context).finish();

	}

	@Override
	public void openSetBook() {
		Intent intent = new Intent(context, PrimaryTeacherSetBookActivity.class);
		intent.putExtra("key_clazz_id", bookParams.getClazzId());
		// Level and term are sent here under book_clazz_level and key_term_type, keys the
		// book-and-unit launch does not send.
		intent.putExtra("book_clazz_level", bookParams.getClazzLevel());
		intent.putExtra("key_book_id", bookParams.getBookId());
		intent.putExtra("key_term_type", bookParams.getTermType());
		context.startActivity(intent);

	}

	@Override
	public void openSetBookAndUnit() {

		// Most keys match those read by PrimaryBookSelectPresenter.handleIntent, with getUnitMode
		// sent as key_type to choose the adapter there.
		Intent intent = new Intent(context, PrimaryTeacherSetBookAndUnitActivity.class);
		intent.putExtra("key_clazz_id", bookParams.getClazzId());
		intent.putExtra("key_book_id", bookParams.getBookId());
		intent.putExtra("key_book_name", bookParams.getBookName());
		intent.putExtra("key_type", bookParams.getUnitMode());
		intent.putExtra("key_unit_id", bookParams.getUnitId());
		intent.putExtra("key_book_item", bookParams.getBookItem());
		intent.putExtra("intent_unit_data", bookParams.getUnitIntent());
		intent.putExtra("key_clazz_and_group_id", bookParams.getClazzAndGroupId());

		StatisticsHelper.logWithArgs("m_IqGVA7ha", "assignhomework_selectbook_click", new String[]{bookParams.getClazzAndGroupId()});

		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.teacher_push_bottom_in, R.anim.anim_do_nothing);

	}

	@Override
	public void requestData() {
		// This presenter is the listener, so results come back through onRequestStart,
		// onRequestSuccess and onRequestError.
		bookParams.startLoading(this);
	}

	@Override
	public void openUnitDetail() {
		// statistics
		StatisticsHelper.logWithArgs("m_IqGVA7ha", "assignhomework_unit_process_click",
				new String[]{bookParams.getSubject()});

		Intent intent = new Intent(context, PrimaryTeacherQuestionDetailActivity.class);
		intent.putExtra("key_show_cart", true);
		// The detail page gets getObjectiveText under the URL key and buildRequestJson as its
		// parameters.
		intent.putExtra("key_load_url", bookParams.getObjectiveText());
		intent.putExtra("key_load_params", bookParams.buildRequestJson());
		intent.putExtra("key_title", "单元知识点详情");
		context.startActivity(intent);
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		if (event != null) {
			switch (event.code) {
			case 1040:
				// Only TeacherHomeworkUnitIntent and PrimaryUnit payloads are handled; a null or
				// other payload is ignored.
				if (event.data != null) {
					if(event.data instanceof TeacherHomeworkUnitIntent){
						// For a unit intent, the section ids are set and the unit is chosen by the
						// intent's position; then the unit id is shared, progress is shown and
						// data reloads.
						bookParams.markRestored();
						
						TeacherHomeworkUnitIntent unitFromSetBook = (TeacherHomeworkUnitIntent)event.data;
						bookParams.setSectionIds(unitFromSetBook.sectionIds);
						bookParams.selectUnit(unitFromSetBook.postion);
						HomeworkDataStore.getInstance().setUnitId(bookParams.getUnitId());
						contentView.showUnitProgress(bookParams.getUnitTitle(),
								bookParams.getUnitProgressList());
						bookParams.startLoading(this);
					}else if (event.data instanceof PrimaryUnit) {
						// For a PrimaryUnit, the title and id are taken straight from the unit
						// before the same share, show and reload steps.
						bookParams.markDefaultUnit();
						
						PrimaryUnit unit = (PrimaryUnit) event.data;
						bookParams.setUnitTitle(unit.getmCname());
						bookParams.setUnitId(unit.getmUnitId());
						HomeworkDataStore.getInstance().setUnitId(unit.getmUnitId());
						contentView.showUnitProgress(bookParams.getUnitTitle(),
								bookParams.getUnitProgressList());
						bookParams.startLoading(this);
					}
				}
				break;
			case 1044:
				// A 1044 event that arrives while requesting is true is dropped, so repeated
				// events open one activity until resetRequest; the flag is set even when the
				// payload matches neither type.
				if (!requesting && event.data != null) {
					requesting = true;
					String practiceName = "";
					if (event.data instanceof TeacherHomeworkDoListItemBean) {

						TeacherHomeworkDoListItemBean typeMenu = (TeacherHomeworkDoListItemBean) event.data;

						Intent intent = new Intent(context, PrimaryChoiceQuestionActivity.class);
						intent.putExtra("key_load_url", bookParams.getClazzGroupIds());
						intent.putExtra("key_book_id", bookParams.getBookId());
						intent.putExtra("key_unit_id", bookParams.getUnitId());
						intent.putExtra("key_section_id", bookParams.getSectionIds());
						intent.putExtra("key_type_id", typeMenu._id);
						intent.putExtra("key_type_name", typeMenu.name);
						// KNOWLEDGE_REVIEW types get a fixed title; the others use their own name.
						if (StringUtils.isEqual(typeMenu.type, "KNOWLEDGE_REVIEW")) {
							intent.putExtra("key_title","知识点查缺补漏");
						} else {
							intent.putExtra("key_title",typeMenu.name);
						}
						intent.putExtra("key_type", typeMenu.type);
						intent.putExtra("key_subject", bookParams.getSubject());
						intent.putExtra("key_clazz_and_group_id", bookParams.getClazzAndGroupId());

						practiceName = typeMenu.name;

						context.startActivity(intent);
					} else if (event.data instanceof TeacherHomeworObjectListBean) {

						TeacherHomeworObjectListBean objectBean = (TeacherHomeworObjectListBean) event.data;
						Intent intent = new Intent(context,
								PrimaryTeacherQuestionTabSelectActivity.class);
						intent.putExtra("key_title", objectBean.objectiveName);
						intent.putExtra("question_data", objectBean);
						practiceName = objectBean.pathName;
						context.startActivity(intent);
					}

					// Logged for any non-null payload; practiceName stays empty when the payload
					// matches neither type.
					StatisticsHelper.logWithArgs("m_IqGVA7ha", "assignhomework_scene_click",
							HomeworkDataStore.getInstance().getClazzGroupIds(), practiceName,
							HomeworkDataStore.getInstance().getBookId(),
							HomeworkDataStore.getInstance().getUnitId());

				}
				break;
			}

		}

	}

	@Override
	public void unregisterEvents() {
		EventCenter.unregister(1001, this);
		EventCenter.unregister(1040, this);
		EventCenter.unregister(1044, this);
	}

	@Override
	public void onRequestStart(String tag) {
		view.showError(TeacherCustomErrorInfoView.ErrorInfoState.LOADING, "");
		
	}

	@Override
	public void onRequestSuccess(String tag) {
		// The tag picks the update. The default-book result shows the book name and unit progress
		// and stores the book and unit ids. The two list results show the object list and store
		// the section ids as the practice id.
		if(tag=="primary_request_default_book_api"){
			view.showError(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, "");
			contentView.showToast(bookParams.getBookName());
			contentView.showUnitProgress(bookParams.getUnitTitle(), bookParams.getUnitProgressList());
			HomeworkDataStore.getInstance().setBookId(bookParams.getBookId());
			HomeworkDataStore.getInstance().setUnitId(bookParams.getUnitId());
		}else if(tag=="primary_request_typelist_api"){
			view.showError(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, "");
			contentView.showData(bookParams.getObjectList());
			HomeworkDataStore.getInstance().setPracticeId(bookParams.getSectionIds());
		}else if(tag == "primary_request_objectlist_api"){
			view.showError(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, "");
			contentView.showData(bookParams.getObjectList());
			HomeworkDataStore.getInstance().setPracticeId(bookParams.getSectionIds());
			// Only the object-list result also logs an exposure with the joined objective names.
			StatisticsHelper.logWithArgs("m_IqGVA7ha", "assignhomework_scenelist_exposure", 
					HomeworkDataStore.getInstance().getClazzGroupIds(), bookParams.joinObjectiveNames(),
					HomeworkDataStore.getInstance().getBookId(),
					HomeworkDataStore.getInstance().getUnitId());
		}
		
	}

	@Override
	public void onRequestError(String tag, int requestId, String message) {
		// A failure for any tag shows the same error state with the message.
		view.showError(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message);
		
	}

	@Override
	public void resetRequest() {
		// Allows the next 1044 launch and puts the content view back in its loading state.
		requesting = false;
		contentView.showLoading();
	}
	
}
