/*
 * Holds everything the comment screen sends: the targets and homework fields set before start, the
 * beans per student, and an optional voice comment that arrives through the event center as an
 * uploaded recording. start only draws the cost line. send checks the inputs and hands the request
 * to CommentSendCallback, and openTemplates either shows the held templates or loads them through
 * TemplatesLoadCallback. The voice methods drive AudioPlayManager and the view's animation, and
 * detachView stops any playing voice and undoes every registration the constructor made.
 */
package com.sybelio.teacher.homework.normal.check.junior.comment.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.EmptyParamRequest;
import com.sybelio.teacher.api.JuniorCommentRewardRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.TeacherCommentItem;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.homework.TeacherTemplateActivity;
import com.sybelio.teacher.homework.normal.check.junior.comment.contract.SetCommentContract;
import com.sybelio.teacher.module.audio.AudioPlayListener;
import com.sybelio.teacher.module.audio.AudioPlayManager;
import com.sybelio.library.audioplayer1.PlayState;
import com.sybelio.teacher.module.takeimage.AudioInfo;
import com.sybelio.teacher.module.takeimage.MediaItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * Sends a comment and beans to the chosen students of a junior homework. A recorded voice arrives
 * as event 5007; changed templates (event 1035) are loaded again on the next template tap. What
 * the constructor registers is removed in detachView.
 */
