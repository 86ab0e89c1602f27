/*
 * Lists the practice items of a term-review selection, with a cart view whose add-more option is
 * visible. initView binds the views and hands the intent extras to a TermReviewPracticePresenter
 * created around this activity. The presenter supplies a TermReviewContentAdapter through
 * showDetailList and drives the header title and the loading and error states. Every resume after
 * the first asks the presenter to reload, so the list is refreshed whenever the teacher returns to
 * this screen.
 */
package com.sybelio.teacher.homework.termfinal;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.TermReviewContentAdapter;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.termfinal.contract.TermReviewDetailContract;
import com.sybelio.teacher.homework.termfinal.presenter.TermReviewPracticePresenter;
import com.sybelio.teacher.view.TeacherCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

/**
 * 期末复习 练习列表
 */
public class TeacherTermReviewPracticeListActivity extends MVPActivity implements TermReviewDetailContract.View2, TeacherCommonHeaderView.HeaderClickListener {

    private TeacherCommonHeaderView headerView;

    TeacherCustomErrorInfoView errorInfoView;

    private TeacherCartView cartView;

    private ListView listView;


    /**
     * Assigned in initPresenter; initView dereferences it, so createPresenter must run first.
     */
    TermReviewPracticePresenter practicePresenter;

    /**
     * Stays false until the first onResume finishes, which tells the first resume apart from later
     * returns to the screen.
     */
    private boolean resumed = false;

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
    protected TermReviewPracticePresenter initPresenter() {
        practicePresenter = new TermReviewPracticePresenter(this);
        return practicePresenter;
    }

    @NonNull
    protected TermReviewDetailContract.View2 getMvpView() {
        return this;
    }


    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.teacher_term_review_practice_list_activity);
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_termreview_practice_page_title);
        headerView.setClickListener(this);
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        cartView = (TeacherCartView) findViewById(R.id.teacher_cart_view);
        cartView.setAddMoreVisible(true);
        listView = (ListView) findViewById(R.id.teacher_termreview_practice_list);
        errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_primary_common_error_view);

        practicePresenter.initArguments(getIntent().getExtras());
    }


    @Override
    public void showDetailList(TermReviewContentAdapter adapter) {
        if (listView != null) {
            // If the list view is not bound, the adapter is dropped.
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(int code, String msg) {
        if (errorInfoView != null) {
            errorInfoView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, msg);
            errorInfoView.setIconBackgroundResource(R.drawable.teacher_exception_image_0);
            // Each error installs a retry listener that holds this activity.
            errorInfoView.setOnClickListener(new PracticeListRetryListener(this));
        }
    }

    @Override
    public void hideLoadingView() {
        if (errorInfoView != null) {
            errorInfoView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
        }
    }

    @Override
    public void showLoadingView() {
        if (errorInfoView != null) {
            errorInfoView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        }
    }

    @Override
    public void showTitle(String title) {
        // Empty titles are ignored, so the header keeps its current text.
        if (headerView != null && !StringUtils.isEmpty(title)) {
            headerView.setTitle(title);
        }
    }

    @Override
    public void onHeaderClick(int headerButtonClick) {
        // Every header button id finishes the activity.
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows initView, where the presenter already received its arguments,
        // so only later resumes reload.
        if (resumed && practicePresenter != null) {
            practicePresenter.reload();
        }
        resumed = true;
    }
}
