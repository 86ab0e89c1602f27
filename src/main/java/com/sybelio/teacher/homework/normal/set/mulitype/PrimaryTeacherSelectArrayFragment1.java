/*
 * Shows a list of recommended homework units and exercise items, fed by a presenter built from the
 * fragment's arguments. onViewCreated sets up the header, error view and a MultiTypeAdapter over
 * one shared Items list, then starts the presenter. The presenter pushes results back through the
 * view callbacks, which change that list and notify the adapter. Event code 1068 and option 0 both
 * ask the presenter to reload, and onDestroy detaches the presenter and unregisters the event
 * listener.
 */
package com.sybelio.teacher.homework.normal.set.mulitype;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.teacher.bean.TeacherHomeworkUnitProgressBean;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.homework.normal.set.base.HomeworkSetView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PrimaryTeacherSelectArrayFragment1 extends MVPFragment implements View.OnClickListener,
        EventCenter.EventListener, HomeworkSetView, HomeworkSelectContract.View2, TeacherCommonHeaderView.OnHeaderClickListener {

    private static final int SPAN_COUNT = 3;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * Backs the adapter directly. showSingleItem replaces its contents, while showObjectList
     * appends to whatever is already there.
     */
    private Items items = new Items();
    /**
     * Lets the first onResume pass without a refresh, since start() in onViewCreated already loads
     * the data. Later resumes call onResumeRefresh.
     */
    private boolean hasResumed = false;
    private TeacherCommonHeaderView headerView;
    private TeacherCustomErrorInfoView errorView;
    private TextView bookNameView;
    private TextView contentNameView;

    @NonNull
    @Override
    protected com.sybelio.teacher.common.BasePresenter getPresenter() {
        // Returns a new presenter from createPresenter on each call, so a subclass that overrides
        // createPresenter changes the presenter the base class uses.
        return createPresenter();
    }

    @NonNull
    @Override
    protected com.sybelio.teacher.common.BaseView getMvpView() {
        return getHomeworkView();
    }


    @NonNull
    protected HomeworkSelectContract.Presenter createPresenter() {
        // Hands the presenter this fragment as its view, together with the fragment's arguments.
        return new HomeworkSelectPresenter(activity, this, getArguments());
    }

    @NonNull
    protected HomeworkSelectContract.View2 getHomeworkView() {
        return this;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.primary_teacher_select_array_homework1, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and removed in onDestroy, so reload events only reach this fragment
        // while it exists.
        EventCenter.register(1068, this);
        headerView = (TeacherCommonHeaderView) view.findViewById(R.id.teacher_select_array_homework);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        headerView.setTitle("推荐练习");
        headerView.setRightVisible(false);
        headerView.setBackgroundColor(0xff2384ff);
        headerView.setTitleColor(0xffffffff);
        headerView.setLeftImageResource(R.drawable.teacher_arrow_back_white);
        headerView.setOnHeaderClickListener(this);
        errorView = (TeacherCustomErrorInfoView) view.findViewById(R.id.teacher_select_array_common_error);
        bookNameView = (TextView) view.findViewById(R.id.teacher_select_array_homework_book_name);
        contentNameView = (TextView) view.findViewById(R.id.teacher_select_array_content_name);
        // Every class placed in items needs a binder registered below. Quick beans are wrapped in
        // QuickObject so they use their own binder.
        adapter = new MultiTypeAdapter(items);
        adapter.register(RecommendedUnit.class, new UnitViewBinder(this));
        adapter.register(TeacherHomeworObjectListBean.class, new ObjectViewBinder());
        adapter.register(QuickObject.class, new QuickObjectViewBinder());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        ((HomeworkSelectContract.Presenter) presenter).start();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showStatus(String msg, int status) {

    }

    @Override
    public void showUnitProgress(String unitName, List<TeacherHomeworkUnitProgressBean> processList) {

    }

    @Override
    public void showSingleItem(RecommendedUnit singleItem) {
        recyclerView.setVisibility(View.VISIBLE);
        // Clearing first makes the unit the first row. A later showObjectList with three beans
        // then gives four rows.
        items.clear();
        items.add(singleItem);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showObjectList(List<TeacherHomeworObjectListBean> unitLists) {
        // On a non-empty list this branch neither clears items nor changes the list's visibility.
        // It relies on showSingleItem or showErrorState to have done that.
        if(unitLists.size() > 0) {
            errorView.setStatus(TeacherCustomErrorInfoView.Status.SUCCESS);

            for (TeacherHomeworObjectListBean bean : unitLists) {
                // For example, the input [quick, normal] adds a QuickObject wrapping the first
                // bean and then the second bean itself.
                if (bean.quickly) {
                    QuickObject quickObject = new QuickObject(bean);
                    items.add(quickObject);
                } else {
                    items.add(bean);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // An empty result hides the list and shows the error view with an image and a message.
            // The retry button is hidden, so the user has to change the textbook or unit.
            recyclerView.setVisibility(View.GONE);
            errorView.setErrorImage(R.drawable.teacher_exception_image_0);
            errorView.setStatus(TeacherCustomErrorInfoView.Status.ERROR);
            errorView.getContentTextView().setText("暂无内容，请更换教材或单元");
            errorView.getRetryButton().setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: the first call finds false and only sets the flag. The second and every later
        // call refresh through the presenter.
        if(hasResumed) {
            ((HomeworkSelectContract.Presenter)presenter).onResumeRefresh();
        }
        hasResumed = true;
    }

    @Override
    public void refreshList() {
        // Presenter callbacks can arrive after the fragment is detached. The isAdded check skips
        // view work in that case.
        if(isAdded()){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTitle(String title) {
        if(isAdded()) {
            headerView.setTitle(title);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void showDialog(String title, String message, Runnable onFinish) {

    }

    @Override
    public void onOptionSelected(int which) {
        // Only option 0 has an effect, a full reload. All other values are ignored.
        switch (which) {
            case 0:
                ((HomeworkSelectContract.Presenter)presenter).reload();
                break;
            default:
                break;
        }
    }


    /**
     * Starts the same book and unit selection as a click on teacher_update_book_unit.
     */
    public void loadData() {
        ((HomeworkSelectContract.Presenter)presenter).selectBookUnit();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.teacher_update_book_unit:
                ((HomeworkSelectContract.Presenter)presenter).selectBookUnit();
                break;
            default:
                break;
        }
    }

    @Override
    public void showErrorState(TeacherCustomErrorInfoView.Status state, String msg) {
        if(isAdded()) {
            errorView.setStatus(state, msg);
            // ERROR hides the list and installs a retry listener. LOADING hides the list. Any
            // other state shows the list. Both non-error branches clear the view's plain click
            // listener, not the retry listener.
            if (state == TeacherCustomErrorInfoView.Status.ERROR) {
                recyclerView.setVisibility(View.GONE);
                errorView.setOnRetryClickListener(new RetryClickListener(this));
            } else if(state == TeacherCustomErrorInfoView.Status.LOADING) {
                recyclerView.setVisibility(View.GONE);
                errorView.setOnClickListener(null);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                errorView.setOnClickListener(null);
            }
        }

    }

    @Override
    public void onEventReceived(EventCenter.Event event) {
        if(event.code == 1068) {
            // The null check skips events that arrive when no presenter is set.
            if(presenter != null) {
                ((HomeworkSelectContract.Presenter)presenter).reload();
            }
        }
    }


    public void reloadData() {
        if(presenter != null) {
            ((HomeworkSelectContract.Presenter)presenter).reload();
        }
    }

    /**
     * Detaches the presenter before unregistering from event 1068, then lets the base class finish
     * destruction.
     */
    @Override
    public void onDestroy() {
        ((HomeworkSelectContract.Presenter)presenter).detach();
        EventCenter.unregister(1068, this);
        super.onDestroy();
    }
}
