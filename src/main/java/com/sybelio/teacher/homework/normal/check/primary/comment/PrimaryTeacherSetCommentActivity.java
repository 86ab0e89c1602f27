/*
 * Lets the teacher write a text or voice comment and set a bean award for the chosen students,
 * then send it. initView copies the homework id, student ids, comment items and homework type from
 * the intent into the presenter. It then builds the header, the award stepper, the text counter
 * and the voice area, and locks the text box for teachers who are not authorized. The presenter
 * drives the screen back through showAudio, showXuedouText and the loading, toast and playback
 * callbacks. The activity forwards template, record, play and delete clicks, the award count and
 * the send action to the presenter.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.views.CustomAnimationList;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherCommentItem;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkResultDetailActivity;
import com.sybelio.teacher.homework.normal.check.primary.comment.contract.CommentEditContract;
import com.sybelio.teacher.homework.normal.check.primary.comment.presenter.CommentEditPresenterImpl;
import com.sybelio.teacher.module.audio.AudioPlayManager;
import com.sybelio.teacher.module.recording.HomeWorkRecordingActivity;
import com.sybelio.teacher.module.takeimage.MediaItem;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherSetAwardsView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class PrimaryTeacherSetCommentActivity extends MVPActivity implements
        View.OnClickListener, CommentEditContract.CommentEditView, TeacherCommonHeaderView.HeaderClickListener, TeacherSetAwardsView.AwardsListener {

    /**
     * These two fields are package-visible so ContentCountWatcher can update them. Both must be
     * assigned before the watcher is attached to commentEdit.
     */
    TeacherCommonHeaderView headerView;
    TextView contentCountView;
    private TeacherSetAwardsView awardsView;
    private ImageView recorderButton;
    private TextView xuedouCostView;
    private Dialog loadingDialog;
    private TextView useTemplateView;

    private View textLayout, voiceLayout;
    private AutoDownloadImgView headIconView;
    private TextView voiceLengthView;
    private ImageButton voiceDeleteButton;
    private CustomAnimationList voiceAnimation;

    private EditText commentEdit;

    /**
     * Read once in initView from the cached teacher info; updateAuthState uses it to decide
     * whether to lock the text box.
     */
    private boolean isAuthorized;

    @Override
    @NonNull
    protected Presenter createPresenter() {
        return createPresenterImpl();
    }

    @Override
    @NonNull
    protected MvpView createMvpView() {
        return createView();
    }

    @NonNull
    protected CommentEditContract.CommentEditPresenter createPresenterImpl() {
        return new CommentEditPresenterImpl(this);
    }

    @NonNull
    protected CommentEditContract.CommentEditView createView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.primary_teacher_layout_set_comments;
    }

    @Override
    protected void initView() {
        super.initView();

        // Must be read before updateAuthState runs at the end of initView.
        isAuthorized = TeacherInfoData.getInstance().getTeacherInfoItem().auth_state;

        // The selection screen puts select_student_list as a string and key_comments_module as a
        // serialized list, so the ArrayList cast is unchecked. It does not put homework_type, so
        // setSubmitMode gets null when opened from there.
        Intent intent = getIntent();
        ((CommentEditContract.CommentEditPresenter) presenter).setHomeworkId(intent.getStringExtra("key_homework_id"));
        ((CommentEditContract.CommentEditPresenter) presenter).setStudentIds(intent.getStringExtra("select_student_list"));
        ((CommentEditContract.CommentEditPresenter) presenter).setCommentItems((ArrayList<TeacherCommentItem>) intent.getSerializableExtra("key_comments_module"));
        ((CommentEditContract.CommentEditPresenter) presenter).setSubmitMode(intent.getStringExtra("homework_type"));
        ((CommentEditContract.CommentEditPresenter) presenter).trackAwardLoad();

        headerView = (TeacherCommonHeaderView) findView(R.id.teacher_set_comment_title);
        headerView.setTitle("发奖励写评语");
        headerView.setRightText("发送");
        // Send starts enabled; ContentCountWatcher turns it back on after each text change.
        headerView.setRightEnabled(true);
        headerView.setClickListener(this);
        headerView.setBackgroundColor(-14449409);
        headerView.setCenterTextColor(0xFFFFFFFF);
        headerView.setRightTextColor(0xFFFFFFFF);
        headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);

        useTemplateView = (TextView) findView(R.id.use_template);
        useTemplateView.setOnClickListener(this);
        xuedouCostView = (TextView) findView(R.id.primary_teacher_xuedou_cost);
        voiceLayout = findView(R.id.comment_voice_layout);
        textLayout = findView(R.id.comment_text_layout);
        headIconView = (AutoDownloadImgView) findView(R.id.teacher_head_icon);
        voiceLengthView = (TextView) findView(R.id.voice_length);
        voiceDeleteButton = (ImageButton) findView(R.id.voice_delete_btn);
        findView(R.id.voice_comment_bg).setOnClickListener(this);
        voiceDeleteButton.setOnClickListener(this);

        awardsView = (TeacherSetAwardsView) findView(R.id.primary_teacher_set_awards);
        awardsView.setBottomLineVisibility(View.GONE);
        awardsView.setBeansLineVisibility(View.GONE);

        // A missing extra gives null, which selects the multi-student award text below.
        String from = intent.getStringExtra("key_from_type");

        // Opened from the web page: show the single-student award text
        if (!StringUtils.isEmpty(from) && StringUtils.isEqual(from, "WEB")) {
            awardsView.setPercentText(getResources().getString(R.string.primary_teacher_homework_set_awards_text_single));
        } else {
            awardsView.setPercentText(getResources().getString(R.string.primary_teacher_homework_set_awards_text));
        }

        awardsView.setListener(this);
        // The count starts at zero with minus disabled; onStepClick and onValueChanged keep the
        // button states in step as the count moves between 0 and 100.
        awardsView.setAwardsNumber(0);
        awardsView.setMinusEnabled(false);
        awardsView.setMinValue(100);
        awardsView.setMaxValue(0);

        contentCountView = (TextView) findView(R.id.content_num);
        // Shows 0 of 100 at first; ContentCountWatcher rewrites it after every edit.
        contentCountView.setText(getString(R.string.teacher_homework_content_num, 0, 100));

        commentEdit = (EditText) findView(R.id.comment_content);
        commentEdit.addTextChangedListener(new ContentCountWatcher(this));

        recorderButton = (ImageView) findView(R.id.recorder_btn);
        recorderButton.setOnClickListener(this);
        voiceAnimation = (CustomAnimationList) findViewById(R.id.voice_animation);

        // Runs last because it uses commentEdit, contentCountView and recorderButton, which are
        // only assigned above.
        updateAuthState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsHelper.logWithArgs("m_wZiG7ZB0", "award_operation_load", new String[]{PrimaryTeacherHomeworkResultDetailActivity.subject});
    }

    @Override
    public void showToast(String toast) {
        if (!isFinishing() && !StringUtils.isEmpty(toast)) {
            CustomToast.showToast(toast).show();
        }
    }

    @Override
    public void showLoading(String toast) {
        // An empty or null message shows no dialog at all, and hideLoading acts only on the dialog
        // created last.
        if (!isFinishing() && !StringUtils.isEmpty(toast)) {
            loadingDialog = TeacherDialogs.createLoadingDialog(this, toast);
            loadingDialog.show();
        }

    }

    @Override
    public void hideLoading() {
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showXuedouText(SpannableString text) {
        if (!isFinishing() && xuedouCostView != null) {
            xuedouCostView.setText(text);
        }
    }

    @Override
    public void showAudio(MediaItem item) {
        if (!isFinishing()) {
            textLayout.setVisibility(View.GONE);
            useTemplateView.setEnabled(false);
            useTemplateView.setTextColor(-3748399);

            headIconView.loadImage(TeacherInfoData.getInstance().getTeacherInfoItem().avatar_url);
            voiceLayout.setVisibility(View.VISIBLE);
            voiceLengthView.setText(DateUtils.formatDurationClock(item.getLength()));
            voiceAnimation.stopAnimation();
        }
    }

    @Override
    public String getCommentText() {
        // Returns an empty string rather than null while finishing or before commentEdit exists,
        // so callers can read it without checks.
        return !isFinishing() && commentEdit != null ? commentEdit.getText().toString() : "";
    }


    @Override
    public void onAudioPlaying() {
        // The presenter reports play and stop through these two callbacks, and the bubble
        // animation follows them.
        if (!isFinishing()) {
            if (voiceAnimation != null) {
                voiceAnimation.playAnimation();
            }
        }

    }

    @Override
    public void onAudioStopped() {
        if (!isFinishing()) {
            if (voiceAnimation != null) {
                voiceAnimation.stopAnimation();
            }
        }
    }

    @Override
    public void onHeaderClick(int type) {
        // Back releases all audio through the shared AudioPlayManager before closing, so a playing
        // clip stops; any other type submits.
        if (type == 0) {
            AudioPlayManager.getInstance().releaseAll();
            finish();
        } else {
            ((CommentEditContract.CommentEditPresenter) presenter).submit();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.use_template:
                StatisticsHelper.logWithArgs("m_wZiG7ZB0", "award_operation_templet_click", new String[]{PrimaryTeacherHomeworkResultDetailActivity.subject});
                ((CommentEditContract.CommentEditPresenter) presenter).openCommentTemplates();
                break;

            case R.id.recorder_btn:
                StatisticsHelper.logWithArgs("m_wZiG7ZB0", "award_operation_speech_click", new String[]{PrimaryTeacherHomeworkResultDetailActivity.subject});
                // Started without a request code, so this screen gets no onActivityResult from the
                // recording activity.
                startActivity(new Intent(this, HomeWorkRecordingActivity.class));
                break;

            case R.id.voice_comment_bg:
                ((CommentEditContract.CommentEditPresenter) presenter).toggleAudio();
                break;

            // Restores text mode in the view before the presenter drops the clip, mirroring
            // showAudio.
            case R.id.voice_delete_btn:
                textLayout.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.GONE);
                useTemplateView.setEnabled(true);
                useTemplateView.setTextColor(-15358226);
                ((CommentEditContract.CommentEditPresenter) presenter).deleteAudio();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK result with data replaces the comment text, whatever the requestCode. A
        // missing clickName sets null, which TextView treats as empty.
        if (resultCode == RESULT_OK && data != null) {
            final String clickName = data.getStringExtra("clickName");
            commentEdit.setText(clickName);
        }
    }

    /**
     * Only ever locks the box and never unlocks it. Text can still arrive through
     * onActivityResult, since setText does not need focus.
     */
    public void updateAuthState() {
        if (!isAuthorized) {
            commentEdit.setHint("请选择评语（非必填）");
            commentEdit.setFocusable(false);
            commentEdit.setFocusableInTouchMode(false);
            contentCountView.setVisibility(View.INVISIBLE);
            recorderButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStepClick(View view, int delta) {
        // Example: the presenter holds 99 and delta is 5, giving 104, which is clamped to 100 with
        // add disabled. Holding 3 with delta -5 gives -2, which is clamped to 0 with minus
        // disabled.
        int count = ((CommentEditContract.CommentEditPresenter) presenter).getXuedouCount() + delta;
        // Unlike onValueChanged, this path does not ask the presenter to refresh the cost text.
        if (count <= 0) {
            count = 0;
            awardsView.setMinusEnabled(false);
            awardsView.setAddEnabled(true);
            awardsView.setAwardsNumber(0);
        } else if (count >= 100) {
            count = 100;
            awardsView.setAwardsNumber(count);
            awardsView.setMinusEnabled(true);
            awardsView.setAddEnabled(false);
        } else {
            awardsView.setMinusEnabled(true);
            awardsView.setAddEnabled(true);
            awardsView.setAwardsNumber(count);
        }
        ((CommentEditContract.CommentEditPresenter) presenter).setXuedouCount(count);
    }

    @Override
    public void onValueChanged(int number) {
        // Only the exact values 0 and 100 disable a button, and the number is stored as given,
        // without clamping.
        if (number == 0) {
            awardsView.setMinusEnabled(false);
            awardsView.setAddEnabled(true);
        } else if (number == 100) {
            awardsView.setMinusEnabled(true);
            awardsView.setAddEnabled(false);
        } else {
            awardsView.setMinusEnabled(true);
            awardsView.setAddEnabled(true);
        }
        ((CommentEditContract.CommentEditPresenter) presenter).setXuedouCount(number);
        ((CommentEditContract.CommentEditPresenter) presenter).showXuedouCost();
    }
}
