/*
 * Composes and sends a reward score plus a text or voice comment to the students or class chosen
 * on the previous screen. initView copies the intent extras into the presenter and starts it
 * before binding any views: the homework id, the selected and rewarded lists, the templates, the
 * homework type, the target type and the subject id. The presenter then drives the screen through
 * the View2 callbacks for loading, cost text, voice playback and toasts, and reads the typed text
 * back through getContentText. The award stepper keeps the score within 0 to 100, switching its
 * plus and minus buttons at the ends and storing each new score on the presenter. The header's
 * right action sends, templates come back through onActivityResult, and the voice area switches
 * between voice and text modes.
 */
package com.sybelio.teacher.homework.normal.check.junior.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.views.CustomAnimationList;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpPresenter;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Analytics;
import com.sybelio.teacher.homework.normal.check.junior.JuniorTeacherHomeworkResultDetailActivity;
import com.sybelio.teacher.homework.normal.check.junior.comment.contract.SetCommentContract;
import com.sybelio.teacher.homework.normal.check.junior.comment.presenter.SetCommentPresenterImpl;
import com.sybelio.teacher.bean.TeacherCommentItem;
import com.sybelio.teacher.module.audio.AudioPlayManager;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.teacher.module.takeimage.AudioInfo;
import com.sybelio.teacher.view.DialogUtil;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherSetAwardsView;
import com.sybelio.teacher.view.ToastUtil;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * 发送奖励和评语
 */

