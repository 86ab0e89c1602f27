/*
 * Drives the first level from video progress. The presenter hands over a LocalFirstDialogBean
 * through showDialog or showCachedDialog, and playback events with code 11003 then move lines from
 * all_dialog into first_dialog and the adapter. After each change the whole bean is stored as JSON
 * in OralSession under a student, session and stone key, unless the stone was already finished.
 * dialogBean is the state every method shares, and nothing is shown until it is set. A finished
 * stone skips loading and saving, shows every line at once, and leaves without asking on back.
 */
package com.sybelio.library.oralcommunication.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.adapter.InteractiveDialogueAdapter;
import com.sybelio.library.oralcommunication.bean.InteractiveDialogueInfo;
import com.sybelio.library.oralcommunication.bean.LocalFirstDialogBean;
import com.sybelio.library.oralcommunication.bean.VideoPlayState;
import com.sybelio.library.oralcommunication.contract.LocalFirstDialogContract;
import com.sybelio.library.oralcommunication.customview.video.OralVideoPlayerView;
import com.sybelio.library.oralcommunication.customview.video.PlaybackController;
import com.sybelio.library.oralcommunication.dialogue.BaseViewHolder;
import com.sybelio.library.oralcommunication.dialogue.DialogueChatView;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.presenter.VideoPresenter;
import com.sybelio.utils.JsonUtils;

import java.util.ArrayList;

/**
 * First level of a conversation: its video plays and each line of the first dialogue appears as a
 * chat bubble when the video reaches it (start_at). A tapped bubble replays its part of the video.
 * Once the video has ended every line shows with its key words, and Next goes on to the practice
 * (roles and topics) through the loading screen. "INTERACTIVE_DATA" carries the package,
 * "INTERACTIVE_IS_FINISHED" whether the stone is done; an unfinished level keeps the lines shown so
 * far in the session.
 */
