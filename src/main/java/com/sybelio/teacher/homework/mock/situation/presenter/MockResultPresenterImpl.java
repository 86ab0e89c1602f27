/*
 * Feeds the student name grid. loadData logs an event chosen by the shown index and fills a
 * StudentNameStore from the arguments. It then either hands the names to the adapter or shows an
 * empty-state message on the view. The adapter is created once and returned by getAdapter for the
 * view to bind, and attachView must come before loadData.
 */
package com.sybelio.teacher.homework.mock.situation.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.mock.adapter.StudentNameGridAdapter;
import com.sybelio.teacher.homework.mock.situation.contract.MockResultContract;
import com.sybelio.teacher.homework.mock.situation.model.StudentNameStore;

public class MockResultPresenterImpl implements MockResultContract.MockResultPresenter {

    private MockResultContract.MockResultView view;

    private Context context;

    private StudentNameStore model;

    private StudentNameGridAdapter adapter;

    public MockResultPresenterImpl(Context context) {
        this.context = context;
        model = new StudentNameStore();
        adapter = new StudentNameGridAdapter(context);
    }

    @Override
    public void loadData(Bundle arguments) {
        String examId = arguments.getString("key_exam_id");
        int index = arguments.getInt("key_show_index");
        // the shown index picks the logged event and the text for an empty list
        String errorInfo = "无学生";
        // For example, index 2 logs its own event and, if no names load, shows 无未考试的学生; any index
        // outside 0 to 2 logs nothing and falls back to 无学生.
        if (index == 0) {
            StatisticsHelper.logWithArgs("m_F31s1lOJ","o_oeEG9YrF",new String[]{examId});
            errorInfo = "无已交卷的学生";
        } else if (index == 1) {
            StatisticsHelper.logWithArgs("m_F31s1lOJ","o_eoFjwWsO",new String[]{examId});
            errorInfo = "无未交卷的学生";
        } else if (index == 2) {
            StatisticsHelper.logWithArgs("m_F31s1lOJ","o_HWGdRBmk",new String[]{examId});
            errorInfo = "无未考试的学生";
        }
        model.loadStudentNames(arguments);
        // With no names, the adapter is left unchanged and only the error panel is shown.
        if(model.getStudentNames().size() > 0){
            adapter.setList(model.getStudentNames());
            adapter.notifyDataSetChanged();
        }else{
            view.showError(errorInfo);
        }
    }

    @Override
    public void attachView(@NonNull MockResultContract.MockResultView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    @Override
    public BaseListAdapter getAdapter() {
        return adapter;
    }
}
