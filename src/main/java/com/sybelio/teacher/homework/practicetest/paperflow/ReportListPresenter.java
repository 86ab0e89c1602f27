/*
 * Runs one class's report list page inside PrimaryTeacherReportListFragment, taking the context
 * from the fragment's activity at construction. handleIntent reads the class item and this page's
 * index, creates the adapter and loads page 1 through ReportListLoadCallback, which reads loadMode
 * and pageNo as set by refreshPage. Edit mode arrives as EventCenter event 1050 and is applied
 * only when its page_index matches this page. In edit mode an item click asks to delete; otherwise
 * it opens the exam detail web page.
 */
package com.sybelio.teacher.homework.practicetest.paperflow;

import android.content.Context;
import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.PracticeReportAdapter;
import com.sybelio.teacher.api.ExamIdRequest;
import com.sybelio.teacher.api.GroupPageParams;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryTeacherTestPracticeReportClazzItem;
import com.sybelio.teacher.homework.practicetest.PrimaryTeacherReportListFragment;
import com.sybelio.teacher.homework.practicetest.contract.ReportListPageView;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;

import org.json.JSONObject;

public class ReportListPresenter extends BaseErrorPresenter {
    PracticeReportAdapter adapter;
    private PrimaryTeacherTestPracticeReportClazzItem clazzItem;
    Context context;
    /**
     * Set by ReportListLoadCallback on each successful page and null until then.
     */
    String examDetailUrl;
    private boolean canModify = false;
    /**
     * Read by ReportListLoadCallback to choose between replacing and appending, and any other
     * value does neither.
     */
    int loadMode = 1;
    /**
     * Stays -1 when the intent has no page_index, and is compared against the page_index of each
     * 1050 event.
     */
    private int pageIndex = -1;
    int pageNo = 1;
    /**
     * Position of the last clicked item, which deleteReport acts on.
     */
    private int selectedIndex = -1;
    ReportListPageView view;

    public ReportListPresenter(PrimaryTeacherReportListFragment fragment) {
        this.context = fragment.getActivity();
        this.view = fragment;
    }

    @Override
    public void init() {
    }

    @Override
    public void handleIntent(Intent intent) {
        // Registration happens here rather than in the constructor, so any 1050 event sent before
        // the intent is handled is not received.
        registerEvents();
        // The class item must be present, because loadReportPage reads its groupId.
        this.clazzItem = (PrimaryTeacherTestPracticeReportClazzItem) intent
                .getSerializableExtra("clazz_report_item_info");
        this.pageIndex = intent.getIntExtra("page_index", -1);
        // Each intent gets a new adapter, so a repeated handleIntent drops the earlier items.
        this.adapter = new PracticeReportAdapter(this.context);
        loadReportPage();
    }

    @Override
    public void refresh() {
    }

    // 1 reloads from the first page, 2 loads the next page
    public void refreshPage(int refreshType) {
        this.loadMode = refreshType;
        // Any other value keeps pageNo and still reloads, with loadMode set so the callback
        // neither replaces nor appends.
        switch (refreshType) {
            case 1:
                this.pageNo = 1;
                break;
            case 2:
                // After page 2 has loaded, refreshPage(2) requests page 3.
                this.pageNo++;
                break;
            default:
                break;
        }
        loadReportPage();
    }

    private void loadReportPage() {
        // Uses whatever pageNo refreshPage left, and each request gets a new callback bound to
        // this presenter.
        TeacherApiDispatcher.dispatch(new GroupPageParams(this.clazzItem.groupId, this.pageNo),
                new ReportListLoadCallback(this));
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            case 1050:
                JSONObject eventArg = (JSONObject) event.data;
                // optInt gives 0 when page_index is absent, so such an event reaches only a page
                // whose index is 0.
                if (eventArg.optInt("page_index") == this.pageIndex) {
                    this.canModify = eventArg.optBoolean("report_can_modify");
                    // The delete mode change redraws the list at once.
                    this.adapter.setDeleteMode(this.canModify);
                    this.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void onPaperItemClick(int pos) {
        this.selectedIndex = pos;
        // In edit mode a click only records the position and asks for confirmation with 取消
        // (cancel) and 删除测试 (delete test) buttons.
        if (this.canModify) {
            this.view.showActionDialog(this.context.getString(R.string.primary_teacher_delete_paper_alert_text), "取消",
                    "删除测试");
            return;
        }
        Intent intent = new Intent(this.context, TeacherCommonWebViewActivity.class);
        intent.putExtra("key_show_title", 0);
        // Appends the clicked item's newExamId to the stored detail URL and opens it with title
        // flag 0.
        intent.putExtra("key_load_url",
                CommonUtils.appendQueryParam(this.examDetailUrl, "newExamId", this.adapter.getItemAt(this.selectedIndex).newExamId));
        this.context.startActivity(intent);
    }

    /**
     * Cancelling leaves selectedIndex set, so a later deleteReport acts on the last clicked item.
     */
    public void onDeleteCancelled() {
    }

    /**
     * Deletes the item at selectedIndex, so it must follow an item click whose position is still
     * in the adapter.
     */
    public void deleteReport() {
        TeacherApiDispatcher.dispatch(new ExamIdRequest(this.adapter.getItemAt(this.selectedIndex).newExamId),
                new ReportDeleteCallback(this));
    }

    public void unregisterEvents() {
        EventCenter.unregister(1050, this);
    }

    private void registerEvents() {
        EventCenter.register(1050, this);
    }
}