public class InteractiveVideoFirstActivity extends OralMVPActivity<LocalFirstDialogContract.View2, LocalFirstDialogContract.Presenter>
        implements LocalFirstDialogContract.View2, EventCenter.EventListener, View.OnClickListener,
        InteractiveDialogueAdapter.ItemEventListener {

    /**
     * Assigned only in onBackPressed on an unfinished level, so it stays null until then; it is
     * package-visible rather than private.
     */
    Dialog exitDialog;
    private OralVideoPlayerView videoPlayer;
    private PlaybackController playerController;
    private RecyclerView dialogRecycler;
    private InteractiveDialogueAdapter adapter;
    private View nextButton;
    private View backButton;
    private LocalFirstDialogBean dialogBean;
    /**
     * Read once from INTERACTIVE_IS_FINISHED; when true, loadData, saving and the exit dialog are
     * all skipped.
     */
    private boolean hadFinished;

    @NonNull
    @Override
    protected LocalFirstDialogContract.Presenter createPresenter() {
        return new VideoPresenter(this);
    }

    @NonNull
    @Override
    protected LocalFirstDialogContract.View2 createView() {
        return this;
    }

    @Override
    protected boolean isHeaderVisible() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_activity_interactive_video_first;
    }

    @Override
    protected void initContent() {
        // Registered before playback starts below, so no state event is missed; onDestroy
        // unregisters the same code.
        EventCenter.register(11003, this);
        hadFinished = getIntent().getBooleanExtra("INTERACTIVE_IS_FINISHED", false);
        videoPlayer = (OralVideoPlayerView) findView2(R.id.video_view);
        videoPlayer.setCornerRadius(0);
        dialogRecycler = (RecyclerView) findView2(R.id.first_dialog_ry);
        dialogRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InteractiveDialogueAdapter(dialogRecycler);
        adapter.setListener(this);
        dialogRecycler.setAdapter(adapter);
        nextButton = findView2(R.id.first_next);
        backButton = findView2(R.id.first_back);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // dialogBean is only ever set by showDialog or showCachedDialog, so the presenter has to
        // call one of them during these calls for the video check below to pass; loadData is
        // skipped for a finished stone.
        presenter.parseIntent(getIntent());
        if (!hadFinished) {
            presenter.loadData();
        }
        playerController = new PlaybackController(this, videoPlayer);
        // Without a bean or a URL, no video is set and only a toast appears; no 11003 event can
        // then pass onEvent's checks.
        if (dialogBean != null && dialogBean.video_url != null) {
            playerController.setVideoSource(dialogBean.video_url);
            playerController.togglePlayPause();
        } else {
            OralDialogUtils.showToast("视频路径错误啦。。。");
        }
        // For a finished stone every line and Next appear at once instead of following the video.
        if (hadFinished) {
            showAllDialogs();
        }
    }

    @Override
    public void showDialog(LocalFirstDialogBean bean) {
        // Only stores the bean; nothing enters the list until playback events arrive.
        dialogBean = bean;
    }

    /**
     * The lines shown on an earlier visit.
     */
    @Override
    public void showCachedDialog(LocalFirstDialogBean cached) {
        // A cache with no shown lines or no full line list is ignored, and any bean from
        // showDialog stays in place.
        if (cached != null && cached.first_dialog != null && !cached.first_dialog.isEmpty() && cached.all_dialog != null) {
            dialogBean = cached;
            adapter.setDialogs(cached.first_dialog);
            // Next appears only if every line was already shown on the earlier visit, for example
            // 5 of 5 but not 4 of 5.
            if (cached.first_dialog.size() == cached.all_dialog.size()) {
                nextButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Any event that is not a playback state for this screen is dropped, including those that
        // arrive before a bean is set.
        if (event.code != 11003 || !(event.data instanceof VideoPlayState) || dialogBean == null) {
            return;
        }
        VideoPlayState state = (VideoPlayState) event.data;
        // Events from another video, or with no URL, are ignored, so only this screen's video
        // drives the lines.
        if (state.url == null || !state.url.equals(dialogBean.video_url)) {
            return;
        }
        // States other than playing and ended change nothing.
        if ("playing".equals(state.state)) {
            showDialogsUntil(state.currentTime);
        } else if ("ended".equals(state.state)) {
            showAllDialogs();
        }
    }

    /**
     * Lines come in the order of the video, so the shown ones are the first of all_dialog.
     */
    private void showDialogsUntil(int seconds) {
        // first_dialog works as the cursor: its size is the index of the next line in all_dialog
        // to show.
        if (dialogBean.all_dialog == null) {
            return;
        }
        boolean added = false;
        // With three lines whose start_at is 0, 3000 and 9000 and first_dialog empty, an event at
        // currentTime 4 adds the first two (0 and 3 are at most 4) and stops at the third (9 is
        // more than 4); a later event at 9 adds it. A jump forward adds every passed line in one
        // call, and going back never removes any.
        while (dialogBean.first_dialog.size() < dialogBean.all_dialog.size()
                && dialogBean.all_dialog.get(dialogBean.first_dialog.size()).start_at / 1000 <= seconds) {
            InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.FirstDialogBean dialog =
                    dialogBean.all_dialog.get(dialogBean.first_dialog.size());
            // Added to the bean, which is what gets saved, and to the adapter, which is what is
            // seen.
            dialogBean.first_dialog.add(dialog);
            adapter.addDialog(dialog);
            added = true;
        }
        // Saved at most once per event, and not at all when no line was due.
        if (added) {
            saveDialogs();
        }
    }

    /**
     * Every line, with its key words tappable, and Next.
     */
    private void showAllDialogs() {
        // Without lines there is nothing to show, and Next is left as it was.
        if (dialogBean == null || dialogBean.all_dialog == null || dialogBean.all_dialog.isEmpty()) {
            return;
        }
        // The list is copied, but the line objects are shared, so setting tagShow also marks the
        // entries of all_dialog.
        dialogBean.first_dialog = new ArrayList<>(dialogBean.all_dialog);
        for (InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.FirstDialogBean dialog : dialogBean.first_dialog) {
            dialog.tagShow = true;
        }
        adapter.setDialogs(dialogBean.first_dialog);
        nextButton.setVisibility(View.VISIBLE);
        // Also reached on every ended event, so the full list is saved again each time the video
        // ends.
        saveDialogs();
    }

    private void saveDialogs() {
        if (!hadFinished) {
            // The key is the student id, session id and stone id joined with no separator; the
            // cached bean has to be read back under this same key.
            String key = OralSession.getInstance().getStudentId() + OralSession.getInstance().getSessionId()
                    + OralSession.getInstance().getCurrentStone().stone_id;
            // The whole bean is stored, including all_dialog and every tagShow flag.
            OralSession.getInstance().putAnswer(key, JsonUtils.getGson().toJson(dialogBean));
        }
    }

    /**
     * A tapped bubble plays its line's part of the video.
     */
    @Override
    public void onItemClick(View view, BaseViewHolder holder) {
        // Only chat bubbles seek, using the target from their toVideoJson; taps on other holders
        // are ignored.
        if (holder instanceof DialogueChatView) {
            playerController.scheduleSeek(((DialogueChatView) holder).toVideoJson());
        }
    }

    @Override
    public void onItemLongClick(View view) {
        // A long press only supplies the view, so its holder is looked up and the tap path reused;
        // a view outside a list item finds no holder and does nothing.
        RecyclerView.ViewHolder holder = dialogRecycler.findContainingViewHolder(view);
        if (holder instanceof BaseViewHolder) {
            onItemClick(view, (BaseViewHolder) holder);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.first_next) {
            // The learning goals are done; the loading screen opens the practice.
            EventCenter.post(new EventCenter.Event(11001, OralSession.getInstance().getCurrentStone().stone_id));
            startActivity(new Intent(this, LoadingActivity.class));
            // Finishing after starting the loading screen keeps this level from coming back on
            // back.
            finish();
        } else if (v.getId() == R.id.first_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // A finished stone leaves without confirmation.
        if (hadFinished) {
            finish();
            return;
        }
        // The video is paused first, so it does not keep playing behind the dialog.
        playerController.pauseAndNotify();
        // A new dialog is built on every back press and replaces the one held in exitDialog.
        exitDialog = OralDialogUtils.createConfirmDialog(this, "口语交际还未完成，你确定要退出么？",
                new VideoFirstDismissCallback(this), new VideoFirstExitCallback(this), true, "继续练习", "退出",
                new VideoFirstCancelListener(this));
        exitDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video pauses whenever the screen leaves the foreground, not only on back.
        playerController.pauseAndNotify();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, matching the register in initContent, and then the player is
        // released before the base teardown.
        EventCenter.unregister(11003, this);
        playerController.release();
        super.onDestroy();
    }
}
