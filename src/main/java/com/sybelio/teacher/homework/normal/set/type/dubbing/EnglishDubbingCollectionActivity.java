/*
 * Shows the paged list of collected dubbing items. The base MVPActivity builds the presenter and
 * view through createPresenter and createMvpView, then calls initView. initView binds the header,
 * list and cart, then hands the intent extras to the presenter's initialize. The pull-to-refresh
 * list calls onRequest with an offset, and the presenter loads that page. The presenter then
 * reports back through the load-state, adapter, load-more and dialog callbacks below, and through
 * showEmptyCollection when nothing is collected.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import android.app.Dialog;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.normal.set.type.dubbing.contract.DubbingSearchResultContract;
import com.sybelio.teacher.homework.normal.set.type.dubbing.presenter.DubbingCollectPresenter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.PrimaryTeacherNormalCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;
import com.sybelio.utils.StringUtils;

public class EnglishDubbingCollectionActivity extends MVPActivity implements DubbingSearchResultContract.DubbingSearchResultView, LoadStateListener {
    private TeacherCommonHeaderView headerView;
    private TeacherPullToRefrushFrameLayout listFrame;
    private PrimaryTeacherNormalCartView cartView;
    private Dialog dialog;
    /**
     * Becomes true once an adapter has been attached to the list. After that, setAdapter only
     * notifies the adapter it is given and does not attach it.
     */
    private boolean adapterSet = false;

    @Override
    @NonNull
    protected Presenter createPresenter() {
        return createCollectionPresenter();
    }

    @Override
    @NonNull
    protected MvpView createMvpView() {
        return createView();
    }

    /**
     * Because this is protected, a subclass can return a different collection presenter without
     * overriding createPresenter.
     */
    @NonNull
    protected DubbingCollectPresenter createCollectionPresenter() {
        return new DubbingCollectPresenter(this);
    }

    @NonNull
    protected DubbingSearchResultContract.DubbingSearchResultView createView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_english_dubbing_collection_layout;
    }



    @Override
    protected void initView() {
        super.initView();
        headerView = (TeacherCommonHeaderView) findView(R.id.teacher_english_dubbing_collection_title);
        headerView.setTitle("我的收藏");
        headerView.setClickListener(new CollectionHeaderListener(this));
        headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);
        headerView.setBackgroundColor(0xFF2384FF);
        headerView.setCenterTextColor(Color.WHITE);
        listFrame = (TeacherPullToRefrushFrameLayout) findViewById(R.id.teacher_english_dubbing_collection_list);
        listFrame.setRefreshListener(this);
        // The load-more footer must be added here so that setLoadMoreStatus from the presenter has
        // a footer to update.
        listFrame.addLoadMoreFooter();
        listFrame.setDividerHeight(StringUtils.dpToPx(10.0F));
        cartView = (PrimaryTeacherNormalCartView) findViewById(R.id.teacher_cart_view);
        // The cart's add-more button is shown here, but unlike the other screens it is never
        // enabled or disabled from the extras.
        cartView.setAddMoreVisible(true);

        ((DubbingSearchResultContract.DubbingSearchResultPresenter) presenter).initialize(getIntent().getExtras());
    }

    @Override
    public void onRequest(int offset, int limit) {
        // Only the offset is forwarded to loadPage. The limit passed by the list is not used.
        if(presenter != null){
            ((DubbingSearchResultContract.DubbingSearchResultPresenter) presenter).loadPage(offset);
        }
    }

    @Override
    public void showMessage(String message) {
        CustomToast.showToast(message).show();
    }

    @Override
    public void showLoadingState(String title) {
        // The isFinishing guards here and below stop callbacks that arrive while the activity is
        // closing from touching its views.
        if(!isFinishing()){
            // This callback puts the list into its loading state. showSuccessState and showLoadError
            // end that state and stop the refresh.
            listFrame.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        }
    }

    @Override
    public void showSuccessState(String text) {
        if(!isFinishing()){
            listFrame.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
            // completeRefresh ends the pull-to-refresh gesture, so the list is not left spinning
            // after a page arrives.
            listFrame.completeRefresh();
        }
    }

    @Override
    public void showLoadError(String message, int arg2) {
        if(!isFinishing()){
            listFrame.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
            listFrame.setErrorMessage(message);
            listFrame.completeRefresh();
        }
    }

    @Override
    public void setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus status) {
        listFrame.setLoadMoreStatus(status);
    }

    @Override
    public void showLoadingDialog(String text) {
        if(!isFinishing()){
            // showLoadingDialog shows the loading dialog, which is created once with the first text.
            // Later texts do not change it.
            if (dialog == null) {
                dialog = TeacherDialogs.createLoadingDialog(this, text);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void dismissLoadingDialog(String text) {
        if(!isFinishing()){
            // dismissLoadingDialog dismisses that dialog. It does nothing if the dialog was never
            // created.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void setAdapter(BaseAdapter mAdapter) {
        // A null adapter is ignored.
        if(!isFinishing() && mAdapter != null){
            if(!adapterSet){
                listFrame.setAdapter(mAdapter);
                adapterSet = true;
            }else{
                // For example, the first page's callback attaches the adapter. When the second
                // page arrives with the same adapter, it is only told that its data changed.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showEmptyCollection() {
        if(!isFinishing()){
            // An empty collection reuses the ERROR state, with its own image and message instead
            // of a load-failure text.
            listFrame.setErrorImage(R.drawable.teacher_exception_image_0);
            listFrame.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
            listFrame.showErrorState(false, "");
            listFrame.setErrorMessage("暂无配音收藏");
        }
    }
}
