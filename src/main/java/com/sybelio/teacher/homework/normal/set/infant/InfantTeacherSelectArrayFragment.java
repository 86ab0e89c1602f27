/*
 * Fragment for setting up infant homework, with a header, a book row, a content row and a list of
 * homework items, all driven by an InfantHomeworkSetPresenter built in onViewCreated. The
 * presenter reports back through the view interfaces implemented here, and several of them reuse
 * widgets: showMessage sets the header title, showToast sets the book name, and showProgress fills
 * the content row. The presenter is closed on a header back tap, on event 1068 and on refresh().
 * Events are registered in onCreate and released in onDestroy.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.TeacherHomeworkObjectAdapter;
import com.sybelio.teacher.bean.TeacherHomeworkUnitProgressBean;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.homework.normal.set.infant.presenter.InfantHomeworkSetPresenter;
import com.sybelio.teacher.homework.normal.set.presenter.HomeworkSetPresenter;
import com.sybelio.teacher.homework.normal.set.SetFilterHost.ErrorInfoCallback;
import com.sybelio.teacher.homework.normal.set.SetFilterHost.HomeworkUnitView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;

import java.util.ArrayList;
import java.util.List;

public class InfantTeacherSelectArrayFragment extends Fragment implements View.OnClickListener,
        EventCenter.EventListener, ErrorInfoCallback, HomeworkUnitView,
        TeacherCommonHeaderView.HeaderClickListener {
    private TeacherCommonHeaderView headerView;
    private ListView listView;
    private View bookView;
    private View contentView;
    private TextView bookNameView;
    private TextView contentNameView;
    private TextView contentCountView;
    private TeacherCustomErrorInfoView errorView;
    private TeacherHomeworkObjectAdapter adapter;
    /**
     * Confirm dialog built by showDialog; at most one is shown at a time, because a showing dialog
     * is dismissed before a new one is made.
     */
    Dialog dialog;

    /**
     * Created in onViewCreated, so it is null before the view exists; onEvent and refresh check
     * for that.
     */
    HomeworkSetPresenter presenter;
    private String subject = "";
    private boolean hasResumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // subject is read once from the teacher info item's ktwelve value and upper-cased.
        subject = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase();
        EventCenter.register(1068, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the fragment manager adds
        // the returned view.
        return inflater.inflate(R.layout.infant_teacher_select_array_homework, null, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows requestData() in onViewCreated, so only later resumes, such as
        // returning from another screen, reload.
        if (hasResumed) {
            presenter.resetRequest();
        }
        hasResumed = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = (TeacherCommonHeaderView) view.findViewById(R.id.infant_teacher_select_array_homework);
        headerView.setTitle("布置作业");
        headerView.setClickListener(this);
        listView = (ListView) view.findViewById(R.id.infant_teacher_homework_do_list);
        bookView = view.findViewById(R.id.infant_teacher_select_array_homework_book);
        contentView = view.findViewById(R.id.infant_teacher_select_array_content);
        errorView = (TeacherCustomErrorInfoView) view.findViewById(R.id.infant_teacher_select_array_common_error);
        bookNameView = (TextView) view.findViewById(R.id.infant_teacher_select_array_homework_book_name);
        contentNameView = (TextView) view.findViewById(R.id.infant_teacher_select_array_content_name);
        contentCountView = (TextView) view.findViewById(R.id.infant_teacher_select_array_content_cnt);
        bookView.setOnClickListener(this);
        contentView.setOnClickListener(this);

        // The adapter is attached before the presenter starts requestData, so results have a list
        // to fill.
        adapter = new TeacherHomeworkObjectAdapter(getActivity());
        listView.setAdapter(adapter);
        // The presenter gets this fragment twice, as the error callback and as the unit view,
        // together with the fragment's arguments.
        presenter = new InfantHomeworkSetPresenter(getActivity(), this, this, getArguments());
        headerView.setVisibility(View.VISIBLE);
        presenter.requestData();
    }

    @Override
    public void onHeaderClick(int type) {
        switch (type) {
        // Header position 0 closes the presenter; other positions do nothing.
        case 0:
            presenter.close();
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // The book row opens book choice alone, while the content row opens book and unit choice.
        switch (v.getId()) {
        case R.id.infant_teacher_select_array_homework_book:// 选择教材
            presenter.openSetBook();
            break;
        case R.id.infant_teacher_select_array_content:// 选择
            presenter.openSetBookAndUnit();
            break;
        default:
            break;
        }
    }

    @Override
    public void showLoading() {
        // Every presenter callback checks isAdded, because an answer can arrive after the fragment
        // has left its activity, when its views and getActivity can no longer be used.
        if (isAdded()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessage(String message) {
        if (isAdded()) {
            headerView.setTitle(message);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void showDialog(String message, String leftButton, final Runnable runnable) {
        if (!isAdded()) {
            return;
        }
        // A dialog that is already showing is closed first, so a new request replaces it instead
        // of stacking on top.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Both buttons close the dialog through the field, which holds this dialog when it is
        // clicked; the left button then runs runnable if there is one, and the right one only
        // cancels.
        dialog = TeacherDialogs.createConfirmDialog(getActivity(), "", message, new AlertDialogFactory.OnButtonClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }, new AlertDialogFactory.OnButtonClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        } , false, leftButton, "取消");
        dialog.show();
    }

    @Override
    public void showToast(String toast) {
        if (isAdded()) {
            bookNameView.setText(toast);
        }
    }

    @Override
    public void showProgress(String name, int minute) {
        if (isAdded()) {
            // minute is shown as a selected count: 3 gives the count label with 3 and makes it
            // visible, while 0 or less hides the label and keeps only the name.
            if (minute > 0) {
                contentNameView.setText(name);
                contentCountView.setText("已选" + minute + "个课时");
                contentCountView.setVisibility(View.VISIBLE);
            } else {
                contentNameView.setText(name);
                contentCountView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showUnitProgress(String subject, List<TeacherHomeworkUnitProgressBean> items) {
    }

    @Override
    public void showData(Object data) {
        if (isAdded()) {
            boolean showData = false;
            if (data != null) {
                // data must be null or an ArrayList; any other type fails this cast.
                ArrayList objects = (ArrayList) data;
                if (objects.size() > 0) {
                    errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
                    listView.setVisibility(View.VISIBLE);
                    adapter.setItems(objects);
                    showData = true;
                    adapter.notifyDataSetChanged();
                }
            }
            // Null or empty data hides the list and shows the error view with a fixed no-content
            // text and no title.
            if (!showData) {
                listView.setVisibility(View.GONE);
                errorView.setIconBackgroundResource(R.drawable.teacher_exception_image_0);
                errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
                errorView.getInfoView().setText("暂无内容，请更换教材或单元");
                errorView.getTitleView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showError(TeacherCustomErrorInfoView.ErrorInfoState state, String message) {
        if (isAdded()) {
            errorView.setStateWithMessage(state, message);
            // ERROR makes the error view tap-to-retry through requestData(). LOADING hides the list and
            // removes the retry. Every other state shows the list.
            if (state == TeacherCustomErrorInfoView.ErrorInfoState.ERROR) {
                listView.setVisibility(View.GONE);
                errorView.setOnClickListener(new InfantSelectArrayClickListener(this));
            } else if (state == TeacherCustomErrorInfoView.ErrorInfoState.LOADING) {
                listView.setVisibility(View.GONE);
                errorView.setOnClickListener(null);
            } else {
                listView.setVisibility(View.VISIBLE);
                errorView.setOnClickListener(null);
            }
        }
    }

    /**
     * The presenter's own events are unregistered along with this fragment's 1068 registration.
     */
    @Override
    public void onDestroy() {
        presenter.unregisterEvents();
        EventCenter.unregister(1068, this);
        super.onDestroy();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
        case 1068:
            if (presenter != null) {
                presenter.close();
            }
            break;
        }
    }

    /**
     * refresh() only closes the presenter, the same as event 1068.
     */
    public void refresh() {
        if (presenter != null) {
            presenter.close();
        }
    }

}
