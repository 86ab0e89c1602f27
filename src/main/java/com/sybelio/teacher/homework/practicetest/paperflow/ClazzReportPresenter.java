/*
 * Drives the class report list screen: it requests the teacher's classes and tracks which class
 * page is selected and whether edit mode is on, while ClazzInfoCallback passes the result to the
 * view. Edit mode reaches each page's ReportListPresenter through EventCenter event 1050, whose
 * payload names the target page index and the new state. The Context passed in must implement
 * ReportListView.
 */
package com.sybelio.teacher.homework.practicetest.paperflow;

import android.content.Context;
import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.api.EmptyRequestParams;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryTeacherTestPracticeReportClazzInfo;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.practicetest.contract.ReportListView;

import org.json.JSONException;
import org.json.JSONObject;

public class ClazzReportPresenter extends BaseErrorPresenter {
    /**
     * Set by ClazzInfoCallback on a successful load and null until then.
     */
    PrimaryTeacherTestPracticeReportClazzInfo clazzInfo;
    private boolean canModify = false;
    private Context context;
    private int selectedPage = 0;
    ReportListView view;

    public ClazzReportPresenter(Context context) {
        this.context = context;
        this.view = (ReportListView) context;
        StatisticsHelper.logWithArgs("m_aUChNB5W", "page_exam_report_list", new String[]{"ENGLISH"});
    }

    @Override
    public void init() {
        loadClazzList();
    }

    @Override
    public void handleIntent(Intent intent) {
        // Every intent reloads the whole class list.
        init();
    }

    @Override
    public void refresh() {
    }

    private void loadClazzList() {
        if (this.view != null) {
            this.view.showLoading();
            TeacherApiDispatcher.dispatch(new EmptyRequestParams(), new ClazzInfoCallback(this));
        }
    }

    // Broadcasts the new edit state to the report page currently shown
    public void toggleModify() {
        this.canModify = !this.canModify;
        JSONObject object = new JSONObject();
        try {
            // Receivers compare page_index with their own index, so only the page at selectedPage
            // applies the new state.
            object.put("page_index", this.selectedPage);
            object.put("report_can_modify", this.canModify);
            EventCenter.dispatch(new EventCenter.Event(1050, object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (this.view != null) {
            // The button reads 取消 (cancel) while editing and 编辑 (edit) otherwise.
            this.view.setModifyText(this.canModify ? "取消" : "编辑");
        }
    }

    public void setPageIndex(int pageIndex) {
        // Switching to another page while editing first toggles edit mode off, and that broadcast
        // targets the old page because selectedPage has not changed yet. For example, editing page
        // 0 and then selecting page 2 sends page_index 0 with report_can_modify false, and only
        // then stores 2. With editing off, or with the same page selected, only the index is
        // stored.
        if (!(this.selectedPage == pageIndex || !this.canModify)) {
            toggleModify();
        }
        this.selectedPage = pageIndex;
    }
}
