/*
 * Lists the review units of a selected book for the term-review flow, with a book picker and a
 * cart view. initView binds the views and passes the intent extras to a TermReviewAssignPresenter
 * created around this activity, which drives the screen through showUnitList, showTitle, showTip,
 * showConfirmDialog and the loading and error callbacks. Tapping the book row calls selectBook. A
 * RESULT_OK result for request 1001 carries the chosen book's name and id, updates the label and
 * asks the presenter to changeBook. Back presses go to the presenter's onBack, and event 1023
 * finishes the activity.
 */
package com.sybelio.teacher.homework.termfinal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.termfinal.contract.TermReviewUnitContract;
import com.sybelio.teacher.homework.termfinal.presenter.TermReviewAssignPresenter;
import com.sybelio.teacher.homework.termfinal.review.ModuleListAdapter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.utils.StringUtils;

/**
 * 教师端-期末复习-unit列表页面
 */
public class TeacherTermReviewFirstActivity extends MVPActivity implements View.OnClickListener, TermReviewUnitContract.View2, TeacherCommonHeaderView.HeaderClickListener {

    private TeacherCommonHeaderView headerView;

    private View bookView;

    private TextView bookNameView;

    private TeacherCartView cartView;

    private TeacherScrollDisableListView typeGridView;

    private TeacherCustomErrorInfoView errorInfoView;

    /**
     * Holds the latest confirmation dialog, so a new request can dismiss one that is still
     * showing.
     */
    Dialog confirmDialog;

    /**
     * Assigned in initPresenter; initView and onBackPressed use it, so createPresenter must run
     * first.
     */
    TermReviewAssignPresenter assignPresenter;

    @NonNull
    @Override
    protected Presenter createPresenter() {
        return initPresenter();
    }

    @NonNull
    @Override
    protected MvpView createMvpView() {
        return getMvpView();
    }

    @NonNull
    protected TermReviewUnitContract.Presenter initPresenter() {
        assignPresenter = new TermReviewAssignPresenter(this);
        return assignPresenter;
    }

    @NonNull
    protected TermReviewUnitContract.View2 getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.teacher_term_review_first_activity);
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_term_view_first_page_title);
        bookView = findViewById(R.id.teacher_term_view_book);
        bookNameView = (TextView) findViewById(R.id.teacher_term_view_book_name);
        typeGridView = (TeacherScrollDisableListView) findViewById(R.id.teacher_term_view_type_grid);
        cartView = (TeacherCartView) findViewById(R.id.teacher_cart_view);
        errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_primary_common_error_view);

        headerView.setClickListener(this);
        bookView.setOnClickListener(this);

        headerView.setTitle("期末复习");
        // Initial click handler for the error view; showError replaces it with a
        // FirstRefreshListener.
        errorInfoView.setOnClickListener(new FirstActivityClickListener(this));

        assignPresenter.initArguments(getIntent().getExtras());
    }

    @Override
    public void onHeaderClick(int headerButtonClick) {
        switch (headerButtonClick) {
            // Only button 0 is handled, and it goes through onBackPressed, so the header's back
            // button follows the same presenter path as the system back key.
            case 0:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (assignPresenter != null) {
            switch (v.getId()) {
                case R.id.teacher_term_view_book:
                    assignPresenter.selectBook();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 1001 is the only request code handled; the extras under "key_book_name" and
                // "key_book_id" carry the selected book.
                case 1001:
                    String bookName = data.getStringExtra("key_book_name");
                    String bookId = data.getStringExtra("key_book_id");
                    // The label is updated straight from the result, before the presenter is told
                    // about the new book.
                    showTitle(bookName);

                    if (assignPresenter != null) {
                        // The loading state is set before changeBook is called.
                        showLoadingView();
                        assignPresenter.changeBook(bookId, bookName);
                    }
                    break;
            }
        }
    }

    @Override
    public void showUnitList(ModuleListAdapter adapter) {
        // A null adapter leaves the screen unchanged.
        if (adapter != null) {
            if (adapter.getCount() > 0) {
                typeGridView.setVisibility(View.VISIBLE);
                errorInfoView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);

                typeGridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                typeGridView.setVisibility(View.GONE);
                // The cast requires the error view's parent to be a RelativeLayout. Placing the
                // error view below the book row keeps the book picker visible while "暂无内容" is
                // shown with its title hidden.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) errorInfoView.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.teacher_term_view_book);
                errorInfoView.setPadding(0, 0 , 0, StringUtils.dip2px(80.0F));
                errorInfoView.setIconBackgroundResource(R.drawable.teacher_exception_image_0);
                errorInfoView.setState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
                errorInfoView.getInfoView().setText("暂无内容");
                errorInfoView.getTitleView().setVisibility(View.GONE);

                typeGridView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showTitle(String title) {
        if (bookNameView != null) {
            bookNameView.setText(title);
        }
    }

    @Override
    public void showTip(String message) {
        CustomToast.showToast(message, 0).show();
    }

    @Override
    public void showConfirmDialog(String desc, String okBtnTxt, final Runnable onConfirm) {
        // Any dialog still showing is dismissed first, so at most one confirmation is open at a
        // time.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }

        // onConfirm is wrapped in a FirstDialogConfirmCallback together with this activity, and
        // the cancel button reads "取消".
        confirmDialog = TeacherDialogs.createConfirmDialog(this, "", desc, new FirstDialogConfirmCallback(this, onConfirm), new FirstDialogDismissCallback(this), false,  okBtnTxt, "取消");
        confirmDialog.show();
    }

    @Override
    public void showContentView() {
    }

    @Override
    public void showError(int code, String msg) {
        errorInfoView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, msg);
        errorInfoView.setIconBackgroundResource(R.drawable.teacher_exception_image_0);
        errorInfoView.setOnClickListener(new FirstRefreshListener(this));
    }

    @Override
    public void hideLoadingView() {
        errorInfoView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
    }

    @Override
    public void showLoadingView() {
        errorInfoView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen depends entirely on
        // presenter.onBack.
        assignPresenter.onBack();
    }

    @Override
    protected void onDestroy() {
        // Unregisters event 1023 and releases the cart view before the base class tears down.
        EventCenter.unregister(1023, this);
        cartView.release();
        super.onDestroy();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            // Event 1023 closes this screen; other codes are ignored.
            case 1023:
                finish();
                break;
        }
    }
}
