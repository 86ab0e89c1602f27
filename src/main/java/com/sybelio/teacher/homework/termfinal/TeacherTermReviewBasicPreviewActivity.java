/*
 * Renders a preview of a term-review homework and lets the teacher assign it. createPresenter
 * builds a TermReviewBasicPreviewPresenter around this activity, and createMvpView returns the
 * activity itself. initView then inflates the layout, wires the header and the assign button, and
 * passes the intent extras to the presenter through initArguments. The View2 methods below are not
 * called from this class; they are the callbacks through which the presenter fills in the title,
 * practice list, content cards, loading and error states and the assign button's enabled state.
 */
package com.sybelio.teacher.homework.termfinal;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewHomeworkContent;
import com.sybelio.teacher.homework.termfinal.contract.TermReviewHomeworkContract;
import com.sybelio.teacher.homework.termfinal.presenter.TermReviewBasicPreviewPresenter;
import com.sybelio.teacher.homework.termfinal.review.PreviewContentAdapter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.teacher.view.TeacherTermReviewBasicInfoView;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * 教师端-期末复习-基础必过预览执行页面
 */
public class TeacherTermReviewBasicPreviewActivity extends MVPActivity implements View.OnClickListener, TermReviewHomeworkContract.View2, TeacherCommonHeaderView.HeaderClickListener {

    private TeacherCommonHeaderView headerView;

    TeacherCustomErrorInfoView errorInfoView;

    private LinearLayout contentLayout;

    private TeacherScrollDisableListView practiceListView;

    private TextView setBasicButton;

    /**
     * Created lazily by the first showLoadingDialog call and reused afterwards, so it stays null
     * until a loading dialog has been requested.
     */
    private Dialog loadingDialog;

    /**
     * Assigned only in initPresenter; initView and onClick dereference it, so createPresenter must
     * have run before either is reached.
     */
    TermReviewBasicPreviewPresenter basicPreviewPresenter;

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
    protected TermReviewBasicPreviewPresenter initPresenter() {
        basicPreviewPresenter = new TermReviewBasicPreviewPresenter(this);
        return basicPreviewPresenter;
    }

    @NonNull
    protected TermReviewHomeworkContract.View2 getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.teacher_term_review_basic_preview_activity);
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_termreview_basic_preview_title);
        headerView.setClickListener(this);
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setTitle("预览：基础必过");

        errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_common_error_view);
        contentLayout = (LinearLayout) findViewById(R.id.term_review_content_preview_layout);

        practiceListView = (TeacherScrollDisableListView) findViewById(R.id.term_review_basic_practice_info);
        setBasicButton = (TextView) findViewById(R.id.term_review_set_basic_btn);
        setBasicButton.setOnClickListener(this);

        // Handing over the extras comes last, so every view field is already bound when the
        // presenter starts using this view.
        basicPreviewPresenter.initArguments(getIntent().getExtras());
    }

    @Override
    public void showError(int code, String msg) {
        if (errorInfoView != null) {
            // Each error replaces the message, icon and click listener on the error view, so a tap
            // on it goes to a BasicPreviewRetryListener holding this activity.
            errorInfoView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, msg);
            errorInfoView.setIconBackgroundResource(R.drawable.teacher_exception_image_0);
            errorInfoView.setOnClickListener(new BasicPreviewRetryListener(this));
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
        // Titles that StringUtils.isEmpty rejects are ignored, so the header keeps the title set
        // in initView.
        if (headerView != null && !StringUtils.isEmpty(title)) {
            headerView.setTitle(title);
        }
    }

    @Override
    public void setPreviewAdapter(PreviewContentAdapter adapter) {
        // If the list view is not bound, the adapter is dropped and nothing is shown.
        if (practiceListView != null) {
            practiceListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showConfirmDialog(String content, String okBtnTxt, AlertDialogFactory.OnButtonClickListener cancelRun) {
        TeacherDialogs.createSingleButtonDialog(this, "", content, cancelRun, okBtnTxt, false).show();
    }

    @Override
    public void showHomeworkContents(final ArrayList<TermReviewHomeworkContent> contents) {
        // Clearing first makes each call replace the cards rather than append to them, and a null
        // list leaves the layout empty.
        contentLayout.removeAllViews();
        if (contents != null) {
            // 拼接提示
            SpannableString subString;
            if (contents.size() > 1) {
                subString = new SpannableString(getString(R.string.teacher_term_review_content_info_multi));
                subString.setSpan(new TextAppearanceSpan(this, R.style.TeacherTermReviewContentTextStyle), 6,subString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                subString = new SpannableString(getString(R.string.teacher_term_review_content_info));
            }

            // 拼接列表
            int size = contents.size();
            // Each card gets an equal share of the screen width after subtracting 30dp and a 15dp
            // gap for each card after the first. For example, on a 1080px screen where dip2px(30)
            // is 90 and dip2px(15) is 45, two contents give (1080 - 90 - 45) / 2 = 472px each. An
            // empty list skips the division and yields 0.
            int itemWidth = size > 0 ? (ScreenUtils.getScreenWidth() - StringUtils.dip2px(30f)-StringUtils.dip2px(15*(size-1))) / size : 0;
            for (int i = 0; i < size; i++) {
                // Only the first two contents get a card; later entries are ignored.
                if (i >= 2) {
                    break;
                }

                TermReviewHomeworkContent content = contents.get(i);
                // Null entries are skipped but still use up their index, so the tag and selected
                // index keep matching the position in contents.
                if (content != null) {
                    TeacherTermReviewBasicInfoView basicInfoView = new TeacherTermReviewBasicInfoView(this);
                    basicInfoView.setInfoWidth(itemWidth);
                    // Every card after the first gets a 15dp block, the same gap already
                    // subtracted from the width.
                    if (i != 0) {
                        basicInfoView.setBlockWidth(StringUtils.dip2px(15f));
                    }
                    basicInfoView.setTitle(content.contentTypeName);
                    basicInfoView.setDesc(content.contentTypeDescription);
                    basicInfoView.setSelectorVisibility(View.INVISIBLE);
                    basicInfoView.setInfoBackground(R.drawable.common_homework_question_bg);
                    basicInfoView.setSelectedIndex(i);
                    basicInfoView.setTag(i);
                    contentLayout.addView(basicInfoView);
                }
            }
        }

    }

    @Override
    public void setAssignEnabled(boolean isEnabled) {
        if (setBasicButton != null) {
            setBasicButton.setEnabled(isEnabled);
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Before any dialog exists, or while it is hidden, this does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        // The message is used only when the dialog is first created; later calls reuse that dialog
        // with its original message.
        if (loadingDialog == null) {
            loadingDialog = TeacherDialogs.createLoadingDialog(this, message);
        }
        // Calling this while the dialog is already visible does nothing.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void showMessage(String message) {
        CustomToast.showToast(message).show();
    }

    @Override
    public void onHeaderClick(int headerButtonClick) {
        // Every header button id finishes the activity.
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Only the assign button is handled; clicks from any other view fall through the switch
        // with no effect.
        switch (v.getId()) {
            case R.id.term_review_set_basic_btn:
                basicPreviewPresenter.assignHomework();
                break;
        }
    }
}
