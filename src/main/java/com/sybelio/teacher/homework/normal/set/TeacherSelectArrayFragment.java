/*
 * Shows the homework-setting screen with its book picker, chapter picker, unit progress bar and
 * content list. On view creation it picks a presenter from the teacher's upper-cased school stage
 * and starts it. The presenter then drives the screen through the `SelectArrayView` and
 * `SelectArrayListView` methods implemented here, while clicks are forwarded back to it. Every
 * view callback is ignored while the fragment isn't added. The presenter is refreshed on each
 * resume after the first and destroyed with the fragment.
 */
package com.sybelio.teacher.homework.normal.set;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.HomeworkContentAdapter;
import com.sybelio.teacher.bean.TeacherHomeworkUnitProgressBean;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.homework.normal.set.infant.presenter.InfantSelectArrayPresenter;
import com.sybelio.teacher.homework.normal.set.junior.contract.SelectArrayListView;
import com.sybelio.teacher.homework.normal.set.junior.contract.SelectArrayView;
import com.sybelio.teacher.homework.normal.set.junior.presenter.JuniorSelectArrayPresenter;
import com.sybelio.teacher.homework.normal.set.presenter.SelectArrayPresenter;
import com.sybelio.teacher.homework.normal.set.primary.presenter.PrimarySelectArrayPresenter;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorState;
import com.sybelio.teacher.view.TeacherHomeworkUnitProgressLayout;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 布置作业主页面
 */
