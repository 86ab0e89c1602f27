/*
 * Drives the mock-exam home page. loadClazzes asks ExamListModel for the subject and class choices
 * with this presenter as the callback, and onLoaded fills the header and then requests the first
 * exam page through ExamListResultCallback. Paging and filter events change the model's page index
 * and selection before the next request. Item taps open the detail screen or, for banned exams,
 * show a notice.
 */
package com.sybelio.teacher.homework.mock.firstpage;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.adapter.TeacherMockItemAdapter;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.mock.MockResultCallback;
import com.sybelio.teacher.homework.mock.bean.MockExamListItem;
import com.sybelio.teacher.homework.mock.secondpage.MockExamDetailActivity;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * 模拟考试首页列表界面展示的MVP抽象实现类。
 */
public class MockExamFirstPagePresenter implements MockResultCallback, MockExamFirstPageContract.MockExamPresenter {

    /**
     * Package-visible, like adapter, page and model, so that ExamListResultCallback can update
     * them.
     */
    MockExamFirstPageContract.MockExamView view;

    TeacherMockItemAdapter adapter;

    private Context context;

    /**
     * Holds the last request type from onRequest: 1 for a refresh and 2 for loading more; it
     * starts at 1.
     */
    int page = 1;

    ExamListModel model;

    public MockExamFirstPagePresenter(Context context) {
        this.context = context;
        adapter = new TeacherMockItemAdapter(context);
        model = new ExamListModel();
    }

    @Override
    public void loadClazzes() {
        view.showLoading();
        model.loadClazzes(this);
    }

    @Override
    public void loadExams() {
        model.loadExams(new ExamListResultCallback(this));
    }

    /**
     * Reached only from the class request; it fills the header from the default subject and class
     * and goes straight on to the exam request.
     */
    @Override
    public void onLoaded() {
        view.setClassOptions(model.getClassesForSubject(model.getSubjectId()));
        view.setSubjectOptions(model.getSubjects());
        view.setSubjectLabel(model.getSubjectName());
        view.setClassLabel(model.getClazzName());
        view.onRefresh();
        loadExams();
    }

    /**
     * Class loading failed, so the view shows a message whose retry starts over from loadClazzes.
     */
    @Override
    public void onError(int code, String message) {
        view.showMessage(message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<MockExamListItem> list = model.getExams();
        if (position < 0 || position >= list.size()) {
            return;
        }
        MockExamListItem item = list.get(position);
        // A banned item shows its ban reason, or a fixed text when the reason is empty, instead of
        // opening the detail screen.
        if (item.banned) {
            String msg = item.banReason;
            if (StringUtils.isEmpty(msg)) {
                msg = "由于系统升级，请到PC端查看";
            }
            this.view.showDialog(msg);
        } else {
            Intent intent = new Intent(context, MockExamDetailActivity.class);
            intent.putExtra("key_clazz_name", model.getClazzName());
            intent.putExtra("key_clazz_id", model.getClazzId());
            intent.putExtra("key_exam_id", item.examId);
            intent.putExtra("key_subject", model.getSubjectId());
            context.startActivity(intent);
        }
        // Logged for banned items and opened items alike.
        StatisticsHelper.logWithArgs("m_F31s1lOJ", "o_Q4lVCshU", new String[]{model.getSubjectId(), item.examId});
    }

    @Override
    public void onRequest(int type, int page) {
        // Example: two load-more requests raise the page index from 0 to 2; a refresh sets it back
        // to 0, so the next response replaces the list.
        this.page = type;
        if (type == 1) {
            view.setRefreshMode(LoadingLayoutConfig.PULL_FROM_START);
            model.setPageIndex(0);
            loadExams();
        } else if (type == 2) {
            int pageIndex = model.getPageIndex() + 1;
            model.setPageIndex(pageIndex);
            loadExams();
        }
    }

    @Override
    public void onFilterChanged(String type, int position) {
        if (StringUtils.isEqual(type, "type_class")) {
            model.setPageIndex(0);
            List<NameAndId> list = model.getClassesForSubject(model.getSubjectId());
            model.setClazzId(list.get(position).getId());
            model.setClazzName(list.get(position).getName());
        } else if (StringUtils.isEqual(type, "type_subject")) {
            model.setPageIndex(0);
            String sub = model.getSubjects().get(position).getId();
            String name = model.getSubjects().get(position).getName();
            model.setSubjectId(sub);
            model.setSubjectName(name);
            List<NameAndId> classes = model.getClassesForSubject(sub);
            if (classes != null && classes.size() > 0) {
                view.setClassOptions(classes);
                model.setClazzId(classes.get(0).getId());
                model.setClazzName(classes.get(0).getName());
            } else {
                // With no classes the class id becomes empty, so the next loadExams reports
                // CODE_LOAD_DATA without sending a request.
                view.setClassOptions(null);
                model.setClazzId("");
                model.setClazzName("无班级");
            }
        }
        // Labels are refreshed for both filter types from the model's current values.
        view.setSubjectLabel(model.getSubjectName());
        view.setClassLabel(model.getClazzName());
    }

    @Override
    public BaseListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void attachView(@NonNull MockExamFirstPageContract.MockExamView view) {
        this.view = view;
    }

}
