/*
 * Shows the per-question check details of one homework. onViewCreated reads the ids written by
 * newInstance, gives the homework id to the presenter and asks it to load. The presenter answers
 * through showDetail, showMessage and the loading-dialog methods. showDetail builds a fresh
 * QuestionDetailAdapter on every call and logs the collapsed question types.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.detail.contract.DetailContract;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;
import com.sybelio.teacher.homework.normal.check.primary.detail.presenter.DetailPresenterImpl;
import com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter.QuestionDetailAdapter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

public class PrimaryTeacherHomeworkAnaFragment extends MVPFragment<DetailContract.DetailPresenter, DetailContract.DetailView>
        implements DetailContract.DetailView{

    private ListView questionList;
    private Dialog loadingDialog;

    private String homeworkId;
    private String groupId;

    /**
     *
     * @param homeworkId    作业ID
     * @param groupId       班级ID
     */
    public static Fragment newInstance(String homeworkId, String groupId) {
        PrimaryTeacherHomeworkAnaFragment fragment = new PrimaryTeacherHomeworkAnaFragment();
        Bundle b = new Bundle();
        // Keys here must match those read back in onViewCreated.
        b.putString("homework_id", homeworkId);
        b.putString("group_id", groupId);
        fragment.setArguments(b);
        return fragment;
    }

    @NonNull
    @Override
    protected DetailContract.DetailPresenter createPresenter() {
        return new DetailPresenterImpl(context);
    }

    @NonNull
    @Override
    protected DetailContract.DetailView createMvpView() {
        return this;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_primary_teacher_homework_ana, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must be built through
        // newInstance.
        Bundle b = getArguments();
        homeworkId = b.getString("homework_id");
        groupId = b.getString("group_id");
        //设置加载时所需要信息
        presenter.setHomeworkId(homeworkId);

        questionList = findChildView(view, R.id.lv_questions);
        // Runs after setHomeworkId so the presenter already holds the id when loading starts.
        presenter.loadDetail();
    }

    @Override
    public void showDetail(HomeworkCheckResponse response) {
        QuestionDetailAdapter adapter = new QuestionDetailAdapter(context);
        adapter.setWrongReasons(response.statisticsErrors);

        // An empty unCorrectNum leaves the adapter's unfixed count at whatever it defaults to.
        if (!StringUtils.isEmpty(response.unCorrectNum)) {
            adapter.setUnfixedCount(response.unCorrectNum);
        }

        adapter.setShowSummary(response.showCorrect);

        adapter.setItems(response.items);

        adapter.setSummary(groupId);

        // A failure while building or sending the log entry is ignored, so the list is still
        // attached below.
        try {
            // Collects the type names of items that are not expanded, separated by ';', and cuts
            // the trailing separator before logging. For items A (collapsed), B (expanded) and C
            // (collapsed), the buffer holds "A;C;" and "A;C" is logged with the group id. If every
            // item is expanded, nothing is logged.
            StringBuffer sb = new StringBuffer();
            for (HomeworkCheckResponse.HomeworkItem2 info : response.items) {
                if (!info.expanded) {
                    sb.append(info.typeName).append(";");
                }
            }
            if (sb.length() > 0) {
                StatisticsHelper.logWithArgs("m_wZiG7ZB0", "class_result_homework_type_load", new String[]{groupId, sb.subSequence(0, sb.length() - 1).toString()});
            }
        } catch (Exception e) {
        }

        questionList.setAdapter(adapter);
    }

    @Override
    public void showMessage(String msg) {
        CustomToast.showToast(msg).show();
    }

    @Override
    public void showLoadingDialog(String warning) {
        if (isAdded()) {
            // The dialog is created once with the first warning text; later calls reuse it, so a
            // different warning is not shown.
            if (null == loadingDialog) {
                loadingDialog = TeacherDialogs.createLoadingDialog(context, warning);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Dismisses only while the fragment is attached and the dialog is visible.
        if (isAdded() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
