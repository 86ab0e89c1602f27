/*
 * Shows a book-and-unit selection page as a RecyclerView whose rows come from a shared Items list:
 * a book name row first, then one row per objective. The presenter comes from the protected hook
 * createUnitSelectPresenter, and the MVP view comes from getPresenterView, so a subclass can
 * replace either. loadData runs once in onViewCreated, and refresh runs on each later resume. The
 * presenter drives the screen through showBookName, showObjectives, showTitle, showError and the
 * selection dialog methods. Event 1068, header code 0 and closePage() all go to the presenter's
 * closePage.
 */
package com.sybelio.teacher.homework.normal.set;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.app.EventCenter;
import com.sybelio.dialog.DialogPriority;
import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.teacher.bean.TeacherHomeworkBookName;
import com.sybelio.teacher.bean.TeacherHomeworkObjectListSecondItemBean;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.common.MvpPresenter;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.homework.normal.set.SetFilterHost.ErrorInfoCallback;
import com.sybelio.teacher.homework.normal.set.primary.contract.UnitSelectContract;
import com.sybelio.teacher.homework.normal.set.primary.presenter.PrimaryHomeworkPresenter;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.multitype.BookNameAdapter;
import com.sybelio.teacher.view.multitype.ObjectItemAdapter;
import com.sybelio.teacher.view.multitype.QuickObjectAdapter;
import com.sybelio.teacher.view.checkbox.CheckItem;
import com.sybelio.teacher.view.checkbox.CheckboxDialog;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PrimaryTeacherSelectArrayFragmentNew extends MVPFragment implements View.OnClickListener, EventCenter.EventListener, ErrorInfoCallback, UnitSelectContract.View2, TeacherCommonHeaderView.HeaderClickListener {
    private static final int SPAN_COUNT = 3;
    private TeacherCommonHeaderView headerView;
    private TeacherCustomErrorInfoView errorView;

    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * Set by showSelectionPage and closed by dismissSelectionPage.
     */
    private CheckboxDialog dialog;
    /**
     * The row list shared with the adapter. The show methods change it and then notify the
     * adapter.
     */
    private Items items = new Items();

    /**
     * Stays false until the first onResume.
     */
    private boolean hasResumed = false;

    private String title = "";

    @Override
    @NonNull
    protected MvpPresenter createPresenter() {
        // Every cast of presenter in this class assumes that createUnitSelectPresenter returns a
        // UnitSelectContract.Presenter. An override must keep that true.
        return createUnitSelectPresenter();
    }

    @Override
    @NonNull
    protected MvpView createMvpView() {
        // Supplies the MVP view from the overridable getPresenterView hook, which returns this
        // fragment by default.
        return getPresenterView();
    }

    @NonNull
    protected UnitSelectContract.Presenter createUnitSelectPresenter() {
        // The default presenter gets the fragment itself as its view, along with the fragment
        // arguments.
        return new PrimaryHomeworkPresenter(context, this, getArguments());
    }

    @NonNull
    protected UnitSelectContract.View2 getPresenterView() {
        return this;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.primary_teacher_select_array_homework_new, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here and unregistered in onDestroy. Event 1068 closes the page through the
        // presenter.
        EventCenter.register(1068, this);

        headerView = (TeacherCommonHeaderView) view.findViewById(R.id.teacher_select_array_homework);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);

        // A title from an earlier showTitle is kept in the field and reapplied here. "布置作业" is
        // used when none was set.
        headerView.setTitle(StringUtils.isEmpty(title) ? "布置作业" : title);
        headerView.setSegmentLineVisible(false);
        headerView.setBackgroundColor(0xFF2384FF);
        headerView.setCenterTextColor(Color.WHITE);
        headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);
        headerView.setClickListener(this);

        errorView = (TeacherCustomErrorInfoView) view.findViewById(R.id.teacher_select_array_common_error);

        // Each registered class chooses its binder: book name rows, plain objectives, and quick
        // objectives wrapped as second-level items. BookNameAdapter is given this fragment.
        adapter = new MultiTypeAdapter(items);
        adapter.register(TeacherHomeworkBookName.class, new BookNameAdapter(this));
        adapter.register(TeacherHomeworObjectListBean.class, new ObjectItemAdapter());
        adapter.register(TeacherHomeworkObjectListSecondItemBean.class, new QuickObjectAdapter());

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter and layout manager are set before loadData, so results from the presenter
        // have somewhere to appear.
        recyclerView.setAdapter(adapter);
        ((UnitSelectContract.Presenter) presenter).loadData();
    }

    @Override
    public void showBookName(TeacherHomeworkBookName bookName) {
        recyclerView.setVisibility(View.VISIBLE);
        // Clears all rows, so the book name becomes the only row, and objectives added later
        // follow it.
        items.clear();
        items.add(bookName);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showObjectives(List<TeacherHomeworObjectListBean> objectives) {
        // An empty list leaves items as they are and switches the error view to an empty-content
        // message with its title hidden.
        if (objectives.size() <= 0) {
            errorView.setIconBackgroundResource(R.drawable.teacher_exception_image_0);
            errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
            errorView.getInfoView().setText("暂无内容，请更换教材或单元");
            errorView.getTitleView().setVisibility(View.GONE);
        } else {
            errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
            for (TeacherHomeworObjectListBean objective : objectives) {
                // Objectives flagged quickly are wrapped in
                // TeacherHomeworkObjectListSecondItemBean, so QuickObjectAdapter draws them; the
                // others are added as they are and use ObjectItemAdapter. Rows are appended
                // without clearing, so after showBookName the list reads: book name, then each
                // objective in order.
                if (!objective.quickly) {
                    items.add(objective);
                    continue;
                }
                TeacherHomeworkObjectListSecondItemBean bean = new TeacherHomeworkObjectListSecondItemBean(objective);
                items.add(bean);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume, which loadData in onViewCreated already covers. Later resumes
        // reload the book info.
        if (hasResumed) {
            ((UnitSelectContract.Presenter) presenter).refresh();
        }
        hasResumed = true;
    }

    @Override
    public void refreshList() {
        // Only notifies the adapter; the rows themselves are changed elsewhere, in items.
        if (isAdded()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showTitle(String message) {
        // Empty messages are ignored and the current title stays. headerView is null before
        // onViewCreated, and in that case the title is only stored.
        if (isAdded() && !StringUtils.isEmpty(message)) {
            if (headerView != null) {
                headerView.setTitle(message);
            }
            title = message;
        }
    }

    @Override
    public void onHeaderClick(int code) {
        switch (code) {
            // Header code 0 closes the page through the presenter; other codes do nothing.
            case 0:
                ((UnitSelectContract.Presenter) presenter).closePage();
                break;
        }
    }

    /**
     * Public delegate to the presenter's openBookAndUnit, the same call that onClick makes.
     */
    public void openBookAndUnit() {
        ((UnitSelectContract.Presenter) presenter).openBookAndUnit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacher_update_book_unit: // 修改单元
                ((UnitSelectContract.Presenter) presenter).openBookAndUnit();
                break;
        }
    }

    @Override
    public void showError(TeacherCustomErrorInfoView.ErrorInfoState errorInfoState, String message) {
        if (isAdded()) {
            errorView.setStateWithMessage(errorInfoState, message);
            // In ERROR, a click on the error view's title reloads through ReloadClickListener.
            // LOADING and the other states clear the view's own click listener. The list is hidden
            // for ERROR and LOADING and shown otherwise.
            if (errorInfoState == TeacherCustomErrorInfoView.ErrorInfoState.ERROR) {
                recyclerView.setVisibility(View.GONE);
                errorView.setTitleClickListener(new ReloadClickListener(this));
            } else if (errorInfoState == TeacherCustomErrorInfoView.ErrorInfoState.LOADING) {
                recyclerView.setVisibility(View.GONE);
                errorView.setOnClickListener(null);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                errorView.setOnClickListener(null);
            }
        }
    }

    @Override
    public void showSelectionPage(AlertDialogFactory.OnButtonClickListener positiveCallback, AlertDialogFactory.OnButtonClickListener negativeCallback, DialogPriority priority, ArrayList<CheckItem> checkItems, String title, CheckboxDialog.SelectionListener selectionListener) {
        // Kept in a field so dismissSelectionPage can dismiss it. The dialog is single choice and shows no
        // descriptions.
        dialog = TeacherDialogs.createItemSelectDialogWithTitles(
                getActivity(), "确定", "取消", positiveCallback, negativeCallback, priority, checkItems, title, selectionListener);
        dialog.setSingleChoice(true);
        dialog.setShowDesc(false);
        dialog.show();
    }

    @Override
    public void dismissSelectionPage() {
        // Does nothing once the fragment is detached, or when no selection dialog is showing.
        if (!isDetached()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // The null check covers an event that arrives before the presenter is created.
        if (event.code == 1068 && presenter != null) {
            ((UnitSelectContract.Presenter) presenter).closePage();
        }
    }

    public void closePage() {
        // Public way to reach the presenter's closePage; it is ignored while no presenter exists.
        if (presenter != null) {
            ((UnitSelectContract.Presenter) presenter).closePage();
        }
    }

    @Override
    public void onDestroy() {
        ((UnitSelectContract.Presenter) presenter).unregisterEvents();
        // Undoes the registration made in onViewCreated.
        EventCenter.unregister(1068, this);
        super.onDestroy();
    }
}
