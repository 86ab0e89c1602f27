/*
 * Presenter that loads a class catalog list through GoalDetailPresenter and opens a goal summary
 * for a chosen class unit. The context passed in must be both an Activity and a GoalErrorView: it
 * receives the list adapter and the change-confirmation prompt, and it is finished after a summary
 * opens. handleIntent stores the launch class and subject and hands the intent to the list model.
 * onItemClick chooses between the junior summary, a confirmation prompt and the primary summary,
 * keeping selectedItem for startSummaryActivity.
 */
package com.sybelio.teacher.homework.goal.summary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.adapter.ClazzCatalogAdapter;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.NodeLoadCallback;
import com.sybelio.teacher.bean.ListViewCommonItemInfo;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.goal.view.GoalErrorView;
import com.sybelio.teacher.homework.goal.junior.JuniorTeacherClazzGoalSummaryActivity;
import com.sybelio.teacher.homework.goal.presenter.GoalDetailPresenter;
import com.sybelio.teacher.homework.goal.primary.PrimaryTeacherClazzGoalSummaryActivity;
import com.sybelio.utils.StringUtils;

import java.util.Map;

public class ClazzGoalLauncher extends BaseErrorPresenter implements NodeLoadCallback {

    private Context context;

    private GoalDetailPresenter listModel;
    private GoalErrorView goalView;

    private String clazzId;
    private String subject;
    private String stage;

    /**
     * The row picked by the last primary type 1 click; startSummaryActivity reads it, so it must
     * be set before that call.
     */
    private ListViewCommonItemInfo selectedItem;

    /**
     * The cast makes GoalErrorView a precondition on context. stage comes from the cached teacher
     * info and stays null if there is none.
     */
    public ClazzGoalLauncher(Context context) {
        this.context = context;
        goalView = (GoalErrorView)this.context;
        TeacherInfo info = TeacherInfoData.getInstance().getTeacherInfoItem();
        if(info != null) {
            stage = info.ktwelve;
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh() {

    }

    /**
     * The launch class and subject are the current selection that later clicked rows are compared
     * against.
     */
    @Override
    public void handleIntent(Intent intent) {
        subject = intent.getStringExtra("homework_subject");
        clazzId = intent.getStringExtra("clazz_id");
        listModel = new GoalDetailPresenter(this);
        listModel.handleIntent(intent);
    }

    @Override
    public void onLoadStart(ApiEndpoint endpoint) {

    }

    /**
     * Builds a fresh adapter over the loaded items with percent display off; a null goalView skips
     * the update.
     */
    @Override
    public void onComplete(ApiEndpoint endpoint) {
        ClazzCatalogAdapter adapter = new ClazzCatalogAdapter(context);
        adapter.setItems(listModel.getItems());
        adapter.setShowPercent(false);
        if(goalView != null) {
            goalView.setAdapter(adapter);
        }
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String errorMsg) {

    }

    /**
     * Only item type 1 is handled; other types, and positions with no item, do nothing.
     */
    public void onItemClick(int position) {
        ListViewCommonItemInfo item = listModel.getItem(position);
        if(item != null) {
            switch (item.mItemType) {
                case 1:
                    // Junior school teachers open the junior summary of the unit.
                    if(StringUtils.isEqual(stage, "JUNIOR_SCHOOL")) {
                        // The junior path finishes this activity right after starting the summary
                        // and never sets selectedItem.
                        startJuniorSummary(context, item);
                        ((Activity) context).finish();
                        return;
                    }
                    // Set before the prompt, so a later startSummaryActivity after confirmation
                    // opens this row.
                    selectedItem = item;

                    String currentClazz = (String)item.mItemSend.get("clazz_id");
                    String currentSubject = (String)item.mItemSend.get("homework_subject");
                    Map<String, String> catalogMap = HomeworkDataStore.getInstance().getSelectedCatalogs();
                    String title = "";
                    // A prompt appears only when a launch class exists and some catalogs are
                    // already selected. Example: clazzId "12" with two selected catalogs and row
                    // class "15" gives the class prompt; row class "12" with another subject gives
                    // the subject prompt; with no selected catalogs the summary opens at once.
                    if(!StringUtils.isEmpty(clazzId) && catalogMap.size() != 0 && !StringUtils.isEqual(clazzId, currentClazz)) {
                        title = "更改班级会清空当前已选择内容哦，确定要更改吗？";
                    } else if(!StringUtils.isEmpty(clazzId) && catalogMap.size() != 0 && StringUtils.isEqual(clazzId, currentClazz) && !StringUtils.isEqual(subject, currentSubject)) {
                        title = "更改学科会清空当前已选择内容哦，确定要更改吗？";
                    } else {
                        startSummaryActivity();
                        return;
                    }

                    // Opening the summary is left to a later startSummaryActivity call after the
                    // prompt.
                    goalView.showConfirmPrompt(title);
                    break;
            }
        }
    }

    /**
     * Opens the junior goal summary of a unit row with the class and unit the row carries; the
     * junior class id is a number, passed on as a String.
     */
    static void startJuniorSummary(Context context, ListViewCommonItemInfo item) {
        // The catalog id, class name and module name are cast to String, so the row data must hold
        // strings or null under those keys.
        Intent intent = new Intent(context, JuniorTeacherClazzGoalSummaryActivity.class);
        intent.putExtra("clazz_id", String.valueOf(item.mItemSend.get("clazz_id")));
        intent.putExtra("catalog_id", (String) item.mItemSend.get("catalog_id"));
        intent.putExtra("clazz_name", (String) item.mItemSend.get("clazz_name"));
        intent.putExtra("module_name", (String) item.mItemSend.get("module_name"));
        context.startActivity(intent);
    }

    /**
     * Copies the selected row's ids and names into the primary summary intent, then finishes the
     * calling activity. group_id goes through String.valueOf, so a missing value arrives as the
     * text "null"; the other String and Integer casts need those types or null.
     */
    public void startSummaryActivity() {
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
        ((Activity) context).finish();
    }
}
