/*
 * Screen that lists the students who have not finished a homework and lets the teacher send them a
 * reminder. initView finds the views, puts the error view into its loading state, and asks the
 * presenter to read the intent extras and load the list. Results come back through the View2
 * methods, which either fill the grid or turn the error view into a message or a retry prompt.
 * RetryClickListener and UrgeClickListener route taps back to the presenter, reaching this
 * activity's presenter and errorView fields directly.
 */
package com.sybelio.teacher.homework.normal.check.primary.unfinished;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.homework.normal.check.primary.correct.b.StudentItem;
import com.sybelio.teacher.homework.normal.check.primary.unfinished.contract.UnFinishContract;
import com.sybelio.teacher.homework.normal.check.primary.unfinished.item.UnfinishedCheckAdapter;
import com.sybelio.teacher.homework.normal.check.primary.unfinished.presenter.UnFinishPresenterImpl;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;

import java.util.List;

public class PrimaryTeacherUnFinishActivity extends MVPActivity implements UnFinishContract.View2, TeacherCommonHeaderView.HeaderClickListener {

    /**
     * Left package-visible; RetryClickListener reads it directly to put the view back into the
     * loading state on retry.
     */
    TeacherCustomErrorInfoView errorView;
    private TextView urgeButton;
    private Dialog loadingDialog;

    /**
     * The extra keys and types must match the ones UnFinishPresenterImpl.initParams reads; if
     * urgeable is missing there it defaults to true, and a missing checked defaults to false.
     */
    public static void start(Context context, String homeworkId, boolean urgeable, boolean checked) {
        Intent intent = new Intent(context, PrimaryTeacherUnFinishActivity.class);
        intent.putExtra("homework_id", homeworkId);
        intent.putExtra("urgeable", urgeable);
        intent.putExtra("checked", checked);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    protected UnFinishContract.Presenter createPresenter() {
        return new UnFinishPresenterImpl(this);
    }

    @NonNull
    @Override
    protected UnFinishContract.View2 createMvpView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_primary_teacher_urge_correct;
    }

    @Override
    protected void initView() {
        super.initView();
        TeacherCommonHeaderView headerView = (TeacherCommonHeaderView) findView(R.id.layout_title);
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setClickListener(this);
        headerView.setTitle(getResources().getString(R.string.homework_un_finished));

        errorView = (TeacherCustomErrorInfoView) findView(R.id.custom_error_view);
        TextView title = (TextView) findView(R.id.tv_grid_title);
        title.setText(R.string.homework_un_finished_title);

        // Must be looked up before initParams below, because initParams calls
        // setUrgeButtonEnabled, which uses this field.
        urgeButton = (TextView) findView(R.id.tv_ok_urge_correct);

        // The loading state stays until showUnFinishList or showError replaces it.
        errorView.setVisibility(View.VISIBLE);
        errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);

        ((UnFinishContract.Presenter) presenter).initParams(getIntent());
        ((UnFinishContract.Presenter) presenter).loadData();
    }

    @Override
    public void showUnFinishList(List<StudentItem> mList) {
        // A null or empty list is shown as a message in the error view rather than as an empty
        // grid. The click listener and retry title are cleared so that a retry prompt left by an
        // earlier showError no longer reacts to taps.
        if (mList == null || mList.size() == 0) {
            errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "棒！全都完成了哦~");
            errorView.setClickableWithTitle(false, "");
            errorView.setIconVisible(false);
            errorView.getTitleView().setText("");
            errorView.setOnClickListener(null);
        } else {
            errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
            // A new adapter is built for each list delivered, so a reload replaces the whole grid
            // contents.
            UnfinishedCheckAdapter adapter = new UnfinishedCheckAdapter(this);
            adapter.setItems(mList);
            GridView urgeCorrectGridView = (GridView) findView(R.id.gv_list);
            urgeCorrectGridView.setAdapter(adapter);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Turns the error view into a "tap to retry" prompt carrying the server message; tapping
        // it starts loadData again through RetryClickListener.
        errorView.setClickableWithTitle(true, "");
        errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, errorMsg);
        errorView.setIconVisible(true);
        errorView.getTitleView().setText("点击重试");
        errorView.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void showMessage(String toast) {
        showToast(toast);
    }

    @Override
    public void showLoading(boolean show) {
        // The dialog is created on first use and reused after that. Hiding dismisses it only when
        // it is showing, so calling showLoading(false) before any show does nothing.
        if (loadingDialog == null) {
            loadingDialog = TeacherDialogs.createLoadingDialog(this, "正在提醒练习");
        }
        if (show) {
            loadingDialog.show();
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void setUrgeButtonEnabled(boolean enabled) {
        // A fresh UrgeClickListener is attached on every call. When disabled, the button shows the
        // already-urged text instead of the urge text.
        urgeButton.setOnClickListener(new UrgeClickListener(this));
        urgeButton.setEnabled(enabled);
        urgeButton.setText(enabled ?
                R.string.homework_ok_urge_homework
                : R.string.homework_ok_urged);
    }
    @Override
    public void onHeaderClick(int buttonPosition) {
        // Only position 0 is handled, and it closes the screen; other positions are ignored.
        if (buttonPosition == 0) {
            finish();
        }
    }
}
