/*
 * Image view whose AnimationDrawable animates while its audio URL plays through the shared
 * AudioPlayManager. A click, or a call to playAudio, toggles that URL: if it is in the Play state
 * it is stopped and the animation goes back to its first frame; otherwise the manager switches to
 * it and the animation starts. Each toggle registers the view as a player callback.
 * onStatusChanged resets the animation when the URL completes, stops or fails, and a failure also
 * reports a statistic and shows a toast. Only clicks send per-scene statistics and respect the
 * locked flag; playAudio does neither.
 */
package com.sybelio.library.oralcommunication.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sybelio.app.EventCenter;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.PlayState;
import com.sybelio.library.audioplayer1.PlayerCallback;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.utils.StringUtils;

public class AudioImgView extends ImageView
        implements View.OnClickListener, PlayerCallback {

    public AudioImgView(Context context) {
        super(context);
        this.setOnClickListener(this);
    }

    /**
     * Stays null until setAudioUrl is called; while it is null, clicks and playAudio only show the
     * load-failure toast.
     */
    private String audioUrl;
    private boolean locked = false;
    private String scene = "";
    private String category;
    private String audioId;

    public AudioImgView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
    }

    /**
     * Replacing the URL resets the animation but does not stop audio still playing under the
     * previous URL.
     */
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
        resetAnimation();
    }

    /**
     * Stops the animation and shows frame 0. The drawable must be an AnimationDrawable, or the
     * cast throws ClassCastException, both here and in startAnimation.
     */
    private void resetAnimation() {
        ((AnimationDrawable) getDrawable()).stop();
        ((AnimationDrawable) getDrawable()).selectDrawable(0);
    }

    /**
     * Category is sent only for the LearningGoals scene. audioId is sent for every listed scene
     * except VideoInteractionMyAudio. Failure statistics use neither value.
     */
    public void setAudioInfo(String scene,String category, String audioId) {
        this.category = category;
        this.audioId = audioId;
        this.scene = scene;
    }

    public void playAudio() {
        if (audioUrl == null) {
            OralDialogUtils.showToast("数据加载失败");
        } else{
            EventCenter.post(new EventCenter.Event(111009));
            AudioPlayManager.getInstance().removeListener(this);
            AudioPlayManager.getInstance().addListener(this);
            // Only the Play state counts as playing; any other state of this URL leads to switchTo
            // and a fresh start of the animation.
            if (AudioPlayManager.getInstance().getState(audioUrl) == PlayState.Play) {
                AudioPlayManager.getInstance().stop(audioUrl);

                resetAnimation();

            } else {
                AudioPlayManager.getInstance().switchTo(audioUrl);
                startAnimation();
            }
        }
    }

    private void startAnimation() {
        ((AnimationDrawable) getDrawable()).start();
    }

    /**
     * Resets the animation even when audioUrl is null; the player is told to stop only for a
     * non-null URL.
     */
    public void stopAudio() {
        resetAnimation();
        if (audioUrl != null) {
            AudioPlayManager.getInstance().stop(audioUrl);
        }
    }

    @Override
    public void onClick(View v) {
        if (audioUrl == null) {
            OralDialogUtils.showToast("数据加载失败");
        } else if (!locked) {
            EventCenter.dispatch(new EventCenter.Event(111009));
            // A scene that matches none of these names, including the empty default, sends no
            // statistic but still toggles playback.
            if (StringUtils.isStringEquals(scene, "LearningGoals")) {
                OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_target_sentenwords_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, OralSession.getInstance().getCurrentStone().stone_type,category,audioId);
            } else  if (StringUtils.isStringEquals(scene, "InteractiveDialogueSecond")) {
                OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_conversation_practice_exampleaudio_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, audioId);
            } else if (StringUtils.isStringEquals(scene,"VideoInteraction")){
                OralDialogUtils.sendStatistics("m_cm7nIMez","OC_video_practice_quesaudio_click",OralSession.getInstance().getSessionId(),OralSession.getInstance().getCurrentStone().stone_id,audioId);
            }else if(StringUtils.isStringEquals(scene,"VideoInteractionExampleAudio")){
                OralDialogUtils.sendStatistics("m_cm7nIMez","OC_video_practice_exampleaudio_click",OralSession.getInstance().getSessionId(),OralSession.getInstance().getCurrentStone().stone_id,audioId);
            }else if(StringUtils.isStringEquals(scene,"VideoInteractionMyAudio")){
                OralDialogUtils.sendStatistics("m_cm7nIMez","OC_video_practice_myvoice_click",OralSession.getInstance().getSessionId(),OralSession.getInstance().getCurrentStone().stone_id);
            }
            AudioPlayManager.getInstance().removeListener(this);
            AudioPlayManager.getInstance().addListener(this);
            if (AudioPlayManager.getInstance().getState(audioUrl) == PlayState.Play) {
                AudioPlayManager.getInstance().stop(audioUrl);
                resetAnimation();
            } else {
                AudioPlayManager.getInstance().switchTo(audioUrl);
                startAnimation();
            }
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void onStatusChanged(String mp3src, PlayState state) {
        // Events for other URLs are ignored. Complete and Stop only reset the animation, while the
        // states listed in isErrorState also report a statistic and show a toast.
        if (mp3src.equals(audioUrl) && state == PlayState.Complete) {
            resetAnimation();
        }
        if (mp3src.equals(audioUrl) && state == PlayState.Stop) {
            resetAnimation();
        }
        if (mp3src.equals(audioUrl) && isErrorState(state)) {
            // Failure statistics use the first label only for LearningGoals; every other scene,
            // the video ones included, is reported with the second label.
            if (StringUtils.isStringEquals(scene, "LearningGoals")) {
                OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_audioplay_failed", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, OralSession.getInstance().getCurrentStone().stone_type, "学习目标", state + "");
            } else {
                OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_audioplay_failed", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, OralSession.getInstance().getCurrentStone().stone_type, "交际练习", state + "");
            }
            resetAnimation();
            OralDialogUtils.showToast("数据加载失败");
        }
    }

    @Override
    public void onProgress(String mp3src, int currentSize, int size) {

    }

    @Override
    public void onBufferUpdate(String mp3src, int percent) {

    }

    /**
     * Unregisters when the view leaves the window, but leaves playback and the animation as they
     * are.
     */
    @Override
    protected void onDetachedFromWindow() {
        AudioPlayManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * States treated as playback failures. Any other state is ignored by onStatusChanged.
     */
    public boolean isErrorState(PlayState state) {
        return state == PlayState.Null
                || state == PlayState.BufferErrorSpaceNoEnough
                || state == PlayState.BufferErrorFileNoFind
                || state == PlayState.BufferErrorInStream
                || state == PlayState.BufferError
                || state == PlayState.BufferErrorSaveError
                || state == PlayState.BufferErrorLockFile
                || state == PlayState.PlayError
                || state == PlayState.PlayErrorNoFile;
    }

    /**
     * Only unregisters; playback is not stopped and the animation is not reset.
     */
    public void release() {
        AudioPlayManager.getInstance().removeListener(this);
    }
}
