/*
 * Drives the unit-selection page. It loads book, unit and objective data through UnitProgressModel
 * and answers the model's request callbacks by updating the view and the error panel and copying
 * book, unit and section ids into the shared HomeworkDataStore. It opens follow-on pages as
 * activities. Event 1040 switches the unit and reloads, and event 1044 opens a question page for a
 * tapped item. The view must be attached before a request succeeds or a 1044 needs it, because
 * those paths call it directly, and the context must be an Activity for openBookAndUnit and
 * closePage.
 */
package com.sybelio.teacher.homework.normal.set.primary.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sybelio.app.EventCenter;
import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryUnit;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.teacher.bean.TeacherHomeworkBookName;
import com.sybelio.teacher.bean.TeacherHomeworkDoListItemBean;
import com.sybelio.teacher.bean.TeacherHomeworkUnitIntent;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.b.UnitRequestListener;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryChoiceQuestionActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherQuestionDetailActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherQuestionTabSelectActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherSetBookActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherSetBookAndUnitActivity;
import com.sybelio.teacher.homework.normal.set.primary.contract.UnitSelectContract;
import com.sybelio.teacher.homework.normal.set.primary.unitselect.UnitProgressModel;
import com.sybelio.teacher.homework.normal.set.SetFilterHost.ErrorInfoCallback;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.checkbox.CheckItem;
import com.sybelio.teacher.view.checkbox.CheckboxDialog;
import com.sybelio.utils.StringUtils;
import com.sybelio.dialog.DialogPriority;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the unit selection page. It listens for events 1001, 1040 and 1044 from
 * construction until unregisterEvents runs.
 */
public class PrimaryHomeworkPresenter implements EventCenter.EventListener, UnitRequestListener, UnitSelectContract.Presenter {
    private Context context;
    private String title;
    /**
     * Holds the class, book, unit and section state read from the bundle, plus the loaded
     * objectives; each load reports back through the UnitRequestListener methods below, using a
     * request tag.
     */
    UnitProgressModel dataModel;
    /**
     * Keeps a second 1044 event from being handled while one is still being processed. It is
     * cleared after handling, on the dictation dialog path, and in refresh.
     */
    private boolean processing = false;
    /**
     * Null until attachView runs.
     */
    UnitSelectContract.View2 view;
    /**
     * Shown the loading state when a request starts, the error state on failure, and success only
     * for the three tags handled in onRequestSuccess.
     */
    private ErrorInfoCallback errorCallback;

