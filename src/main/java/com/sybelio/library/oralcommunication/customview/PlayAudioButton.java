/*
 * A TextView button that plays one audio URL through the shared AudioPlayManager and shows a
 * speaker icon whose slot follows a direction string: static when idle, an AnimationDrawable while
 * playing. Clicks and playAudio(true) register this view as a listener, then either stop the URL
 * if it is playing or switch to it. onStatusChanged handles states for its own URL. It restores
 * the icon, reports errors by toast and statistic, hides an attached message view on completion,
 * and posts event 11002 once for a playAudio(true) run. The direction must be set, from the XML
 * attribute or setDirection, before the icon methods run, since they call equals on it.
 */
package com.sybelio.library.oralcommunication.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.PlayState;
import com.sybelio.library.audioplayer1.PlayerCallback;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.LocalSecondDialogBean;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PlayAudioButton extends TextView implements
		android.view.View.OnClickListener, PlayerCallback {
	private AnimationDrawable animationDrawable;
	private String audioUrl;
	/**
	 * One of "left", "top" or "right", choosing the compound drawable slot; any other value shows
	 * no icon.
	 */
	private String direction;
	private int animDrawableIndex;
	private Dialog loadingDialog;
	Handler handler;
	private Context context;
	private TimerTask timerTask;
	private Timer timer;
	private String dialogueType;
	private String eventData;
	private View messageView;
	private LocalSecondDialogBean.DialogsBean dialog;

	private boolean autoPlay = true;
	/**
	 * Set by playAudio; while true, the next Complete or error state of this URL posts event 11002
	 * and clears it, so the event goes out once per run.
	 */
	private boolean retryPending = false;
	Runnable dismissRunnable;

	public PlayAudioButton(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		direction = readDirection(context, attrs);
		setDirection(direction);
		setOnClickListener(this);
	}

	/**
	 * Returns null when the attribute is absent; the loop visits only the attributes present in
	 * the XML.
	 */
	private String readDirection(Context context, AttributeSet attrs) {
		String direction = null;
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.audio_play_button);
		for (int i = 0; i < ta.getIndexCount(); i++) {
			int index = ta.getIndex(i);
			if (index == R.styleable.audio_play_button_direction) {
				direction = ta.getString(index);
			}
		}
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
		updateDrawables();
	}

	private void updateDrawables() {
		// Arguments are the left, top, right and bottom slots, so only the slot named by direction
		// gets an icon.
		setCompoundDrawablesWithIntrinsicBounds(
				direction.equals("left") ? R.drawable.interactive_voice_left4 : 0,
				direction.equals("top") ? R.drawable.interactive_voice_trumpet4 : 0,
				direction.equals("right") ? R.drawable.interactive_voice_right4 : 0,
				0);
		setCompoundDrawablePadding(20);
		// Stops the last animated drawable, which is no longer shown once the static icons are
		// set.
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
	}

	@Override
	public void onClick(View v) {
		if (audioUrl == null) {
			OralDialogUtils.showToast("数据加载失败");
			return;
		}
		EventCenter.post(new EventCenter.Event(111009));
		// The statistic depends on the dialogue type set in setAudioInfo; other types send none.
		if (StringUtils.isEquals(dialogueType,
				"InteractiveDialogueSecondLeft")) {
			OralDialogUtils.sendStatistics(
					"m_cm7nIMez",
					"OC_conversation_practice_audio_click",
					OralSession.getInstance().getSessionId(),
					OralSession.getInstance().getCurrentStone().stone_id,
					eventData);
		} else if (StringUtils.isEquals(dialogueType,
				"InteractiveDialogueSecondRight")) {
			OralDialogUtils.sendStatistics(
					"m_cm7nIMez",
					"OC_conversation_practice_myvoice_click",
					OralSession.getInstance().getSessionId(),
					OralSession.getInstance().getCurrentStone().stone_id);
		}
		// Removing before adding means repeated clicks do not stack registrations of this view.
		AudioPlayManager.getInstance().removeListener(this);
		AudioPlayManager.getInstance().addListener(this);
		// A click toggles: a URL already playing is stopped and its static icon restored;
		// otherwise the manager switches to it and the icon animates.
		if (AudioPlayManager.getInstance().getState(audioUrl) == PlayState.Play) {
			AudioPlayManager.getInstance().stop(audioUrl);
			updateDrawables();
		} else {
			AudioPlayManager.getInstance().switchTo(audioUrl);
			startDrawableAnimation();
		}
	}

	public void setAudioInfo(String dialogueType, String eventData) {
		this.eventData = eventData;
		this.dialogueType = dialogueType;
	}

	private void startDrawableAnimation() {
		setCompoundDrawablesWithIntrinsicBounds(
				direction.equals("left") ? R.drawable.interactive_anim_voice_left : 0,
				direction.equals("top") ? R.drawable.interactive_anim_voice_trumpet : 0,
				direction.equals("right") ? R.drawable.interactive_anim_voice_right : 0,
				0);
		// The index matches the slot set above, in the left, top, right, bottom order of
		// getCompoundDrawables.
		if (direction.equals("left")) {
			animDrawableIndex = 0;
		} else if (direction.equals("top")) {
			animDrawableIndex = 1;
		} else if (direction.equals("right")) {
			animDrawableIndex = 2;
		}
		animationDrawable = (AnimationDrawable) getCompoundDrawables()[animDrawableIndex];
		animationDrawable.start();
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
		// Redraws the static icon, which also stops any previous animation when the URL changes.
		updateDrawables();
	}

	public void setMessageView(View messageView, LocalSecondDialogBean.DialogsBean dialog) {
		this.messageView = messageView;
		this.dialog = dialog;
	}

	/**
	 * 为 true 时播放或停止音频，播放结束或出错后发出事件 11002。
	 *
	 * @param autoPlay
	 */
	public void playAudio(boolean autoPlay) {
		if (audioUrl == null) {
			OralDialogUtils.showToast("数据加载失败");
			return;
		}
		EventCenter.post(new EventCenter.Event(111009));
		// With autoPlay false nothing plays and retryPending is cleared, so an 11002 still owed
		// from an earlier call is dropped.
		this.retryPending = autoPlay;
		if (autoPlay) {
			AudioPlayManager.getInstance().removeListener(this);
			AudioPlayManager.getInstance().addListener(this);
			if (AudioPlayManager.getInstance().getState(audioUrl) == PlayState.Play) {
				AudioPlayManager.getInstance().stop(audioUrl);
				updateDrawables();
			} else {
				AudioPlayManager.getInstance().switchTo(audioUrl);
				startDrawableAnimation();
			}
		}
	}

	@Override
	public void onStatusChanged(String url, PlayState e) {
		// Every branch checks the URL so states reported for other URLs are ignored.
		if (url.equals(audioUrl) && e == PlayState.Buffer) {
		}
		// Once playback starts, any loading dialog and its pending dismiss runnable are cleared.
		if (url.equals(audioUrl) && e == PlayState.Play) {
			if (loadingDialog != null)
				loadingDialog.dismiss();
			if (handler != null)
				handler.removeCallbacks(dismissRunnable);
		}
		// This and each error branch below follow the same steps: static icon, toast, a failure
		// statistic tagged with the state's string form, dialog cleanup, and one 11002 if
		// retryPending is set. Only PlayError uses its own toast text.
		if (url.equals(audioUrl) && e == PlayState.PlayError) {
			updateDrawables();
			OralDialogUtils.showToast("数据播放错误");
			OralDialogUtils.sendStatistics(
					"m_cm7nIMez",
					"OC_audioplay_failed",
					OralSession.getInstance().getSessionId(),
					OralSession.getInstance().getCurrentStone().stone_id,
					"INTERACTIVE_CONVERSATION", PlayState.PlayError + "");
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (handler != null) {
				handler.removeCallbacks(dismissRunnable);
			}
			if (retryPending) {
				retryPending = false;
				EventCenter.post(new EventCenter.Event(11002));
			}
		}
		if (url.equals(audioUrl) && e == PlayState.BufferErrorSpaceNoEnough) {
			updateDrawables();
			OralDialogUtils.showToast("数据加载失败");
			OralDialogUtils.sendStatistics(
					"m_cm7nIMez",
					"OC_audioplay_failed",
					OralSession.getInstance().getSessionId(),
					OralSession.getInstance().getCurrentStone().stone_id,
					"INTERACTIVE_CONVERSATION",
					PlayState.BufferErrorSpaceNoEnough + "");
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (handler != null) {
				handler.removeCallbacks(dismissRunnable);
			}
			if (retryPending) {
				retryPending = false;
				EventCenter.post(new EventCenter.Event(11002));
			}
		}
		if (url.equals(audioUrl) && e == PlayState.BufferErrorFileNoFind) {
			updateDrawables();
			OralDialogUtils.showToast("数据加载失败");
			OralDialogUtils.sendStatistics(
					"m_cm7nIMez",
					"OC_audioplay_failed",
					OralSession.getInstance().getSessionId(),
					OralSession.getInstance().getCurrentStone().stone_id,
					"INTERACTIVE_CONVERSATION",
					PlayState.BufferErrorFileNoFind + "");
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (handler != null) {
				handler.removeCallbacks(dismissRunnable);
			}
			if (retryPending) {
				retryPending = false;
				EventCenter.post(new EventCenter.Event(11002));
			}
		}
		if (url.equals(audioUrl) && e == PlayState.BufferErrorInStream) {
			updateDrawables();
			OralDialogUtils.showToast("数据加载失败");
			OralDialogUtils.sendStatistics(
					"m_cm7nIMez",
					"OC_audioplay_failed",
					OralSession.getInstance().getSessionId(),
					OralSession.getInstance().getCurrentStone().stone_id,
					"INTERACTIVE_CONVERSATION",
					PlayState.BufferErrorInStream + "");
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (handler != null) {
				handler.removeCallbacks(dismissRunnable);
			}
			if (retryPending) {
				retryPending = false;
				EventCenter.post(new EventCenter.Event(11002));
			}
		}
		if (url.equals(audioUrl) && e == PlayState.BufferErrorSaveError) {
			updateDrawables();
			OralDialogUtils.showToast("数据加载失败");
			OralDialogUtils.sendStatistics(
					"m_cm7nIMez",
					"OC_audioplay_failed",
					OralSession.getInstance().getSessionId(),
					OralSession.getInstance().getCurrentStone().stone_id,
					"INTERACTIVE_CONVERSATION",
					PlayState.BufferErrorSaveError + "");
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (handler != null) {
				handler.removeCallbacks(dismissRunnable);
			}
			if (retryPending) {
				retryPending = false;
				EventCenter.post(new EventCenter.Event(11002));
			}
		}
		if (url.equals(audioUrl) && e == PlayState.BufferErrorLockFile) {
			updateDrawables();
			OralDialogUtils.showToast("数据加载失败");
			OralDialogUtils.sendStatistics(
					"m_cm7nIMez",
					"OC_audioplay_failed",
					OralSession.getInstance().getSessionId(),
					OralSession.getInstance().getCurrentStone().stone_id,
					"INTERACTIVE_CONVERSATION",
					PlayState.BufferErrorLockFile + "");
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (handler != null) {
				handler.removeCallbacks(dismissRunnable);
			}
			if (retryPending) {
				retryPending = false;
				EventCenter.post(new EventCenter.Event(11002));
			}
		}
		if (url.equals(audioUrl) && e == PlayState.PlayErrorNoFile) {
			updateDrawables();
			OralDialogUtils.showToast("数据加载失败");
			OralDialogUtils.sendStatistics(
					"m_cm7nIMez",
					"OC_audioplay_failed",
					OralSession.getInstance().getSessionId(),
					OralSession.getInstance().getCurrentStone().stone_id,
					"INTERACTIVE_CONVERSATION",
					PlayState.PlayErrorNoFile + "");
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (handler != null) {
				handler.removeCallbacks(dismissRunnable);
			}
			if (retryPending) {
				retryPending = false;
				EventCenter.post(new EventCenter.Event(11002));
			}
		}
		if (url.equals(audioUrl) && e == PlayState.BufferError) {
			updateDrawables();
			OralDialogUtils.showToast("数据加载失败");
			OralDialogUtils.sendStatistics(
					"m_cm7nIMez",
					"OC_audioplay_failed",
					OralSession.getInstance().getSessionId(),
					OralSession.getInstance().getCurrentStone().stone_id,
					"INTERACTIVE_CONVERSATION",
					PlayState.BufferError + "");
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (handler != null) {
				handler.removeCallbacks(dismissRunnable);
			}
			if (retryPending) {
				retryPending = false;
				EventCenter.post(new EventCenter.Event(11002));
			}
		}
		// Completion hides the attached message view, marks its bean as not shown, and drops the
		// reference so a later completion does not hide it again.
		if (url.equals(audioUrl) && e == PlayState.Complete) {
			updateDrawables();
			if (messageView != null) {
				if (dialog != null) {
					dialog.isMessagesShow = false;
				}
				messageView.setVisibility(INVISIBLE);
				messageView = null;
			}
			if (retryPending) {
				retryPending = false;
				EventCenter.post(new EventCenter.Event(11002));
			}
		}
		// A stop, such as a second click, restores the icon but posts no 11002, so retryPending
		// stays set for a later completion or error.
		if (url.equals(audioUrl) && e == PlayState.Stop) {
			updateDrawables();
			if (loadingDialog != null)
				loadingDialog.dismiss();
			if (handler != null)
				handler.removeCallbacks(dismissRunnable);
		}
	}

	@Override
	public void onProgress(String url, int current, int total) {
	}

	@Override
	public void onBufferUpdate(String url, int percent) {
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregisters so a detached view no longer reacts to states; this method makes no stop
		// call on the manager.
		AudioPlayManager.getInstance().removeListener(this);
		if (handler != null) {
			handler.removeCallbacks(dismissRunnable);
		}
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Only removes the listener; it does not call stop on the manager and leaves the icon as it
	 * is.
	 */
	public void stopPlayback() {
		AudioPlayManager.getInstance().removeListener(this);
	}
}
