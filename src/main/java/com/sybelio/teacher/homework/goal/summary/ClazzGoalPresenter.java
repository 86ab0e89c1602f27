/*
 * Presenter for a class catalog list that opens either a goal summary or a catalog detail screen
 * from row clicks. The context must be an Activity and a GoalErrorView. handleIntent builds the
 * adapter and a GoalCatalogPresenter, reads the school stage, starts loading and logs a page
 * statistic. Load callbacks move the view through the LOADING, SUCCESS and ERROR states.
 * selectedObject carries the clicked row or catalog item to the screen it opens, while
 * selectedItem and the clazzId and subject fields track the current class and subject that later
 * clicks compare against.
 */
package com.sybelio.teacher.homework.goal.summary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.ErrorIconPresenter;
import com.sybelio.teacher.adapter.ClazzCatalogAdapter;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.NodeLoadCallback;
import com.sybelio.teacher.bean.ListViewCommonItemInfo;
import com.sybelio.teacher.bean.PrimaryTeacherClazzCatalogItem;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.goal.view.GoalErrorView;
import com.sybelio.teacher.homework.goal.presenter.GoalCatalogPresenter;
import com.sybelio.teacher.homework.goal.TeacherClazzCatalogDetailSelectActivity;
import com.sybelio.teacher.homework.goal.primary.PrimaryTeacherClazzGoalSummaryActivity;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

import java.io.Serializable;
import java.util.Map;

public class ClazzGoalPresenter extends BaseErrorPresenter implements NodeLoadCallback {
    
    private Context context;
    private GoalErrorView goalView;
    private ClazzCatalogAdapter adapter;

    private GoalCatalogPresenter listModel;
    private ListViewCommonItemInfo selectedItem; // 选中的 Item
    private Serializable selectedObject; // Dialog动作

    /**
     * Both start empty, so the first type 1 click finds no current class and opens the summary
     * without a prompt; event 1045 overwrites them.
     */
    private String clazzId = "";
    private String subject = "";
    /**
     * Stays null when there is no teacher info; type 1 clicks then return without acting.
     */
    private String stage;

    /**
     * Events stay registered from construction until unregisterEvents is called.
     */
    public ClazzGoalPresenter(Context context) {
        this.context = context;
        registerEvents();
    }

    /**
     * Starts a load by passing a null intent to the list model; before handleIntent creates the
     * model it does nothing.
     */
    @Override
    public void init() {
        if(listModel != null) {
            listModel.handleIntent((Intent) null);
        }
    }

    /**
     * All three of listModel, goalView and adapter must exist, so this only works after
     * handleIntent.
     */
    @Override
    public void refresh() {
        if(listModel != null && goalView != null && adapter != null) {
            adapter.setItems(listModel.getItems());
            goalView.setAdapter(adapter);
        }
    }

    /**
     * The intent's extras are not read. The list model must exist before init, which starts the
     * load.
     */
    @Override
    public void handleIntent(Intent intent) {
        adapter = new ClazzCatalogAdapter(context);
        goalView = (GoalErrorView)context;
        listModel = new GoalCatalogPresenter(this);
        TeacherInfo info = TeacherInfoData.getInstance().getTeacherInfoItem();
        if(info != null) {
            stage = info.ktwelve;
        }

        init();

        // Junior teachers log a page event with their subject, and other stages log one with all
        // subjects joined by commas; with no teacher info nothing is logged.
        if(StringUtils.isEqual(stage, "JUNIOR_SCHOOL")) {
            StatisticsHelper.logWithArgs("m_X88ZBSz6", "page_goal_list", new String[] {TeacherInfoData.getInstance().getTeacherInfoItem().subject});
        } else if(info != null) {
            StatisticsHelper.logWithArgs("m_PCURt9ow", "learning_evaluate_page_load", new String[] {info.getAllSubjectInfo(",")});
        }

    }

    @Override
    public void onEvent(EventCenter.Event event) {

        // Code 1023 finishes the hosting activity and code 1033 reloads the list.
        switch (event.code) {
            case 1023:
                ((Activity) context).finish();
                break;

            case 1033:
                init();
                break;

            case 1045:
                selectedItem = null;

                // Event 1045 expects selectedObject to be the catalog item stored by a type 2
                // click. Its class id and subject become current, and selectedItem is cleared so
                // that these fields are used again.
                PrimaryTeacherClazzCatalogItem item = (PrimaryTeacherClazzCatalogItem)selectedObject;
                clazzId = String.valueOf(item.clazzId);
                subject = item.subject;

                break;

        }

    }

    private void registerEvents() {
        EventCenter.register(1023, this);
        EventCenter.register(1033, this);
        EventCenter.register(1045, this);
    }