public class SetCommentPresenterImpl extends BasePresenter<SetCommentContract.View2>
        implements SetCommentContract.Presenter, EventCenter.EventListener, AudioPlayListener {

    /** Request code of the template screen; its answer comes back to the comment screen. */
    public static final int REQUEST_TEMPLATE = 1000;

    /**
     * These fields are package-visible: CommentSendCallback reads view, score and context, and
     * TemplatesLoadCallback writes commentModules and needsReload.
     */
    String homeworkId;
    String studentList;
    ArrayList<TeacherCommentItem> commentModules;
    String homeworkType;
    String rewardStudentList;
    String targetType;
    String subjectId;
    /**
     * Beans per chosen student; 0 means no beans are given.
     */
    int score;
    /**
     * The uploaded voice, or null; its URL is both what gets sent and the key used for playback.
     */
    AudioInfo voiceComment;
    /**
     * Set by event 1035 and cleared only when a load brings templates, so a failed or empty load
     * tries again on the next tap.
     */
    boolean needsReload;

    public SetCommentPresenterImpl(Context context) {
        super(context);
        EventCenter.register(5007, this);
        EventCenter.register(1035, this);
        // The player is shared, so this presenter hears about every path; onError filters by the
        // voice's URL.
        AudioPlayManager.getInstance().addListener(this);
    }

    @Override
    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public void setStudentList(String studentList) {
        this.studentList = studentList;
    }

    @Override
    public void setCommentModules(ArrayList<TeacherCommentItem> commentModules) {
        this.commentModules = commentModules;
    }

    @Override
    public void setHomeworkType(String homeworkType) {
        this.homeworkType = homeworkType;
    }

    @Override
    public void setRewardStudentList(String rewardStudentList) {
        this.rewardStudentList = rewardStudentList;
    }

    @Override
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    @Override
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public void start() {
        refreshCost();
    }

    @Override
    public int getScore() {
        return score;
    }

    @Override
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * The beans it costs: the beans per student times the students, e.g. 5 for "1,2,3" costs 15.
     */
    @Override
    public void refreshCost() {
        // An empty list is checked first because splitting an empty string still gives one element
        // and would cost one student's beans.
        int students = StringUtils.isEmpty(studentList) ? 0 : studentList.split(",").length;
        // The total is formatted into the resource string as a string argument.
        String content = String.format(context.getString(R.string.teacher_xuedou_cost), String.valueOf(students * score));
        view.setCostText(new SpannableString(content));
    }

    /**
     * A comment (text or voice) or beans are needed. Beans cannot go to students who already got
     * beans for this homework.
     */
    @Override
    public void send() {
        String content = view.getContentText();
        // Any one of voice, text or beans is enough; only when all three are missing does it stop
        // here.
        if (voiceComment == null && StringUtils.isEmpty(content) && score == 0) {
            view.showToast("请您添加评语或者奖励学豆");
            return;
        }
        // Giving beans while any chosen student was already rewarded blocks the whole send and
        // names those students; a comment without beans still goes to them.
        if (score > 0 && !StringUtils.isEmpty(rewardStudentList)) {
            view.showToast(rewardStudentList + "已获得过本次作业的学豆");
            return;
        }
        view.showLoading("上传数据中...");
        // The voice goes as its URL only, or null without one; the typed text is passed as read,
        // even when empty.
        RequestManager.send(new JuniorCommentRewardRequest(homeworkId, studentList, content,
                voiceComment == null ? null : voiceComment.getUrl(), score, targetType, homeworkType, subjectId),
                new CommentSendCallback(this));
    }

    /**
     * The templates that came with the students are used until they change; otherwise they are
     * loaded from the homework settings first.
     */
    @Override
    public void openTemplates() {
        // An empty list is treated like a missing one, so the template screen never opens with
        // nothing to pick.
        if (commentModules == null || commentModules.isEmpty() || needsReload) {
            view.showLoading("加载评语模板");
            RequestManager.send(new EmptyParamRequest(), new TemplatesLoadCallback(this));
        } else {
            showTemplates();
        }
    }

    final void showTemplates() {
        Intent intent = new Intent(context, TeacherTemplateActivity.class);
        // This is the putExtra overload for Serializable, so the list and its TeacherCommentItem
        // entries are passed as serialized data.
        intent.putExtra("key_comments_module", commentModules);
        ((Activity) context).startActivityForResult(intent, REQUEST_TEMPLATE);
    }

    /**
     * Plays the voice comment, or stops it while it plays.
     */
    @Override
    public void onVoiceCommentClick() {
        if (voiceComment == null) {
            return;
        }
        PlayState status = AudioPlayManager.getInstance().getStatus(voiceComment.getUrl());
        // Buffering counts as playing, so a tap while loading stops the voice instead of starting
        // it a second time.
        if (status == PlayState.Play || status == PlayState.Buffer) {
            AudioPlayManager.getInstance().stopPath(voiceComment.getUrl());
            view.stopVoiceAnimation();
        } else {
            AudioPlayManager.getInstance().playPath(voiceComment.getUrl());
            view.startVoiceAnimation();
        }
    }

    @Override
    public void deleteVoice() {
        // Playback is stopped before the reference is dropped, so the player is not left playing a
        // voice this presenter no longer holds.
        if (voiceComment != null) {
            AudioPlayManager.getInstance().stopPath(voiceComment.getUrl());
            voiceComment = null;
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        if (view == null) {
            return;
        }
        // The data type is checked so that any other payload on this code is ignored.
        if (event.code == 5007 && event.data instanceof MediaItem) {
            AudioInfo audio = AudioInfo.fromUpload((MediaItem) event.data);
            // When fromUpload gives null, the earlier voice, if any, stays in place.
            if (audio == null) {
                view.showToast("数据解析失败");
                return;
            }
            voiceComment = audio;
            view.showVoiceComment(audio);
            // Tells the recorder that its voice arrived.
            EventCenter.post(new EventCenter.Event(5006));
        } else if (event.code == 1035) {
            // Only marks the templates as stale; they are loaded on the next openTemplates call,
            // not now.
            needsReload = true;
        }
    }

    /**
     * Playback of the voice comment ended or failed: its animation stops.
     */
    @Override
    public void onError(String path, PlayState status) {
        // The path must match the current voice because the player is shared; any state other than
        // playing or buffering means playback is over.
        if (view != null && voiceComment != null && StringUtils.isEqual(path, voiceComment.getUrl())
                && status != PlayState.Play && status != PlayState.Buffer) {
            view.stopVoiceAnimation();
        }
    }

    @Override
    public void onPlayProgress(String path, int position, int duration) {
        // The animation runs for the whole playback; progress does not change it.
    }

    @Override
    public void onBufferProgress(String path, int percent) {
        // Buffering shows the same animation as playing.
    }

    @Override
    public void detachView() {
        // deleteVoice stops the voice while the listener is still registered, then every
        // registration from the constructor is undone.
        deleteVoice();
        AudioPlayManager.getInstance().removeListener(this);
        EventCenter.unregister(5007, this);
        EventCenter.unregister(1035, this);
        super.detachView();
    }
}
