/*
 * Shows a paged history list in a pull-to-refresh layout, driven by PictureBookHistoryPresenter.
 * initView binds the header, list and cart, then passes the intent extras to the presenter.
 * Refresh and load-more requests from the list arrive in onRequest and become loadPage calls. The
 * presenter reports back through the load-state, dialog, load-more status and setAdapter methods.
 * Most of these skip their work once the activity is finishing.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.contract.PictureBookLoadMoreContract;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.reading.PictureBookHistoryPresenter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.PrimaryTeacherNormalCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;

public class PictureBookHistoryActivity extends MVPActivity implements PictureBookLoadMoreContract.View, LoadStateListener {
    private TeacherCommonHeaderView headerView;
    private TeacherPullToRefrushFrameLayout pullRefreshLayout;
    private PrimaryTeacherNormalCartView cartView;
    /**
     * Created on the first showLoadingDialog call and reused by later calls.
     */
    private Dialog loadingDialog;

    /**
     * Stays false until the first adapter is attached. After that, setAdapter only notifies the
     * adapter it is given, so the presenter must keep passing the same instance for the list to
     * change.
     */
    private boolean adapterSet = false;

    @NonNull
    @Override
    protected Presenter createPresenter() {
        return createHistoryPresenter();
    }

    @NonNull
    @Override
    protected MvpView createMvpView() {
        return getHistoryView();
    }

    @NonNull
    protected PictureBookHistoryPresenter createHistoryPresenter() {
        return new PictureBookHistoryPresenter(this);
    }

    @NonNull
    protected PictureBookLoadMoreContract.View getHistoryView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_book_history_layout;
    }


    @Override
    protected void initView() {
        super.initView();
        headerView = (TeacherCommonHeaderView) findView(R.id.teacher_picture_book_history_title);
        headerView.setTitle("布置历史");
        headerView.setClickListener(new PictureBookHistoryHeaderListener(this));
        pullRefreshLayout = findViewById(R.id.teacher_picture_book_history_list);
        // Registering this activity as the LoadStateListener routes the list's refresh and
        // load-more requests to onRequest.
        pullRefreshLayout.setRefreshListener(this);
        pullRefreshLayout.addLoadMoreFooter();
        cartView = findViewById(R.id.teacher_cart_view);
        cartView.setAddMoreVisible(true);
        // 初始化参数
        ((PictureBookLoadMoreContract.Presenter) presenter).handleArguments(getIntent().getExtras());
    }

    @Override
    public void onRequest(int start, int pageSize) {
        // Only the start offset reaches loadPage. A request that arrives with no presenter is
        // dropped.
        if (presenter != null) {
            ((PictureBookLoadMoreContract.Presenter) presenter).loadPage(start);
        }
    }

    @Override
    public void showMessage(String message) {
        CustomToast.showToast(message).show();
    }

    @Override
    public void showLoadingState(String message) {
        if (!isFinishing()) {
            // State changes are skipped while finishing, so a late network reply doesn't update a
            // closing screen.
            pullRefreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        }
    }

    @Override
    public void showSuccessState(String message) {
        if (!isFinishing()) {
            pullRefreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
            // completeRefresh ends any pull-to-refresh in progress once the load succeeds; the
            // error path below ends it the same way.
            pullRefreshLayout.completeRefresh();
        }
    }

    @Override
    public void showLoadError(String title, int buttonRes) {
        if (!isFinishing()) {
            pullRefreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
            pullRefreshLayout.setErrorMessage(title);
            pullRefreshLayout.completeRefresh();
        }
    }

    @Override
    public void setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus status) {
        pullRefreshLayout.setLoadMoreStatus(status);
    }

    @Override
    public void showLoadingDialog(String descText) {
        if (!isFinishing()) {
            if (loadingDialog == null) {
                // descText is used only when the dialog is first built; later calls show the same
                // dialog with its original text.
                loadingDialog = TeacherDialogs.createLoadingDialog(this, descText);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void dismissLoadingDialog(String errorText) {
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        if (!isFinishing() && adapter != null) {
            // The first call attaches the adapter. For example, after a second page loads, the
            // call notifies it so the list redraws with the added rows.
            if (!adapterSet) {
                pullRefreshLayout.setAdapter(adapter);
                adapterSet = true;
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showEmptyHistory() {
        if (!isFinishing()) {
            // An empty history reuses the error state with its own image and message instead of a
            // separate empty view.
            pullRefreshLayout.setErrorImage(R.drawable.teacher_exception_image_0);
            pullRefreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
            pullRefreshLayout.showErrorState(false, "");
            pullRefreshLayout.setErrorMessage("当前未布置过绘本");
        }

    }

}
