/*
 * Runs the comment editing screen: it collects an optional audio recording, the typed text and a
 * per-student xuedou reward. It submits them as a homework comment or a vacation comment,
 * depending on submitMode. It listens on EventCenter for a recorded audio file and for a sent
 * comment, and on the audio manager for play state changes; it registers both in the constructor
 * and releases them in detachView. Templates come from the caller's cache, or are loaded through
 * CommentModelImpl or a vacation request, and are shown in TeacherTemplateActivity. The submit and
 * template callbacks read and write its package-visible fields.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.HomeworkCommentRewardRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.VacationCommentRequest;
import com.sybelio.teacher.api.VacationCommentTemplateRequest;
import com.sybelio.teacher.bean.TeacherCommentItem;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.TeacherTemplateActivity;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkResultDetailActivity;
import com.sybelio.teacher.homework.normal.check.primary.comment.contract.CommentEditContract;
import com.sybelio.teacher.homework.normal.check.primary.comment.model.CommentModelImpl;
import com.sybelio.teacher.module.audio.AudioPlayListener;
import com.sybelio.teacher.module.audio.AudioPlayManager;
import com.sybelio.library.audioplayer1.PlayState;
import com.sybelio.teacher.module.takeimage.MediaItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentEditPresenterImpl
        extends BasePresenter<CommentEditContract.CommentEditView>
        implements EventCenter.EventListener, CommentEditContract.CommentEditPresenter, AudioPlayListener {

    // 雪豆相关
    public static final int XUEDOU_MIN = 0;
    public static final int XUEDOU_MAX = 100;
    public static final int XUEDOU_DEFAULT = 0;

    private String homeworkId;

    /**
     * Set from the recorded file's JSON on event 5007 and cleared by deleteAudio; empty means no
     * audio is sent.
     */
    private String audioUrl;
    private MediaItem audioInfo;

    // 从父Activity传入的参数
    private String studentIds;
    /**
     * Package-visible because TemplateCallback and TemplateLoadCallback replace it with freshly
     * loaded templates.
     */
    ArrayList<TeacherCommentItem> commentItems;

    // 雪豆
    private int xuedouCount = XUEDOU_DEFAULT;

    // 同homework对应的常量
    public static final String MODE_NORMAL = "NORMAL";
    public static final String MODE_VACATION = "VACATION";
    /**
     * Selects the request type and statistics event in submit, and the template source in
     * openCommentTemplates.
     */
    private String submitMode = MODE_NORMAL;

    /**
     * Set when a comment-sent event arrives and cleared by a successful submit; if it is still set
     * at detach, the list is told to refresh.
     */
    boolean awaitingSubmit = false;
    /**
     * Forces openCommentTemplates to reload even when templates are cached; cleared once a load
     * opens the template screen.
     */
    boolean needsReload = false;

    public CommentEditPresenterImpl(Context context) {
        super(context);
        // 5007：收到录音文件；1035：评语已发送
        EventCenter.register(5007, this);
        EventCenter.register(1035, this);
        AudioPlayManager.getInstance().addListener(this);
    }

    @Override
    public void trackAwardLoad() {
        if (StringUtils.isEqual(submitMode, MODE_VACATION)) {
            // 奖励页加载的统计
            StatisticsHelper.logWithArgs("m_7zWeUbyu", "award_load");
        }
    }

    @Override
    public ArrayList<TeacherCommentItem> getCommentItems() {
        return commentItems;
    }

    @Override
    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public void setStudentIds(String studentIds) {
        this.studentIds = studentIds;
    }

    @Override
    public void setCommentItems(ArrayList<TeacherCommentItem> items) {
        commentItems = items;
    }

    @Override
    public void setSubmitMode(String submitMode) {
        this.submitMode = submitMode;
    }

    @Override
    public void setXuedouCount(int count) {
        xuedouCount = count;
    }

    @Override
    public int getXuedouCount() {
        return xuedouCount;
    }

    // 计算最终花费的雪豆
    @Override
    public void showXuedouCost() {
        // The total cost is the number of comma-separated student ids times the per-student count.
        // For example, "a,b,c" with 5 gives 15.
        String xuedouCount = String.valueOf(studentIds.split(",").length * this.xuedouCount);

        String content = String.format(context.getString(R.string.teacher_xuedou_cost), xuedouCount);
        SpannableString costString = new SpannableString(content);
        view.showXuedouText(costString);
    }

    public void submit() {
        // Submission needs at least one of audio, text or a nonzero reward; otherwise only a toast
        // is shown.
        if (StringUtils.isEmpty(audioUrl) && StringUtils.isEmpty(view.getCommentText()) && xuedouCount == 0) {
            // 需要有雪豆或者文字或语音中的一个
            view.showToast("请您添加评语或者奖励学豆");
        } else {
            view.showLoading("上传数据中...");
            // Audio takes precedence over text for the statistics label, and a reward-only comment
            // gets the literal "null".
            String sendType = !StringUtils.isEmpty(audioUrl) ? "语音" : !StringUtils.isEmpty(view.getCommentText()) ? "文字" : "null";

            if (StringUtils.isEqual(submitMode, CommentEditPresenterImpl.MODE_VACATION)) {
                StatisticsHelper.logWithArgs("m_7zWeUbyu", "award_send_click");
            } else {
                StatisticsHelper.logWithArgs("m_wZiG7ZB0", "award_operation_send_click",
                        PrimaryTeacherHomeworkResultDetailActivity.subject, sendType, String.valueOf(xuedouCount));
            }

            // The vacation request carries no student ids, only the homework id.
            if (StringUtils.isEqual(submitMode, CommentEditPresenterImpl.MODE_VACATION)) {
                TeacherApiDispatcher.dispatch(new VacationCommentRequest(homeworkId, view.getCommentText(), audioUrl, xuedouCount)
                        , new VacationSubmitCallback(this));
            } else {
                TeacherApiDispatcher.dispatch(new HomeworkCommentRewardRequest(homeworkId, studentIds, view.getCommentText(), audioUrl, xuedouCount)
                        , new SubmitCallback(this));
            }
        }
    }

    @Override
    public void toggleAudio() {
        // Both playing and buffering count as active, so a tap during buffering stops playback
        // instead of starting it again.
        if (AudioPlayManager.getInstance().getStatus(audioUrl) == PlayState.Play
                || AudioPlayManager.getInstance().getStatus(audioUrl) == PlayState.Buffer) {
            AudioPlayManager.getInstance().stopPath(audioUrl);
        } else {
            AudioPlayManager.getInstance().playPath(audioUrl);
        }
    }

    @Override
    public void deleteAudio() {
        // Clearing the url makes submit treat the comment as having no audio; releaseAll stops
        // whatever the manager is playing.
        audioUrl = null;
        AudioPlayManager.getInstance().releaseAll();
    }

    /**
     * 点击评语模板
     */
    public void openCommentTemplates() {
        // A reload happens when nothing is cached, the cache is empty, or a sent comment marked it
        // stale. The callbacks open the template screen once the load succeeds.
        if (commentItems == null || commentItems.size() == 0 || needsReload) {

            view.showLoading("加载评语模板");
            if (StringUtils.isEqual(submitMode, MODE_VACATION)) {
                TeacherApiDispatcher.dispatch(new VacationCommentTemplateRequest(homeworkId), new TemplateLoadCallback(this));
            } else {
                CommentModelImpl.getInstance().loadFinishInfo(homeworkId, new TemplateCallback(this));
            }
        } else {
            Intent intent = new Intent(context, TeacherTemplateActivity.class);
            // Opened with request code 1000, the same code the load callbacks use, so the host
            // activity receives both paths alike.
            intent.putExtra("key_comments_module", commentItems);
            ((Activity) context).startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void detachView() {
        // Listeners are removed so that no event or play state reaches this presenter after its
        // view is gone.
        super.detachView();
        AudioPlayManager.getInstance().removeListener(this);
        EventCenter.unregister(1035, this);
        EventCenter.unregister(5007, this);
        // A comment was sent but no successful submit cleared the flag, so the list screen is told
        // through event 1057 to reload.
        if (awaitingSubmit) {
            EventCenter.dispatch(new EventCenter.Event(1057));
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Events that arrive after the view is detached are ignored.
        if (view != null) {
            switch (event.code) {
                case 5007:
                    if (event.data instanceof MediaItem) {
                        audioInfo = (MediaItem) event.data;
                        try {
                            // The media item's url field holds JSON. The first entry of its
                            // files.AUDIO array becomes the url used for playback and upload. If
                            // parsing fails, the previous audioUrl stays and the audio view is
                            // still updated.
                            JSONObject audioData = new JSONObject(audioInfo.getUrl());
                            audioUrl = audioData.optJSONObject("files").optJSONArray("AUDIO").get(0).toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.hideLoading();
                            view.showToast("数据解析失败");
                        }
                        view.showAudio(audioInfo);
                        // Event 5006 is posted after the audio is shown.
                        EventCenter.post(new EventCenter.Event(5006));
                    }
                    break;
                case 1035:
                    // 退出时通知刷新，下次打开评语模板时重新加载
                    awaitingSubmit = true;
                    needsReload = true;
                    break;
            }
        }
    }

    @Override
    public void onError(String audioUrl, PlayState status) {
        if (view != null) {
            if (status.equals(PlayState.Play)) {
                view.onAudioPlaying();
            } else {
                view.onAudioStopped();
            }
        }
    }

    @Override
    public void onPlayProgress(String url, int position, int total) {

    }

    @Override
    public void onBufferProgress(String path, int percent) {

    }
}
