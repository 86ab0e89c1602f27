/*
 * Presenter behind the infant homework setup page. UnitProgressModel holds the selection state and
 * runs the requests, and this class receives their progress as a UnitRequestListener. For each
 * request URL it updates the page view and the HomeworkDataStore singleton. It reacts to
 * EventCenter events either by reloading or by starting the next screen. The constructor registers
 * three event codes, and unregisterEvents removes the same three.
 */
package com.sybelio.teacher.homework.normal.set.infant.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.PrimaryBookItem;
import com.sybelio.teacher.bean.PrimaryUnit;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.teacher.bean.TeacherHomeworkDoListItemBean;
import com.sybelio.teacher.bean.TeacherHomeworkUnitIntent;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.b.UnitRequestListener;
import com.sybelio.teacher.homework.normal.set.infant.InfantChoiceQuestionActivity;
import com.sybelio.teacher.homework.normal.set.infant.InfantTeacherSelectBookActivity;
import com.sybelio.teacher.homework.normal.set.presenter.HomeworkSetPresenter;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherSetModuleUnitActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherSetUnitActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherUnitSelectActivity;
import com.sybelio.teacher.homework.normal.set.primary.unitselect.UnitProgressModel;
import com.sybelio.teacher.homework.normal.set.type.dubbing.EnglishDubbingActivity;
import com.sybelio.teacher.homework.normal.set.SetFilterHost.ErrorInfoCallback;
import com.sybelio.teacher.homework.normal.set.SetFilterHost.HomeworkUnitView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

import java.io.Serializable;

/**
 * Drives the infant homework setup page: loads book, unit and type data through
 * UnitProgressModel and opens the follow-up screens. It listens for events 1001, 1040 and 1044
 * from construction until destroy.
 */