public class TeacherSelectArrayFragment extends Fragment implements View.OnClickListener,
        SelectArrayView, SelectArrayListView, TeacherCommonHeaderView.HeaderActionListener {

    private TeacherCommonHeaderView headerView;
    private ListView homeworkList;
    private HomeworkContentAdapter adapter;
    private View bookView;
    private View contentView;

    private TextView bookNameText;
    private TextView contentNameText;
    private TextView contentCountText;

    private TeacherCustomErrorInfoView errorView;
    private TeacherHomeworkUnitProgressLayout progressLayout;
    //学段
    private String schoolStage = "";
    /**
     * False until the first `onResume` completes, so the `start()` issued in `onViewCreated` isn't
     * followed at once by a `refresh()`.
     */
    private boolean hasResumed = false;
    //页面不同模块ui、事件隐藏
    SelectArrayPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in `onCreate` so the stage is ready when `onViewCreated` chooses a presenter.
        // Upper-casing lets, for example, "junior_school" match "JUNIOR_SCHOOL".
        schoolStage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's XML layout params are not resolved against
        // the container.
        return inflater.inflate(R.layout.teacher_select_array_homework, null, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 首次进入时不刷新
        if (hasResumed && presenter != null) {
            // Example: the first resume sees `hasResumed` false and skips this; returning from a
            // picker screen sees true, so the presenter reloads.
            presenter.refresh();
        }
        hasResumed = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressLayout = (TeacherHomeworkUnitProgressLayout) view.findViewById(R.id.teacher_homework_clazz_unit_progress_info);
        headerView = (TeacherCommonHeaderView) view.findViewById(R.id.teacher_select_array_homework);
        headerView.setTitleText("布置作业");
        headerView.setHeaderActionListener(this);

        homeworkList = (ListView) view.findViewById(R.id.teacher_homework_do_list);
        bookView = view.findViewById(R.id.teacher_select_array_homework_book);
        contentView = view.findViewById(R.id.teacher_select_array_content);
        errorView = (TeacherCustomErrorInfoView) view.findViewById(R.id.teacher_select_array_common_error);
        bookNameText = (TextView) view.findViewById(R.id.teacher_select_array_homework_book_name);
        contentNameText = (TextView) view.findViewById(R.id.teacher_select_array_content_name);
        contentCountText = (TextView) view.findViewById(R.id.teacher_select_array_content_cnt);
        // Book, content and progress clicks all land in `onClick`, which passes each to the
        // presenter.
        bookView.setOnClickListener(this);
        contentView.setOnClickListener(this);
        progressLayout.setOnClickListener(this);
        adapter = new HomeworkContentAdapter(getActivity());
        // The adapter starts empty; `showContentList` later sets its data.
        homeworkList.setAdapter(adapter);

        //不同学段
        if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL")) {

            // Each presenter receives this fragment twice, once as the screen view and once as the
            // list view, plus the fragment arguments. Only the junior stage hides the header.
            presenter = new PrimarySelectArrayPresenter(getActivity(), this, this, getArguments());
            headerView.setVisibility(View.VISIBLE);

        } else if (StringUtils.isEqual(schoolStage, "JUNIOR_SCHOOL")) {

            presenter = new JuniorSelectArrayPresenter(getActivity(), this, this, getArguments());
            headerView.setVisibility(View.GONE);

        } else if (StringUtils.isEqual(schoolStage, "INFANT")) {

            presenter = new InfantSelectArrayPresenter(getActivity(), this, this, getArguments());
            headerView.setVisibility(View.VISIBLE);
        }
        // An unknown stage leaves `presenter` null, so nothing starts, and `onResume`, `onClick`
        // and `onDestroy` check for null.
        if (presenter != null) {
            presenter.start();
        }
    }


    @Override
    public void onHeaderAction(int action) {
        switch (action) {
            // Action 0 closes the host activity; other actions are ignored.
            case 0:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (presenter == null) {
            return;
        }
        switch (v.getId()) {
            // 选择教材
            case R.id.teacher_select_array_homework_book:
                presenter.selectBook();
                break;

            // 选择章节
            case R.id.teacher_select_array_content:
                presenter.selectContent();
                break;

            // 查看单元进度
            case R.id.teacher_homework_clazz_unit_progress_info:
                presenter.onUnitProgressClick();
                break;

            // 出错重试
            case R.id.teacher_select_array_common_error:
                // The error view gets this listener only in the `ERROR` branch of `setErrorState`,
                // so a tap there asks the presenter to reload.
                presenter.refresh();
                break;

            default:
                break;
        }
    }

    @Override
    public void refreshAdapter() {
        // `isAdded()` is checked in each view callback, so calls that arrive while the fragment is
        // detached leave the views alone.
        if (isAdded()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setHeaderTitle(String title) {
        if (isAdded())
            headerView.setTitleText(title);
    }

    @Override
    public void setProgressVisible(boolean flag) {
        if (isAdded() && progressLayout != null) {
            progressLayout.updateState(flag);
        }
    }

    @Override
    public void setBookName(String name) {
        if (isAdded()) {
            bookNameText.setText(name);
        }
    }

    @Override
    public void setContentName(String content, int period) {
        if (isAdded()) {
            // Example: content "Unit 1" with period 3 shows "已选3个课时" under the name. Period 0 or
            // below hides the count line.
            if (period > 0) {
                contentNameText.setText(content);
                contentCountText.setText("已选" + period + "个课时");
                contentCountText.setVisibility(View.VISIBLE);
            } else {
                contentNameText.setText(content);
                contentCountText.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void showUnitProgress(String unitName, List<TeacherHomeworkUnitProgressBean> chapters) {
        if (isAdded()) {
            // A null or empty chapter list hides the progress layout rather than showing it empty.
            if (chapters != null && chapters.size() > 0) {
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.setUnitProgress(unitName, chapters);
            } else {
                progressLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showContentList(Object data) {
        if (isAdded()) {
            // `data` is cast to `ArrayList` without a type check, so callers must pass an
            // `ArrayList` or null. A non-empty list replaces the adapter data. Anything else hides
            // the list and shows the empty-content message with its action view hidden.
            if (data != null && ((ArrayList) data).size() > 0) {
                errorView.setState(ErrorState.SUCCESS);
                homeworkList.setVisibility(View.VISIBLE);
                adapter.setData((ArrayList) data);
                adapter.notifyDataSetChanged();
            } else {
                homeworkList.setVisibility(View.GONE);
                errorView.setErrorImage(R.drawable.teacher_exception_image_0);
                errorView.setState(ErrorState.ERROR);
                errorView.getErrorTextView().setText("暂无内容，请更换教材或单元");
                errorView.getActionView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setErrorState(ErrorState state, String message) {
        if (isAdded()) {
            errorView.setState(state, message);
            // `ERROR` hides the list and makes the error view a retry target. `LOADING` hides list
            // and progress and removes the listener. Every other state shows the list again with
            // no listener.
            if (state == ErrorState.ERROR) {
                homeworkList.setVisibility(View.GONE);
                errorView.setOnClickListener(this);
            } else if (state == ErrorState.LOADING) {
                homeworkList.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                errorView.setOnClickListener(null);
            } else {
                homeworkList.setVisibility(View.VISIBLE);
                errorView.setOnClickListener(null);
            }
        }
    }


    @Override
    public void onDestroy() {
        // The presenter is destroyed before the fragment's own teardown runs.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