    public void unregisterEvents() {
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1033, this);
        EventCenter.unregister(1045, this);
    }

    @Override
    public void onLoadStart(ApiEndpoint endpoint) {
        if(goalView != null) {
            // Loading starts in LOADING; onComplete then switches to SUCCESS and
            // refills the list.
            goalView.bindErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.LOADING, "", -1);
        }
    }

    @Override
    public void onComplete(ApiEndpoint endpoint) {
        if(goalView != null) {
            goalView.bindErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, "", -1);
            refresh();
        }
    }

    /**
     * The error icon is chosen from the error code and message.
     */
    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String errorMsg) {
        if(goalView != null && listModel != null) {
            int errorIcon = ErrorIconPresenter.getErrorIcon(errorCode, errorMsg);
            goalView.bindErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, errorMsg, errorIcon);
        }
    }

    public void onItemClick(int position) {
        ListViewCommonItemInfo item = listModel.getItem(position);
        if(item != null) {
            switch (item.mItemType) {
                case 1:
                    // Junior school opens the junior summary of the unit; other than that only
                    // primary school and infant stages act on type 1 items, and a null stage returns.
                    if(StringUtils.isEqual(stage, "JUNIOR_SCHOOL")) {
                        ClazzGoalLauncher.startJuniorSummary(context, item);
                        return;
                    }
                    if(!StringUtils.isEqual(stage, "PRIMARY_SCHOOL") && !StringUtils.isEqual(stage, "INFANT")) {
                        return;
                    }
                    String currentClazz = "";
                    String currentSubject = "";

                    // The current class and subject come from the last opened summary row, or from
                    // the fields when no row was opened or event 1045 cleared it.
                    if(selectedItem == null) {
                        currentClazz = clazzId;
                    } else {
                        currentClazz = (String)selectedItem.mItemSend.get("clazz_id");

                    }

                    if(selectedItem == null) {
                        currentSubject = subject;
                    } else {
                        currentSubject = (String)selectedItem.mItemSend.get("homework_subject");
                    }

                    String targetClazz = (String)item.mItemSend.get("clazz_id");
                    String targetSubject = (String)item.mItemSend.get("homework_subject");

                    // Stored before the check, so startSummaryActivity opens this row whether it
                    // is called here or after the prompt.
                    selectedObject = item;

                    String title = "";
                    Map<String, String> catalogMap = HomeworkDataStore.getInstance().getSelectedCatalogs();
                    // Example: current class "12" with selected catalogs and target "15" gives the
                    // class prompt; target "12" with a new subject gives the subject prompt; with
                    // no selected catalogs the summary opens at once.
                    if(!StringUtils.isEmpty(currentClazz) && catalogMap.size() != 0 && !StringUtils.isEqual(currentClazz, targetClazz)) { // 不同班级
                        title = "更改班级会清空当前已选择内容哦，确定要更改吗？";
                    } else if(!StringUtils.isEmpty(currentClazz) && catalogMap.size() != 0 && StringUtils.isEqual(currentClazz, targetClazz) && !StringUtils.isEqual(currentSubject, targetSubject)) {
                        title = "更改学科会清空当前已选择内容哦，确定要更改吗？";
                    } else {
                        startSummaryActivity();
                        return;
                    }

                    goalView.showConfirmPrompt(title);

                    break;

                case 2:
                    // clazz_pos must be an Integer in the row data, and indexes outside 0 to
                    // getCount() minus 1 are ignored. The catalog item, not the row, becomes
                    // selectedObject, which event 1045 later reads.
                    int position2 = (Integer)item.mItemSend.get("clazz_pos");

                    if(position2 >= 0 && position2 < listModel.getCount()) {
                        Serializable item2 = listModel.getCatalogItem(position2);

                        if(item2 != null) {
                            selectedObject = item2;
                            startCatalogDetailActivity();
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Promotes the pending row to selectedItem, making its class and subject current for later
     * clicks. selectedObject must hold a ListViewCommonItemInfo here. Unlike ClazzGoalLauncher,
     * this method leaves the list activity open.
     */
    public void startSummaryActivity() {
        if(selectedObject != null) {
            selectedItem = (ListViewCommonItemInfo)selectedObject;

            Intent intent = new Intent(context, PrimaryTeacherClazzGoalSummaryActivity.class);
            intent.putExtra("group_id", String.valueOf(selectedItem.mItemSend.get("group_id")));
            intent.putExtra("catalog_id", (String) selectedItem.mItemSend.get("catalog_id"));
            intent.putExtra("clazz_name", (String) selectedItem.mItemSend.get("clazz_name"));
            intent.putExtra("module_name", (String) selectedItem.mItemSend.get("module_name"));
            intent.putExtra("homework_subject", (String) selectedItem.mItemSend.get("homework_subject"));
            intent.putExtra("clazz_id", (String) selectedItem.mItemSend.get("clazz_id"));
            intent.putExtra("clazz_level", (Integer) selectedItem.mItemSend.get("clazz_level"));
            intent.putExtra("book_id", (String) selectedItem.mItemSend.get("book_id"));
            context.startActivity(intent);
        }
    }

    /**
     * Sends the pending catalog item as detail_info along with the current subject and class,
     * chosen the same way as in onItemClick.
     */
    public void startCatalogDetailActivity() {
        if(selectedObject != null) {
            Intent intent = new Intent(context, TeacherClazzCatalogDetailSelectActivity.class);
            intent.putExtra("detail_info", selectedObject);

            String currentSubject = "";
            String currentClazz = "";

            if(selectedItem == null) {
                currentSubject = subject;
            } else {
                currentSubject = (String)selectedItem.mItemSend.get("homework_subject");
            }

            if(selectedItem == null) {
                currentClazz = clazzId;
            } else {
                currentClazz = (String)selectedItem.mItemSend.get("clazz_id");
            }

            intent.putExtra("homework_subject", currentSubject);
            intent.putExtra("clazz_id", currentClazz);

            context.startActivity(intent);
        }
    }

    /**
     * Resets the shared homework store whose selected catalogs decide whether type 1 clicks show a
     * prompt.
     */
    public void clearSelection() {
        HomeworkDataStore.getInstance().resetAll();
    }
}