public class JuniorTeacherSetCommentActivity extends MVPActivity
        implements View.OnClickListener, SetCommentContract.View2, TeacherCommonHeaderView.HeaderActionListener, TeacherSetAwardsView.AwardsListener {

    private Dialog loadingDialog;
    TeacherCommonHeaderView headerView;
    private TextView costView;
    private TextView templateButton;
    private View voiceLayout;
    private View textLayout;
    TextView contentNumView;

    private AutoDownloadImgView headIconView;
    private TextView voiceLengthView;
    private ImageButton voiceDeleteButton;
    private EditText contentEdit;
    private CustomAnimationList voiceAnimation;
    private TeacherSetAwardsView awardsView;
    private int commentsFrom;
    /**
     * Derived from commentsFrom in initView and passed to both the presenter and the analytics
     * events.
     */
    private String targetType; // 对象类型  class 班级  student 学生
    private String subjectId;

    @MainThread
    @Override
    protected MvpView createMvpView() {
        return createSetCommentView();
    }

    /**
     * Returns the narrower contract type, which the many casts of the presenter field in this
     * class depend on.
     */
    @MainThread
    protected SetCommentContract.Presenter createPresenter() {
        return new SetCommentPresenterImpl(this);
    }

    @MainThread
    protected SetCommentContract.View2 createSetCommentView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.junior_teacher_layout_set_comments;
    }

    @Override
    protected void initView() {

        // All presenter inputs are set here, before start(), so the presenter has the full
        // selection, templates and target when it starts.
        Intent intent = getIntent();
        //作业id
        ((SetCommentContract.Presenter) presenter).setHomeworkId(intent.getStringExtra("key_homework_id"));
        //发送的学生list
        ((SetCommentContract.Presenter) presenter).setStudentList(intent.getStringExtra("select_student_list"));
        //评语模板
        ((SetCommentContract.Presenter) presenter).setCommentModules((ArrayList<TeacherCommentItem>) intent.getSerializableExtra("key_comments_module"));
        //批改类型
        ((SetCommentContract.Presenter) presenter).setHomeworkType(intent.getStringExtra("homework_type"));
        ((SetCommentContract.Presenter) presenter).setRewardStudentList(intent.getStringExtra("select_student_list_is_reward"));
        //来源
        commentsFrom = intent.getIntExtra("key_comments_from", 2);
        // A source of 2 targets the class; any other value, including 1, targets students.
        targetType = commentsFrom == 2 ? "class" : "student";
        ((SetCommentContract.Presenter) presenter).setTargetType(targetType);
        subjectId = intent.getStringExtra("key_subject_id");
        //学科id
        ((SetCommentContract.Presenter) presenter).setSubjectId(subjectId);

        ((SetCommentContract.Presenter) presenter).start();

        headerView = (TeacherCommonHeaderView) findView(R.id.teacher_set_comment_title);
        headerView.setTitle("发奖励写评语");
        headerView.setRightText("发送");
        headerView.setRightTextColor(-15358226);
        headerView.setRightVisible(true);
        headerView.setHeaderActionListener(this);

        templateButton = (TextView) findView(R.id.use_template);
        templateButton.setOnClickListener(this);

        costView = (TextView) findView(R.id.primary_teacher_xuedou_cost);
        voiceLayout = findView(R.id.comment_voice_layout);
        textLayout = findView(R.id.comment_text_layout);

        headIconView = (AutoDownloadImgView) findView(R.id.teacher_head_icon);
        voiceLengthView = (TextView) findView(R.id.voice_length);

        voiceDeleteButton = (ImageButton) findView(R.id.voice_delete_btn);

        View bgView = findView(R.id.voice_comment_bg);
        bgView.setOnClickListener(this);
        voiceDeleteButton.setOnClickListener(this);

        awardsView = (TeacherSetAwardsView) findView(R.id.primary_teacher_set_awards);
        // The stepper's hint and tip are hidden on this screen; only its title, score and buttons
        // are used.
        awardsView.setHintVisibility(View.GONE);
        awardsView.setTipVisibility(View.GONE);

        String titleName = "";
        // The stepper title depends on the source: 1, 2 and any other value each use their own
        // string resource.
        if (commentsFrom == 1) {
            titleName = getResources().getString(R.string.middle_teacher_homework_set_awards_text_single);
        } else if (commentsFrom == 2) {
            titleName = getResources().getString(R.string.primary_teacher_homework_set_awards_text);
        } else {
            titleName = getResources().getString(R.string.primary_teacher_homework_set_awards_text_single);
        }

        if (commentsFrom == 2) {
        }
        awardsView.setTitle(titleName);
        Analytics.onEvent("m_dG3NYl3I", "CheckHWDaily_ProductdetaiCommReward"
                , new String[]{TeacherInfoData.getInstance().getTeacherInfoItem().subject, targetType});
        awardsView.setAwardsListener(this);

        // The stepper starts at 0 with minus disabled and a range of 0 to 100, matching the
        // clamping done in onStepClick and the end checks in onValueChanged.
        awardsView.setScore(0);
        awardsView.setMinusEnabled(false);
        awardsView.setMaxScore(100);
        awardsView.setMinScore(0);

        contentNumView = (TextView) findView(R.id.content_num);
        // The counter starts at 0 of a 100 limit; the watcher added to the edit box below is given
        // this activity.
        contentNumView.setText(getString(R.string.teacher_homework_content_num, 0, 100));

        contentEdit = (EditText) findView(R.id.comment_content);
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        voiceAnimation = (CustomAnimationList) findViewById(R.id.voice_animation);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.onEvent("m_wZiG7ZB0", "award_operation_load", new String[]{JuniorTeacherHomeworkResultDetailActivity.defaultEmptyText});
    }

    @Override
    public void showToast(String msg) {
        // Toasts are skipped while the activity is finishing and for null or empty messages.
        if (!isFinishing() && !StringUtils.isEmpty(msg)) {
            ToastUtil.makeText(msg).show();
        }
    }

    @Override
    public void showLoading(String msg) {
        // An empty message produces no dialog, and the field then keeps whatever dialog it held
        // before.
        if (!isFinishing() && !StringUtils.isEmpty(msg)) {
            loadingDialog = DialogUtil.createLoadingDialog(this, msg);
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // The dialog is dismissed only if it is still showing and the activity is not finishing.
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setCostText(SpannableString spannableString) {
        if (!isFinishing() && costView != null) {
            costView.setText(spannableString);
        }
    }

    @Override
    public void showVoiceComment(AudioInfo voiceComment) {
        // Switches to voice mode: hides the text area, greys out and disables the template button,
        // and shows the teacher's avatar with the clip length as a clock string and the playback
        // animation stopped.
        if (!isFinishing()) {
            textLayout.setVisibility(View.GONE);
            templateButton.setEnabled(false);
            templateButton.setTextColor(0xffc6cdd1);
            headIconView.loadImage(TeacherInfoData.getInstance().getTeacherInfoItem().avatar_url);
            voiceLayout.setVisibility(View.VISIBLE);
            voiceLengthView.setText(DateUtils.formatDurationClock(voiceComment.getDuration()));
            voiceAnimation.stopAnimation();
        }
    }

    @Override
    public String getContentText() {
        // Returns an empty string while the activity is finishing or before the edit box is bound,
        // so the presenter never gets null.
        return (isFinishing() || contentEdit == null) ? "" : contentEdit.getText().toString();
    }

    @Override
    public void startVoiceAnimation() {
        if (!isFinishing() && voiceAnimation != null) {
            voiceAnimation.playAnimation();
        }
    }

    @Override
    public void stopVoiceAnimation() {
        if (!isFinishing() && voiceAnimation != null) {
            voiceAnimation.stopAnimation();
        }
    }

    @Override
    public void onHeaderAction(int id) {
        // Id 0 stops the current audio playback before closing, so a playing clip does not outlive
        // the screen; any other header id triggers send.
        if (id == 0) {
            AudioPlayManager.getInstance().stopCurrent();
            finish();
        } else {
            ((SetCommentContract.Presenter) presenter).send();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.use_template:
                Analytics.onEvent("m_wZiG7ZB0", "award_operation_templet_click", new String[]{JuniorTeacherHomeworkResultDetailActivity.defaultEmptyText});
                ((SetCommentContract.Presenter) presenter).openTemplates();
                break;
            case R.id.voice_comment_bg:
                ((SetCommentContract.Presenter) presenter).onVoiceCommentClick();
                break;
            case R.id.voice_delete_btn:
                // Reverses showVoiceComment: the text area returns, the template button is
                // re-enabled with its active colour, and the presenter then drops the voice clip.
                textLayout.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.GONE);
                templateButton.setEnabled(true);
                templateButton.setTextColor(0xff15a6ee);
                ((SetCommentContract.Presenter) presenter).deleteVoice();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data is used; the chosen template text in "clickName"
        // replaces whatever is in the edit box, and the event logs "0" for a custom template and
        // "1" otherwise.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String content = data.getStringExtra("clickName");
            Analytics.onEvent("m_dG3NYl3I", "CheckHWDaily_ProductdetaiCommReward_CommTemplate"
                    , TeacherInfoData.getInstance().getTeacherInfoItem().subject, targetType,
                    data.getBooleanExtra("isCustom", false) ? "0" : "1");
            contentEdit.setText(content);
        }

    }

    @Override
    public void onStepClick(View view, int result) {

        // The step is added to the presenter's score and clamped to 0 through 100; for example, 95
        // plus a step of 10 gives 105, which is stored as 100 with plus disabled, and 3 minus 5
        // gives -2, which is stored as 0 with minus disabled.
        int score = ((SetCommentContract.Presenter) presenter).getScore();
        int scoreTemp = score + result;
        // Stays 0 for the lower branch, which is why that branch sets no value of its own.
        int scoreResult = 0;  //加减分后的分数
        if (scoreTemp <= 0) {
            awardsView.setMinusEnabled(false);
            awardsView.setPlusEnabled(true);
            awardsView.setScore(0);
        } else if (scoreTemp >= 100) {
            scoreResult = 100;
            awardsView.setScore(100);
            awardsView.setMinusEnabled(true);
            awardsView.setPlusEnabled(false);
        } else {
            scoreResult = scoreTemp;
            awardsView.setMinusEnabled(true);
            awardsView.setPlusEnabled(true);
            awardsView.setScore(scoreTemp);
        }
        ((SetCommentContract.Presenter) presenter).setScore(scoreResult);
    }

    @Override
    public void onValueChanged(int score) {
        // Only exact values of 0 and 100 disable a button; the score is then stored and the cost
        // is refreshed on the presenter.
        if (score == 0) {
            awardsView.setMinusEnabled(false);
            awardsView.setPlusEnabled(true);
        } else if (score == 100) {
            awardsView.setMinusEnabled(true);
            awardsView.setPlusEnabled(false);
        } else {
            awardsView.setMinusEnabled(true);
            awardsView.setPlusEnabled(true);
        }
        ((SetCommentContract.Presenter) presenter).setScore(score);
        ((SetCommentContract.Presenter) presenter).refreshCost();
    }

}