public class InfantHomeworkSetPresenter implements EventCenter.EventListener,
        UnitRequestListener, HomeworkSetPresenter {

    /**
     * Page view that receives the title message, loading state, unit progress, toasts and the
     * object list.
     */
    private HomeworkUnitView view;

    /**
     * Model built from the launch extras; it stores clazz, book, unit and section state and runs
     * the requests whose results come back to this presenter.
     */
    private UnitProgressModel info;

    /**
     * Cast to Activity in close, so it is expected to be the hosting Activity.
     */
    private Context context;

    /**
     * Receives the LOADING, SUCCESS and ERROR state of each request.
     */
    private ErrorInfoCallback pageView;

    /**
     * Optional title read from key_title; it is shown only when it is not empty.
     */
    private String title;

    /**
     * Registers for events, stores the class and group ids and logs a show statistic, but requests
     * no data; loading begins with requestData or a 1001 event.
     */
    public InfantHomeworkSetPresenter(Context context, HomeworkUnitView view, ErrorInfoCallback pageView, Bundle extras) {
        this.pageView = pageView;
        this.view = view;
        this.info = new UnitProgressModel(extras);
        this.title = extras.getString("key_title");
        this.context = context;
        // 1001: book changed, 1040: unit selected, 1044: homework type selected
        EventCenter.register(1001, this);
        EventCenter.register(1040, this);
        EventCenter.register(1044, this);
        // The data store gets the class and group ids at construction, before any request runs.
        HomeworkDataStore.getInstance().setClazzGroupIds(info.getClazzAndGroupId());
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "ah_subtarget_show", new String[]{info.getSubject()});
        if (!StringUtils.isEmpty(title)) {
            this.view.showMessage(title);
        }
    }

    /**
     * Starts the model's load with this presenter as listener; results arrive through
     * onRequestStart, onRequestSuccess and onRequestError.
     */
    @Override
    public void requestData() {
        info.startLoading(this);
    }

    /**
     * Only shows the loading view; it starts no request itself.
     */
    @Override
    public void resetRequest() {
        view.showLoading();
    }

    /**
     * Finishes the hosting activity; a context that is not an Activity throws ClassCastException
     * here.
     */
    @Override
    public void close() {
        ((Activity) context).finish();
    }

    /**
     * Opens the book selection screen with the current class id, class level, book id and term
     * type; after a successful change that screen dispatches event 1001, which reloads this page.
     */
    @Override
    public void openSetBook() {
        Intent intent = new Intent(context, InfantTeacherSelectBookActivity.class);
        intent.putExtra("key_clazz_id", info.getClazzId());
        intent.putExtra("book_clazz_level", info.getClazzLevel());
        intent.putExtra("key_book_id", info.getBookId());
        intent.putExtra("key_term_type", info.getTermType());
        context.startActivity(intent);
    }

    /**
     * Picks the unit screen from the model's unit mode: 0 opens the unit selection with the full
     * unit intent, 1 the unit list and 2 the module list, the last two with the current unit id.
     * If there is no book item or the mode is any other value, nothing opens.
     */
    @Override
    public void openSetBookAndUnit() {
        // 选择课本单元
        int mode = info.getUnitMode();
        Intent intent = null;
        PrimaryBookItem bookItem = info.getBookItem();
        if (bookItem == null)
            return;
        switch (mode) {
            case 0:
                intent = new Intent(context, PrimaryTeacherUnitSelectActivity.class);
                intent.putExtra("intent_unit_data", info.getUnitIntent());
                break;
            case 1:
                intent = new Intent(context, PrimaryTeacherSetUnitActivity.class);
                intent.putExtra("key_unit_list", (Serializable) bookItem.mUnits);
                intent.putExtra("key_unit_id", info.getUnitId());
                break;
            case 2:
                intent = new Intent(context, PrimaryTeacherSetModuleUnitActivity.class);
                intent.putExtra("key_unit_list", (Serializable) bookItem.mModules);
                intent.putExtra("key_unit_id", info.getUnitId());
                break;
        }
        if (intent != null)
            context.startActivity(intent);
    }

    @Override
    public void openUnitDetail() {

    }

    /**
     * Dispatches on event code: 1001 reloads, 1040 applies a unit choice given in one of two data
     * types, and 1044 opens a screen for a chosen type or objective. Null events, null or unknown
     * data and other codes change nothing.
     */
    @Override
    public void onEvent(EventCenter.Event event) {
        if (event != null) {
            switch (event.code) {
                case 1001:
                    info.startLoading(this);
                    break;
                case 1040:
                    if (event.data != null) {
                        if (event.data instanceof TeacherHomeworkUnitIntent) {
                            TeacherHomeworkUnitIntent intent = (TeacherHomeworkUnitIntent) event.data;
                            // The TeacherHomeworkUnitIntent form carries section ids and a
                            // position, and selectUnit picks the unit at that position.
                            info.setSectionIds(intent.sectionIds);
                            info.selectUnit(intent.postion);
                            // Progress is shown from the values just set, before the data is requested again.
                            view.showUnitProgress(info.getUnitTitle(), info.getUnitProgressList());
                            info.startLoading(this);
                        } else if (event.data instanceof PrimaryUnit) {
                            // The PrimaryUnit form sets the title and id directly and also copies
                            // the unit id into HomeworkDataStore, which the other form does not do
                            // here.
                            PrimaryUnit primaryUnit = (PrimaryUnit) event.data;
                            info.setUnitTitle(primaryUnit.getmCname());
                            info.setUnitId(primaryUnit.getmUnitId());
                            HomeworkDataStore.getInstance().setUnitId(primaryUnit.getmUnitId());
                            view.showUnitProgress(info.getUnitTitle(), info.getUnitProgressList());
                            info.startLoading(this);
                        }
                    }
                    break;
                case 1044:
                    // Returning here has the same effect as break, since nothing follows the
                    // switch.
                    if (event.data == null)
                        return;
                    if (event.data instanceof TeacherHomeworkDoListItemBean) {
                        // A homework type opens the question choice screen; the KNOWLEDGE_REVIEW
                        // type gets a fixed title, and every other type uses its own name.
                        TeacherHomeworkDoListItemBean type = (TeacherHomeworkDoListItemBean) event.data;
                        Intent intent = new Intent(context, InfantChoiceQuestionActivity.class);
                        // key_load_url carries the clazz group ids from the model.
                        intent.putExtra("key_load_url", info.getClazzGroupIds());
                        intent.putExtra("key_book_id", info.getBookId());
                        intent.putExtra("key_unit_id", info.getUnitId());
                        intent.putExtra("key_section_id", info.getSectionIds());
                        intent.putExtra("key_type_id", type._id);
                        intent.putExtra("key_type_name", type.name);
                        if (StringUtils.isEqual(type.type, "KNOWLEDGE_REVIEW")) {
                            intent.putExtra("key_title", "知识点查缺补漏");
                        } else {
                            intent.putExtra("key_title", type.name);
                        }
                        intent.putExtra("key_type", type.type);
                        intent.putExtra("key_subject", info.getSubject());
                        intent.putExtra("key_clazz_and_group_id", info.getClazzAndGroupId());
                        context.startActivity(intent);
                    } else if (event.data instanceof TeacherHomeworObjectListBean) {
                        // An objective opens the dubbing screen when mTypeListStr contains DUBBING
                        // or DUBBING_WITH_SCORE, and the question choice screen otherwise; both
                        // receive the same extras.
                        TeacherHomeworObjectListBean object = (TeacherHomeworObjectListBean) event.data;
                        Intent intent = new Intent();
                        if (object.mTypeListStr.contains("DUBBING") || object.mTypeListStr.contains("DUBBING_WITH_SCORE")) {
                            intent = new Intent(context, EnglishDubbingActivity.class);
                        } else {
                            intent = new Intent(context, InfantChoiceQuestionActivity.class);
                        }
                        intent.putExtra("key_load_url", info.getClazzGroupIds());
                        intent.putExtra("key_book_id", info.getBookId());
                        intent.putExtra("key_unit_id", info.getUnitId());
                        intent.putExtra("key_section_id", info.getSectionIds());
                        intent.putExtra("key_type_id", object.objectiveId);
                        intent.putExtra("key_type_name", object.objectiveName);
                        intent.putExtra("key_title", object.objectiveName);
                        intent.putExtra("key_subject", info.getSubject());
                        intent.putExtra("key_clazz_and_group_id", info.getClazzAndGroupId());
                        // The type list and objective id travel under their own keys as well, so
                        // key_type_id and objectiveId hold the same value.
                        intent.putExtra("typeList", object.mTypeListStr);
                        intent.putExtra("objectiveId", object.objectiveId);
                        context.startActivity(intent);
                    }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * After this, codes 1001, 1040 and 1044 no longer reach this presenter.
     */
    @Override
    public void unregisterEvents() {
        EventCenter.unregister(1001, this);
        EventCenter.unregister(1040, this);
        EventCenter.unregister(1044, this);

    }

    /**
     * Each request start switches the page to its loading state with an empty message.
     */
    @Override
    public void onRequestStart(String url) {
        pageView.showError(TeacherCustomErrorInfoView.ErrorInfoState.LOADING, "");
    }

    /**
     * Marks the page loaded, then updates by request URL. The default-book response shows the book
     * name and unit progress and stores the book and unit ids. The type-list and object-list
     * responses both show the object list and store the section ids as the practice id. Any other
     * URL only changes the page state.
     */
    @Override
    public void onRequestSuccess(String url) {
        pageView.showError(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, "");
        if (url == "primary_request_default_book_api") {
            view.showToast(info.getBookName());
            view.showUnitProgress(info.getUnitTitle(), info.getUnitProgressList());
            HomeworkDataStore.getInstance().setBookId(info.getBookId());
            HomeworkDataStore.getInstance().setUnitId(info.getUnitId());
        } else if (url == "primary_request_typelist_api") {
            view.showData(info.getObjectList());
            HomeworkDataStore.getInstance().setPracticeId(info.getSectionIds());
        } else if (url == "primary_request_objectlist_api") {
            view.showData(info.getObjectList());
            HomeworkDataStore.getInstance().setPracticeId(info.getSectionIds());
        }
    }

    @Override
    public void onRequestError(String url, int errorType, String errorMsg) {
        // unit progress failures are not shown as a page error
        if (url != "primary_request_unit_progress_api") {
            // Every other failed request shows its errorMsg in the page's error state.
            pageView.showError(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, errorMsg);
        }
    }
}
