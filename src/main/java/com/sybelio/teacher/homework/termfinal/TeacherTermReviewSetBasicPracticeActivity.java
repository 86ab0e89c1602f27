/*
 * Screen for setting up a basic review plan. It is the passive view of BasicAssignPresenter, which
 * calls the TermReviewSummaryContract.View2 methods here to show class options, up to two content
 * choices, up to three day choices, a time description, loading and error states, dialogs and
 * toasts. initView finds the views and then hands the intent extras to the presenter. Taps on the
 * option rows, the set and preview buttons and the error screen are all forwarded to the
 * presenter; this class never changes selection flags itself, it only draws what it is given.
 */
package com.sybelio.teacher.homework.termfinal;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.TermReviewContentAdapter;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.termfinal.contract.TermReviewSummaryContract;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewHomeworkContent;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewHomeworkDay;
import com.sybelio.teacher.homework.termfinal.presenter.BasicAssignPresenter;
import com.sybelio.teacher.homework.termfinal.review.ClazzSelectAdapter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherScrollDisableGridView;
import com.sybelio.teacher.view.TeacherTermReviewBasicInfoView;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * 设置复习计划页
 */
public class TeacherTermReviewSetBasicPracticeActivity extends MVPActivity implements View.OnClickListener, TermReviewSummaryContract.View2,
        TeacherCommonHeaderView.HeaderClickListener {
    private TeacherCommonHeaderView headerView;
    /** 错误提示界面 */
    TeacherCustomErrorInfoView      errorView;
    /** 选择班级的GridView**/
    private TeacherScrollDisableGridView clazzGrid;
    /** 题目标题**/
    private TextView contentTitle;
    /** 题目列表布局**/
    private LinearLayout contentLayout;
    /** 时间文字说明**/
    private TextView timeText;
    /** 时间列表布局**/
    private LinearLayout timeLayout;
    /** 设置按钮**/
    private TextView setButton;
    /** 预览按钮**/
    private TextView previewButton;
    /** 加载中对话框**/
    private Dialog loadingDialog;
    /**
     * Package-private so the listener classes in this package can call it directly; assigned in
     * createAssignPresenter.
     */
    BasicAssignPresenter presenter;

    /**
     * Goes through createAssignPresenter, which also stores the instance in the presenter field
     * that initView and the listeners read; an override of createAssignPresenter has to set that
     * field too, or those calls fail with a null presenter.
     */
    @Override
    @NonNull
    protected Presenter createPresenter() {
        return createAssignPresenter();
    }

    /**
     * getSummaryView returns this activity, so the presenter's view callbacks arrive at the
     * methods below.
     */
    @Override
    @NonNull
    protected MvpView createMvpView() {
        return getSummaryView();
    }

    @NonNull
    protected BasicAssignPresenter createAssignPresenter() {
        presenter = new BasicAssignPresenter(this);
        return presenter;
    }

    @NonNull
    protected TermReviewSummaryContract.View2 getSummaryView() {
        return this;
    }

    /**
     * All views are looked up and the buttons wired before initArguments runs, so they already
     * exist if the presenter updates them during that call.
     */
    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.teacher_term_review_set_basic_practice_activity);
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_termreview_basic_practice_title);
        headerView.setClickListener(this);
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        // Default title; showTitle replaces it only with a non-empty title.
        headerView.setTitle("期末复习");
        clazzGrid = (TeacherScrollDisableGridView) findViewById(R.id.term_review_clazz_grid);
        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_common_error_view);
        contentTitle = (TextView) findViewById(R.id.term_review_content_title);
        contentLayout = (LinearLayout) findViewById(R.id.term_review_content_select_layout);
        timeText = (TextView) findViewById(R.id.term_review_content_time);
        timeLayout  = (LinearLayout) findViewById(R.id.term_review_content_select_time);
        setButton = (TextView) findViewById(R.id.term_review_set_basic_btn);
        previewButton = (TextView) findViewById(R.id.term_review_basic_preview_btn);

        setButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        // getExtras returns null when the intent carries no extras, and initArguments then
        // receives that null.
        presenter.initArguments(this.getIntent().getExtras());
    }

    /**
     * Only the set and preview buttons are registered with this listener in initView; any other id
     * falls to default and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.term_review_set_basic_btn:
                presenter.submitAssignment();
                break;
            case R.id.term_review_basic_preview_btn:
                presenter.openPreview();
                break;
            default:
                break;
        }
    }

    @Override
    public void showDetailList(TermReviewContentAdapter adapter) {

    }

    @Override
    public void showError(int code, String msg) {
        // Before initView has run, errorView is null and the error is not shown.
        if (errorView != null) {
            errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, msg);
            errorView.setIconBackgroundResource(R.drawable.teacher_exception_image_0);
            // Each error attaches a fresh SetBasicRetryListener, so tapping the error screen shows
            // loading and calls requestContent again.
            errorView.setOnClickListener(new SetBasicRetryListener(this));
        }
    }

    @Override
    public void hideLoadingView() {
        // Loading ends by moving the error view to its SUCCESS state rather than by hiding the
        // view.
        if (errorView != null) {
            errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
        }
    }

    @Override
    public void showLoadingView() {
        if (errorView != null) {
            errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        }
    }

    @Override
    public void showTitle(String title) {
        // A null or empty title keeps the current header title.
        if (headerView != null && !StringUtils.isEmpty(title)) {
            headerView.setTitle(title);
        }
    }

    @Override
    public void showClazzOptions(ClazzSelectAdapter adapter) {
        // Before initView the grid is null and the adapter is dropped.
        if (clazzGrid != null) {
            clazzGrid.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showHomeworkContents(ArrayList<TermReviewHomeworkContent> contents) {
        // The row is rebuilt from scratch on every call; with a null list it stays empty and the
        // title text is left unchanged.
        contentLayout.removeAllViews();
        if (contents != null) {
            int size = contents.size();
            SpannableString titleString = null;
            // More than one option uses the multi-choice title, styled from character index 6 to
            // its end; setSpan throws IndexOutOfBoundsException if that string is shorter than 6
            // characters.
            if (size > 1) {
                titleString = new SpannableString(getString(R.string.teacher_term_review_content_info_multi));
                titleString.setSpan(new TextAppearanceSpan(this, R.style.TeacherTermReviewContentTextStyle), 6, titleString.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                // Zero or one option uses the plain title.
                titleString = new SpannableString(getString(R.string.teacher_term_review_content_info));
            }
            contentTitle.setText(titleString);

            // Each item gets an equal share after 30dp of margin and 15dp per gap. Example: with a
            // 1080px screen, a 3x density and size 2, the width is (1080 - 90 - 45) / 2 = 472px.
            // An empty list gives 0.
            int width = size > 0 ? (ScreenUtils.getScreenWidth() - StringUtils.dip2px(30.0F)
                    - StringUtils.dip2px((size - 1) * 15)) / size : 0;
            // Only the first two contents get views; later entries are not shown.
            for (int i = 0; i < size && i < 2; i++) {
                TermReviewHomeworkContent content = contents.get(i);
                // A null entry gets no view but still uses its index, so each tag stays equal to
                // the entry's position in contents and the index passed to the presenter matches
                // the list.
                if (content != null) {
                    TeacherTermReviewBasicInfoView contentView = new TeacherTermReviewBasicInfoView(this);
                    contentView.setInfoWidth(width);
                    // Every item after the first gets a 15dp block, the same 15dp per gap
                    // subtracted in the width.
                    if (i != 0) {
                        contentView.setBlockWidth(StringUtils.dip2px(15.0F));
                    }
                    contentView.setTitle(content.contentTypeName);
                    contentView.setDesc(content.contentTypeDescription);

                    // The entry's isSelect flag, kept by the presenter, chooses both the check
                    // icon and the background.
                    contentView.setSelectorImage(content.isSelect ? R.drawable.teacher_student_selected
                            : R.drawable.teacher_student_unselected);
                    contentView.setInfoBackground(content.isSelect ? R.drawable.common_homework_question_bg_select
                            : R.drawable.common_homework_question_bg);
                    contentView.setSelectedIndex(i);
                    contentView.setTag(i);
                    // Both listeners end in presenter.selectContent; the click listener takes the
                    // index from the tag set just above.
                    contentView.setSelectListener(new SetBasicItemSelectListener(this));
                    contentView.setOnClickListener(new SetBasicItemClickListener(this));
                    contentLayout.addView(contentView);
                }
            }
        }
    }

    @Override
    public void showHomeworkDays(ArrayList<TermReviewHomeworkDay> content) {
        // Same rebuild as the content row, with a null list leaving the row empty.
        timeLayout.removeAllViews();
        if (content != null) {
            int size = content.size();
            // Same width formula as the content row; an empty list gives 0.
            int width = size > 0 ? (ScreenUtils.getScreenWidth() - StringUtils.dip2px(30.0F)
                    - StringUtils.dip2px((size - 1) * 15)) / size : 0;
            // At most three day options are drawn.
            for (int i = 0; i < size && i < 3; i++) {
                TermReviewHomeworkDay day = content.get(i);
                if (day != null) {
                    TeacherTermReviewBasicInfoView contentView = new TeacherTermReviewBasicInfoView(this);
                    contentView.setInfoWidth(width);
                    if (i != 0) {
                        contentView.setBlockWidth(StringUtils.dip2px(15.0F));
                    }
                    // A day value of 3, for example, gives the title "3天复习"; the description
                    // formats the minutes into a string resource.
                    contentView.setTitle(day.day + "天复习");
                    contentView.setDesc(String.format(getString(R.string.teacher_term_review_content_time_info), day.minutes));

                    contentView.setSelectorImage(day.isSelect ? R.drawable.teacher_student_selected
                            : R.drawable.teacher_student_unselected);
                    contentView.setInfoBackground(day.isSelect ? R.drawable.common_homework_question_bg_select
                            : R.drawable.common_homework_question_bg);
                    // The index is autoboxed into an Integer tag, which SetBasicDayClickListener
                    // unboxes for selectDay.
                    contentView.setTag(i);
                    contentView.setSelectedIndex(i);
                    contentView.setSelectListener(new SetBasicDaySelectListener(this));
                    contentView.setOnClickListener(new SetBasicDayClickListener(this));
                    timeLayout.addView(contentView);
                }
            }
        }
    }

    @Override
    public void showDescription(SpannableString desc) {
        // A null description leaves the previous text in place.
        if (desc != null) {
            if (timeText != null) {
                timeText.setText(desc);
            }
        }
    }

    @Override
    public void setAssignEnabled(boolean enable) {
        // Before initView the button is null and the call is ignored.
        if (setButton != null) {
            setButton.setEnabled(enable);
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Does nothing when no dialog was created or it is not showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadingDialog(String tip) {
        // The dialog is created once with the first tip and reused afterwards, so tips passed in
        // later calls do not change its text.
        if (loadingDialog == null) {
            loadingDialog = TeacherDialogs.createLoadingDialog(this, tip);
        }
        // The isShowing check keeps repeated calls from showing the same dialog again.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void showMessage(String msg) {
        // showToast only builds the toast; show must be called on it.
        CustomToast.showToast(msg).show();
    }

    @Override
    public void setPreviewEnabled(boolean enable) {
        if (previewButton != null) {
            previewButton.setEnabled(enable);
        }
    }

    @Override
    public void showConfirmDialog(String msg,String confirmTip,AlertDialogFactory.OnButtonClickListener callback) {
        // A new single-button dialog with an empty title is built on every call and no reference
        // to it is kept here.
        TeacherDialogs.createSingleButtonDialog(this,"",msg,callback,confirmTip,false).show();
    }

    @Override
    public void onHeaderClick(int id) {
        // The id is not checked, so any header button click finishes the activity.
        super.finish();
    }
}
