/*
 * Shows a report for one homework paper. The activity reads the homework from its launching
 * intent, hands it to a PaperDetailPresenterImpl and serves as that presenter's view. Data goes
 * into the presenter through bindPaperInfo, start and loadPaperInfo, and comes back through view
 * methods such as showPaper, which fills in the score, the unfinished count and two lists. Clicks
 * are logged through StatisticsHelper and passed to the presenter, and the view methods switch the
 * bottom buttons, the deadline row and the loading dialog, or open other screens. EventCenter
 * subscriptions last from onCreate to onDestroy, and a detail-change event received in that time
 * is sent on as a new event at destroy.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkPaperInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.TeacherSetCommentsActivity;
import com.sybelio.teacher.homework.normal.check.primary.comment.PrimaryTeacherSelectStudentActivity;
import com.sybelio.teacher.homework.normal.check.primary.detail.contract.PaperDetailContract;
import com.sybelio.teacher.homework.normal.check.primary.detail.presenter.PaperDetailPresenterImpl;
import com.sybelio.teacher.adapter.PaperKnowledgeAdapter;
import com.sybelio.teacher.adapter.PaperScoreAdapter;
import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

/**
 * 小学智能批改报告页
 */

public class PrimaryTeacherHomeworkPaperActivity extends MVPActivity implements
        View.OnClickListener,
        PaperDetailContract.PaperDetailView,
        TeacherCommonHeaderView.HeaderClickListener {

    @NonNull
    @Override
    protected Presenter createPresenter() {
        // Delegates to buildPresenter, so a subclass can supply its own presenter by overriding
        // that protected method.
        return buildPresenter();
    }

    @NonNull
    @Override
    protected MvpView createMvpView() {
        // Delegates to buildView, which returns this activity by default, so the activity is its
        // own MVP view.
        return buildView();
    }

    @NonNull
    protected PaperDetailContract.PaperDetailPresenter buildPresenter() {
        return new PaperDetailPresenterImpl(this);
    }

    @NonNull
    protected PaperDetailContract.PaperDetailView buildView() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        registerEvents();
        // Registration runs before super.onCreate, so the activity is already subscribed when the
        // base class's creation work runs.
        super.onCreate(savedInstanceState);
    }

    private void registerEvents() {
        EventCenter.register(1025, this);
        EventCenter.register(1029, this);
        EventCenter.register(1051, this);
    }

    private void unregisterEvents() {
        // Unregisters the same three codes that registerEvents subscribed, so every registration
        // has a matching removal.
        EventCenter.unregister(1025, this);
        EventCenter.unregister(1029, this);
        EventCenter.unregister(1051, this);
    }

    @Override
    public void showPaper(PrimaryTeacherHomeworkPaperInfo paperInfo) {
        this.paperInfo = paperInfo;
        // Keeps the latest paper in the field before redrawing, because the share click later
        // reads its shareReportUrl.
        fillPaperDetail();
    }

    @Override
    public void openComments() {
        String ktwelve = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
        // Primary and infant teachers go to the student picker with only the homework id. All
        // other stages open the comment editor, which also gets a source flag of 2, the homework
        // type and the subject.
        if (StringUtils.isEqual(ktwelve, "PRIMARY_SCHOOL") || StringUtils.isEqual(ktwelve, "INFANT")) {// 小学、小托
            Intent intent = new Intent(PrimaryTeacherHomeworkPaperActivity.this,
                    PrimaryTeacherSelectStudentActivity.class);
            intent.putExtra("key_homework_id", homeworkInfo.homeworkId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(PrimaryTeacherHomeworkPaperActivity.this,
                    TeacherSetCommentsActivity.class);
            intent.putExtra("key_comments_from", 2);
            intent.putExtra("key_homework_id", homeworkInfo.homeworkId);
            intent.putExtra("key_homeowrk_type", homeworkInfo.homeworkType);
            intent.putExtra("primary_homework_subject", homeworkInfo.subject);
            startActivity(intent);
        }
    }

    @Override
    public void openShareReport(String url, String homeworkId) {
        Intent intent = new Intent(this, TeacherCommonWebViewActivity.class);
        // Only the url reaches the web view. A show-title flag of 0 goes with it, and the
        // homeworkId argument is not put in the intent.
        intent.putExtra("key_load_url", url);
        intent.putExtra("key_show_title", 0);
        startActivity(intent);
    }

    @Override
    public void setLoadingDialogVisible(boolean loading) {
        // The dialog is created once and reused. Dismissing only when showing makes
        // setLoadingDialogVisible(false) harmless before any show.
        if (loadingDialog == null) {
            loadingDialog = TeacherDialogs.createLoadingDialog(this, "\u63d0\u4ea4\u6570\u636e\u4e2d");
        }
        if (loading) {
            loadingDialog.show();
        } else if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showCheckedActions() {
        checkHomeworkText.setVisibility(View.GONE);
        writeCommentsText.setVisibility(View.VISIBLE);
        shareReportText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCheckState(boolean showTime, boolean timeExpired) {
        // Three cases. showTime=false with timeExpired=true shows the over-deadline text in the
        // disabled colour with no arrow. showTime=true with timeExpired=false shows the adjustment
        // text with a right arrow. Any other pair clears both.
        if (!showTime && timeExpired) {
            deadlineTimeText.setText(getString(R.string.homework_over_deadline_text));
            deadlineTimeText.setTextColor(getResources().getColor(R.color.common_text_disable_color));
            deadlineTimeText.setCompoundDrawables(null, null, null, null);
        } else if(showTime && !timeExpired) {
            Drawable drawable = getResources().getDrawable(R.drawable.teacher_arrow_right_gray_small);
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable is given
            // its own minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            deadlineTimeText.setCompoundDrawables(null, null, drawable, null);
            deadlineTimeText.setText(getString(R.string.homework_adjustment));
        } else {
            deadlineTimeText.setText("");
            deadlineTimeText.setCompoundDrawables(null, null, null, null);
        }
        // The row is clickable only when showTime is true. For example, showTime=true with
        // timeExpired=true falls into the clearing branch yet stays clickable.
        deadlineInfoView.setEnabled(showTime);
    }

    @Override
    public void setAdjustVisible(boolean visible) {}

    @Override
    public void showDeadlineTitle(String deadline) {
        deadlineTitleText.setText(deadline);
    }

    @Override
    public void openDeadlinePicker(String status) {
        // The incoming string is converted from the full date-time format to the minute format
        // that the picker dialog takes, and the chosen time goes to PaperDeadlineCallback.
        new DateTimePickerDialog(this, DateUtils.convertDateFormat(status, DateUtils.DATE_TIME_FORMAT, DateUtils.MINUTE_FORMAT), true)
                .show(new PaperDeadlineCallback(this));
    }

    @Override
    public void setCheckEnabled(boolean enabled) {
        checkHomeworkText.setEnabled(enabled);
    }

    private void fillPaperDetail() {
        // Nothing changes unless both the paper and its student detail are present, so the bottom
        // bar stays invisible, as initHeader left it, until usable data arrives.
        if (paperInfo != null && paperInfo.ocrNewHomeworkStudentDetail != null) {
            bottomControlLayout.setVisibility(View.VISIBLE);

            // A null average leaves whatever text the grade view already had.
            if (paperInfo.ocrNewHomeworkStudentDetail.averScoreStr != null) {
                gradeText.setText(paperInfo.ocrNewHomeworkStudentDetail.averScoreStr);
            }
            // Concatenating with "" turns the number into a string. TextView.setText(int) would
            // treat it as a resource id instead.
            peopleNumText.setText(paperInfo.ocrNewHomeworkStudentDetail.unfinishedNum + "");

            // New adapters are built on every showPaper call, so each reload replaces both lists
            // completely.
            PaperKnowledgeAdapter knowledgeAdapter = new PaperKnowledgeAdapter(this, paperInfo.ocrNewHomeworkStudentDetail.wrongQuestionParts);
            knowledgePointRecycler.setAdapter(knowledgeAdapter);

            PaperScoreAdapter scoreAdapter = new PaperScoreAdapter(this, paperInfo.ocrNewHomeworkStudentDetail.ocrHomeworkStudentDetails, homeworkInfo.subject);
            studentScoreRecycler.setAdapter(scoreAdapter);
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Only code 1051 does anything here. It marks the detail as changed, and onDestroy acts on
        // that flag. Any other code is ignored.
        switch (event.code) {
            case 1051:
                homeworkDetailChanged = true;
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The order matters. initHeader finds every view, initIntentData then sets visibility on
        // them and binds the homework, and bindListeners needs urgeText to exist. Only after that
        // is the presenter started.
        initHeader();
        initIntentData();
        bindListeners();
        ((PaperDetailContract.PaperDetailPresenter) presenter).start();
        // loadPaperInfo is requested only when the intent carried a homework with an id.
        if (homeworkInfo != null && homeworkInfo.homeworkId != null) {
            StatisticsHelper.logWithArgs("m_dpBtuYUI38", "report_o2oHW_detail_load", new String[]{});
            ((PaperDetailContract.PaperDetailPresenter) presenter).loadPaperInfo(homeworkInfo.homeworkId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.primary_teacher_activity_layout_homework_paper;
    }

    private void initHeader() {
        TeacherCommonHeaderView headerView = (TeacherCommonHeaderView) findView(R.id.primary_teacher_homework_detail_title);
        // The centre text colour is set again a few lines below, and the later call is the one
        // that stays.
        headerView.setCenterTextColor(getResources().getColor(R.color.teacher_todo_title_color));
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setClickListener(this);
        headerView.setTitle("\u62a5\u544a\u8be6\u60c5");
        headerView.setBackgroundColor(-14449409);
        headerView.setCenterTextColor(-1);
        headerView.setRightTextColor(-1);
        headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);
        deadlineTitleText = (TextView) findView(R.id.primary_teacher_homework_deadline_title);
        deadlineTimeText = (TextView) findView(R.id.primary_teacher_homework_deadline_time);
        deadlineInfoView = findView(R.id.primary_teacher_homework_deadline_info);
        setClickListener(deadlineInfoView, this);
        bottomControlLayout = (ViewGroup) findView(R.id.primary_teacher_check_homework_detail_bottom_control);
        // The bottom bar is kept invisible rather than gone, so it holds its space until
        // fillPaperDetail shows it.
        bottomControlLayout.setVisibility(View.INVISIBLE);
        writeCommentsText = (TextView) findView(R.id.primary_teacher_write_comments);
        checkHomeworkText = (TextView) findView(R.id.primary_teacher_check_homework);
        shareReportText = (TextView) findView(R.id.primary_teacher_share_report);
        setClickListener(writeCommentsText, this);
        setClickListener(checkHomeworkText, this);
        setClickListener(shareReportText, this);

        gradeText = (TextView) findView(R.id.grade_tv);
        peopleNumText = (TextView) findView(R.id.people_num_tv);
        urgeText = (TextView) findView(R.id.urge_tv);
        // Hidden here, then made visible in initIntentData on every launch.
        urgeText.setVisibility(View.INVISIBLE);
        knowledgePointRecycler = (RecyclerView) findView(R.id.knowledge_point_ry);
        studentScoreRecycler = (RecyclerView) findView(R.id.student_score_ry);

        knowledgePointRecycler.setLayoutManager(new LinearLayoutManager(this));
        studentScoreRecycler.setLayoutManager(new LinearLayoutManager(this));
        knowledgePointRecycler.setNestedScrollingEnabled(false);
        studentScoreRecycler.setNestedScrollingEnabled(false);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // Without the extra, mode 3 is used, which shows the check button disabled until
        // setCheckEnabled enables it.
        bottomFunction = intent.getIntExtra("key_bottom_function", 3);
        homeworkInfo = (PrimaryTeacherHomeworkInfo) intent
                .getSerializableExtra("key_primary_homework_info");
        ((PaperDetailContract.PaperDetailPresenter) presenter).bindPaperInfo(homeworkInfo);
        shareUrl = getIntent().getStringExtra("key_share_url");
        needShareHomework = getIntent().getBooleanExtra("need_share_homework", false);

        urgeText.setVisibility(View.VISIBLE);
        updateBottomControls();
    }

    private void bindListeners() {
        urgeText.setOnClickListener(new PaperPushPraiseClickListener(this));
    }

    private void updateBottomControls() {
        // Mode 2 shows comments and share but not check. Mode 1 shows only check. Mode 3 shows
        // check disabled and leaves the other two as the layout defines them. Any other value
        // changes nothing.
        switch (bottomFunction) {
            case 2:
                showCheckedActions();
                break;
            case 1:
                checkHomeworkText.setVisibility(View.VISIBLE);
                writeCommentsText.setVisibility(View.GONE);
                shareReportText.setVisibility(View.GONE);
                break;
            case 3:
                checkHomeworkText.setVisibility(View.VISIBLE);
                checkHomeworkText.setEnabled(false);
                break;
        }
    }

    @Override
    public void onHeaderClick(int viewID) {
        switch (viewID) {
            // View id 0 is handled like the back key, so both go through showExitDialog.
            case 0:
                showExitDialog();
                break;
        }
    }

    private void showExitDialog() {
        // When the shared HomeworkDataStore still holds questions, leaving needs confirmation
        // through a dialog whose callbacks get this activity. Otherwise the screen closes at once.
        if (HomeworkDataStore.getInstance().hasAnyQuestion()) {
            similarQuestionDialog = TeacherDialogs.createConfirmDialog(this, null,
                    getString(R.string.primary_teacher_set_similar_questions),
                    new PaperExitCallback(this),
                    new PaperDismissCallback(this), false, "\u786e\u5b9a",
                    "\u53d6\u6d88");
            similarQuestionDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back action is replaced by the same exit check, so the activity is not
        // finished here directly.
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.primary_teacher_homework_deadline_info) {
            // The deadline click logs the subject from
            // PrimaryTeacherHomeworkResultDetailActivity's static field, not from homeworkInfo.
            StatisticsHelper
                    .logWithArgs("m_wZiG7ZB0", "report_end_adjust_click", new String[]{
                            PrimaryTeacherHomeworkResultDetailActivity.subject});
            ((PaperDetailContract.PaperDetailPresenter) presenter).onAdjustTimeClick();
        } else if (v.getId() == R.id.primary_teacher_write_comments) {
            StatisticsHelper
                    .logWithArgs("m_dpBtuYUI38", "report_o2oHW_reward_comment_click", new String[]{homeworkInfo.subject});
            ((PaperDetailContract.PaperDetailPresenter) presenter).refreshView();
        } else if (v.getId() == R.id.primary_teacher_share_report) {
            StatisticsHelper
                    .logWithArgs("m_dpBtuYUI38", "report_o2oHW_share_click", new String[]{homeworkInfo.subject});
            // Sharing goes ahead only when the intent asked for it and the loaded paper carries a
            // share URL. That URL is passed with the "sharebtn" tag.
            if (needShareHomework && paperInfo != null && paperInfo.ocrNewHomeworkStudentDetail != null
                    && paperInfo.ocrNewHomeworkStudentDetail.shareReportUrl != null) {
                ((PaperDetailContract.PaperDetailPresenter) presenter).notifyCheckResult(paperInfo.ocrNewHomeworkStudentDetail.shareReportUrl, "sharebtn");
            }
        } else if (v.getId() == R.id.primary_teacher_check_homework) {
            StatisticsHelper
                    .logWithArgs("m_dpBtuYUI38", "report_o2oHW_check_click", new String[]{homeworkInfo.subject});
            ((PaperDetailContract.PaperDetailPresenter) presenter).checkHomework();
        }
    }

    @Override
    protected void onDestroy() {
        if (homeworkDetailChanged) {
            // Event 1021 is sent only if a 1051 event arrived while this screen was alive.
            EventCenter.dispatch(new EventCenter.Event(1021));
        }

        unregisterEvents();

        super.onDestroy();
    }

    /**
     * Package-private, like paperInfo. Null when the intent had no homework extra.
     */
    PrimaryTeacherHomeworkInfo homeworkInfo;

    /**
     * Stays null until the presenter calls showPaper.
     */
    PrimaryTeacherHomeworkPaperInfo paperInfo;

    private boolean needShareHomework;

    /**
     * Display mode for the bottom buttons, read once from the intent. The values 1, 2 and 3 are
     * handled in updateBottomControls.
     */
    private int bottomFunction;

    private View deadlineInfoView;

    /**
     * Set only by event 1051 and read in onDestroy.
     */
    private boolean homeworkDetailChanged = false;

    private String shareUrl;

    /**
     * Created on the first setLoadingDialogVisible call and reused after that.
     */
    private Dialog loadingDialog;

    /**
     * Package-private, so classes in this package, such as the dialog callbacks given this
     * activity, can reach it.
     */
    Dialog similarQuestionDialog;

    private TextView deadlineTimeText;

    private TextView deadlineTitleText;

    private ViewGroup bottomControlLayout;

    private TextView gradeText, peopleNumText, urgeText,
                     writeCommentsText, checkHomeworkText, shareReportText;

    private RecyclerView knowledgePointRecycler;

    private RecyclerView studentScoreRecycler;

}