    /**
     * Reads the bundle into the model and the title, registers for events, seeds the shared store
     * and logs the page show with the subject. After registration, EventCenter keeps reaching this
     * presenter until unregisterEvents runs, so the page has to call it when it goes away.
     */
    public PrimaryHomeworkPresenter(Context context, ErrorInfoCallback callback, Bundle bundle) {
        this.context = context;
        errorCallback = callback;
        dataModel = new UnitProgressModel(bundle);
        title = bundle.getString("key_title");
        this.context = context;
        // These listeners stay registered until unregisterEvents unregisters them.
        EventCenter.register(1001, this);
        EventCenter.register(1040, this);
        EventCenter.register(1044, this);
        // Later statistics calls read the class/group ids back from the store, so they are stored
        // before any request or click.
        HomeworkDataStore.getInstance().setClazzGroupIds(dataModel.getClazzAndGroupId());
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "ah_subtarget_show", new String[]{dataModel.getSubject()});
    }

    @Override
    public void loadData() {
        // Starts the model's request chain; progress and results return to onRequestStart,
        // onRequestSuccess or onRequestError, each carrying a tag.
        dataModel.startLoading(this);
    }

    @Override
    public void openBookSelect() {
        Intent intent = new Intent(context, PrimaryTeacherSetBookActivity.class);
        intent.putExtra("key_clazz_id", dataModel.getClazzId());
        intent.putExtra("book_clazz_level", dataModel.getClazzLevel());
        intent.putExtra("key_book_id", dataModel.getBookId());
        intent.putExtra("key_term_type", dataModel.getTermType());
        context.startActivity(intent);
    }

    @Override
    public void openBookAndUnit() {
        Intent intent = new Intent(context, PrimaryTeacherSetBookAndUnitActivity.class);
        intent.putExtra("key_clazz_id", dataModel.getClazzId());
        intent.putExtra("key_book_id", dataModel.getBookId());
        intent.putExtra("key_book_name", dataModel.getBookName());
        intent.putExtra("key_type", dataModel.getUnitMode());
        intent.putExtra("key_unit_id", dataModel.getUnitId());
        intent.putExtra("key_book_item", dataModel.getBookItem());
        intent.putExtra("intent_unit_data", dataModel.getUnitIntent());
        intent.putExtra("key_clazz_and_group_id", dataModel.getClazzAndGroupId());
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "assignhomework_selectbook_click", new String[]{dataModel.getClazzAndGroupId()});
        context.startActivity(intent);
        // The slide-up transition needs an Activity, so this cast fails if the presenter was built
        // with any other kind of Context.
        Activity activity = (Activity) context;
        activity.overridePendingTransition(R.anim.teacher_push_bottom_in, R.anim.anim_do_nothing);
    }

    @Override
    public void openUnitDetail() {
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "assignhomework_unit_process_click", new String[]{dataModel.getSubject()});
        Intent intent = new Intent(context, PrimaryTeacherQuestionDetailActivity.class);
        intent.putExtra("key_show_cart", true);
        // The detail page gets the model's objective text as its load URL and the JSON built by
        // the model as its request parameters.
        intent.putExtra("key_load_url", dataModel.getObjectiveText());
        intent.putExtra("key_load_params", dataModel.buildRequestJson());
        intent.putExtra("key_title", "单元知识点详情");
        context.startActivity(intent);
    }

    @Override
    public void unregisterEvents() {
        // This has to mirror the three registrations in the constructor; a code left registered
        // keeps delivering events to a presenter whose page is gone.
        EventCenter.unregister(1001, this);
        EventCenter.unregister(1040, this);
        EventCenter.unregister(1044, this);
    }

    @Override
    public void refresh() {
        // Clears the 1044 guard before the list redraws, so a tap that was blocked can be handled
        // again.
        processing = false;
        view.refreshList();
    }

    @Override
    public void closePage() {
        Activity activity = (Activity) context;
        activity.finish();
    }

    @Override
    public void attachView(@NonNull UnitSelectContract.View2 view) {
        this.view = view;
        // An empty or null title leaves the view's current title untouched.
        if (!StringUtils.isEmpty(this.title)) {
            this.view.showTitle(this.title);
        }
    }

    @Override
    public void detachView() {
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Only codes 1040 and 1044 are acted on; a null event, null data or data of any other type
        // is ignored.
        if (event != null) {
            int code = event.code;
            if (code == 1040) {
                if (event.data != null) {
                    // A unit intent carries a position and section ids. The model is marked
                    // restored, the unit at that position becomes current, its id is shared
                    // through the store, and the data reloads.
                    if (event.data instanceof TeacherHomeworkUnitIntent) {
                        dataModel.markRestored();
                        TeacherHomeworkUnitIntent intent = (TeacherHomeworkUnitIntent) event.data;
                        dataModel.setSectionIds(intent.sectionIds);
                        dataModel.selectUnit(intent.postion);
                        HomeworkDataStore store = HomeworkDataStore.getInstance();
                        store.setUnitId(dataModel.getUnitId());
                        dataModel.startLoading(this);
                    } else if (event.data instanceof PrimaryUnit) {
                        dataModel.markDefaultUnit();
                        PrimaryUnit unit = (PrimaryUnit) event.data;
                        dataModel.setUnitTitle(unit.getmCname());
                        dataModel.setUnitId(unit.getmUnitId());
                        HomeworkDataStore.getInstance().setUnitId(unit.getmUnitId());
                        dataModel.startLoading(this);
                    }
                }
            } else if (code == 1044) {
                // The flag is set here and cleared again before each normal return, so a 1044
                // dispatched while one is still being handled is dropped.
                if (!processing && event.data != null) {
                    processing = true;
                    // Stays empty when the data is neither bean type, so the scene-click log below
                    // still fires, with an empty name.
                    String name = "";
                    // A do-list item opens the choice-question page with the current class, book,
                    // unit and sections plus the item's id, name and type.
                    if (event.data instanceof TeacherHomeworkDoListItemBean) {
                        TeacherHomeworkDoListItemBean bean = (TeacherHomeworkDoListItemBean) event.data;
                        Intent intent = new Intent(context, PrimaryChoiceQuestionActivity.class);
                        intent.putExtra("key_load_url", dataModel.getClazzGroupIds());
                        intent.putExtra("key_book_id", dataModel.getBookId());
                        intent.putExtra("key_unit_id", dataModel.getUnitId());
                        intent.putExtra("key_section_id", dataModel.getSectionIds());
                        intent.putExtra("key_type_id", bean._id);
                        intent.putExtra("key_type_name", bean.name);
                        // The knowledge-review type gets a fixed title; every other type uses the
                        // item's own name.
                        if (StringUtils.equals(bean.type, "KNOWLEDGE_REVIEW")) {
                            intent.putExtra("key_title", "知识点查缺补漏");
                        } else {
                            intent.putExtra("key_title", bean.name);
                        }
                        intent.putExtra("key_type", bean.type);
                        intent.putExtra("key_subject", dataModel.getSubject());
                        intent.putExtra("key_clazz_and_group_id", dataModel.getClazzAndGroupId());
                        name = bean.name;
                        context.startActivity(intent);
                    } else if (event.data instanceof TeacherHomeworObjectListBean) {
                        TeacherHomeworObjectListBean bean = (TeacherHomeworObjectListBean) event.data;
                        // An objective with a dictation item needs a dictation mode before the tab
                        // page opens; once a mode is stored, the page opens directly, as in the
                        // else branch.
                        if (HomeworkDataStore.getInstance().hasDictationItem(bean)) {
                            if (HomeworkDataStore.getInstance().isDictationEmpty()) {
                                // Ask for the dictation mode; the page opens once a choice is confirmed
                                AlertDialogFactory.OnButtonClickListener confirmCallback = new DictationDialogDismissListener(this);
                                AlertDialogFactory.OnButtonClickListener cancelCallback = new DictationDialogCancelListener(this);
                                CheckboxDialog.SelectionListener callback = new DictationChoiceCallback(this, bean);
                                ArrayList<CheckItem> list = new ArrayList<>();
                                list.add(new CheckItem("纸质拍照听写", true));
                                list.add(new CheckItem("线上键盘听写", false));
                                // This logs the load with this entry's label; the quick-select
                                // path logs the same event with a different label.
                                StatisticsHelper.logWithArgs("m_IqGVA7ha", "app_WD_dictation_type_selection_popover_load", new String[]{dataModel.getClazzAndGroupId(), "布置作业入口"});
                                view.showSelectionPage(confirmCallback, cancelCallback, DialogPriority.MEDIUM, list, "请选择要布置的教学类型", callback);
                                // The method returns early because opening the page and logging
                                // the scene click happen later, in saveDictationChoice, only once
                                // a choice is confirmed.
                                processing = false;
                                return;
                            }
                            Intent intent = new Intent(context, PrimaryTeacherQuestionTabSelectActivity.class);
                            intent.putExtra("key_title", bean.objectiveName);
                            intent.putExtra("question_data", bean);
                            name = bean.pathName;
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, PrimaryTeacherQuestionTabSelectActivity.class);
                            intent.putExtra("key_title", bean.objectiveName);
                            intent.putExtra("question_data", bean);
                            name = bean.pathName;
                            context.startActivity(intent);
                        }
                    }
                    // One scene-click log per handled tap, with ids read from the shared store
                    // rather than from the model.
                    StatisticsHelper.logWithArgs("m_IqGVA7ha", "assignhomework_scene_click", HomeworkDataStore.getInstance().getClazzGroupIds(), name, HomeworkDataStore.getInstance().getBookId(), HomeworkDataStore.getInstance().getUnitId());
                    processing = false;
                }
            }
        }
    }

    /**
     * Called through DictationChoiceCallback when the dialog confirms. Only a two-entry list is
     * accepted; null or any other size does nothing, and no page opens. Index 0 is the first
     * option's state: [true, false] stores {"ocrDictation":true} under DICTATION and logs the
     * first option's label, while [false, true] stores false and logs the second. It also opens
     * the tab page and logs the scene click that the 1044 handler skipped.
     */
    final void saveDictationChoice(ArrayList<Boolean> list, TeacherHomeworObjectListBean bean) {
        if (list != null && list.size() == 2) {
            JSONObject object = new JSONObject();
            // If put throws, the store write, the navigation and both logs are all skipped.
            try {
                object.put("ocrDictation", list.get(0));
                HomeworkDataStore.getInstance().putExtraValue("DICTATION", object.toString());
                Intent intent = new Intent(context, PrimaryTeacherQuestionTabSelectActivity.class);
                intent.putExtra("key_title", bean.objectiveName);
                intent.putExtra("question_data", bean);
                context.startActivity(intent);
                String[] args = new String[]{dataModel.getClazzAndGroupId(), list.get(0) ? "纸质拍照听写" : "线上键盘听写"};
                StatisticsHelper.logWithArgs("m_IqGVA7ha", "app_WD_dictation_type_selection_popover_ok_button_click", args);
                StatisticsHelper.logWithArgs("m_IqGVA7ha", "assignhomework_scene_click", HomeworkDataStore.getInstance().getClazzGroupIds(), bean.pathName, HomeworkDataStore.getInstance().getBookId(), HomeworkDataStore.getInstance().getUnitId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestStart(String tag) {
        // A successful request whose tag matches none of the three in onRequestSuccess leaves the
        // panel in this loading state.
        errorCallback.showError(TeacherCustomErrorInfoView.ErrorInfoState.LOADING, "");
    }

    @Override
    public void onRequestSuccess(String tag) {
        // The tag tells which request finished. The default-book request fills the header and
        // shares the book and unit ids. The type-list and objective-list requests both show the
        // objectives and share the section ids, and only the objective list logs an exposure
        // event.
        TeacherHomeworkBookName bookName;
        if (tag == "primary_request_default_book_api") {
            // The header shows the book name, the unit title and the section count, all read from
            // the model after the request has filled it.
            bookName = new TeacherHomeworkBookName(dataModel.getBookName(), dataModel.getUnitTitle(), dataModel.getSectionCount());
            view.showBookName(bookName);
            errorCallback.showError(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, "");
            HomeworkDataStore.getInstance().setBookId(dataModel.getBookId());
            HomeworkDataStore.getInstance().setUnitId(dataModel.getUnitId());
        } else if (tag == "primary_request_typelist_api") {
            errorCallback.showError(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, "");
            view.showObjectives((ArrayList) dataModel.getObjectList());
            HomeworkDataStore.getInstance().setPracticeId(dataModel.getSectionIds());
        } else if (tag == "primary_request_objectlist_api") {
            errorCallback.showError(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, "");
            view.showObjectives((ArrayList) dataModel.getObjectList());
            HomeworkDataStore.getInstance().setPracticeId(dataModel.getSectionIds());
            // The exposure log includes the objective names as joined by the model.
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "assignhomework_scenelist_exposure", HomeworkDataStore.getInstance().getClazzGroupIds(), dataModel.joinObjectiveNames(), HomeworkDataStore.getInstance().getBookId(), HomeworkDataStore.getInstance().getUnitId());
        }
    }

    @Override
    public void onRequestError(String tag, int errorCode, String errorMsg) {
        // The message is shown as given; the tag and the error code are not used.
        errorCallback.showError(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, errorMsg);
    }

}
