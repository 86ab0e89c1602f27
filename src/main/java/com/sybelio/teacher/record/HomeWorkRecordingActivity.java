/*
 * Records one audio clip, lets the teacher play it back, and uploads it. The play button runs a
 * cycle keyed on the recorder singleton's state: Null starts recording, Start stops it, and Stop
 * toggles playback. Four helpers redraw the screen for each phase (resetUi, showRecordingUi,
 * showPlayingUi, showPlaybackUi), while playback results arrive through the AudioPlayListener
 * callbacks and isPlaying tracks them locally. Submitting sends recordPath and JSON file metadata
 * through UploadClient under a loading dialog, and event 5006 or a confirmed close tears down the
 * player and recorder via closeRecorder.
 */
package com.sybelio.teacher.record;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.log.Logger;
import com.sybelio.ui.dialog.AlertDialogBuilder;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.audio.AudioManager;
import com.sybelio.teacher.audio.AudioPlayListener;
import com.sybelio.teacher.audio.AudioRecorder;
import com.sybelio.teacher.audio.PlayState;
import com.sybelio.teacher.audio.RecorderState;
import com.sybelio.teacher.common.StatisticsTracker;
import com.sybelio.teacher.util.DateUtil;
import com.sybelio.teacher.takeimage.UploadClient;
import com.sybelio.teacher.takeimage.UploadFile;
import com.sybelio.teacher.takeimage.UploadRequest;
import com.sybelio.teacher.takeimage.UploadType;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.ToastUtils;
import com.sybelio.views.CustomAnimationList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeWorkRecordingActivity extends MyBaseActivity implements View.OnClickListener, EventCenter.EventListener,
		AudioPlayListener {
	private LinearLayout timeSonicLayout;// 声波图层
	private ImageView timeLeftImg;
	private ImageView timeRightImg;
	private CustomAnimationList timeLeftGif;// 左侧动图
	private CustomAnimationList timeRightGif;// 右侧动图
	private CustomAnimationList playButtonAnim;// 播放按钮
	TextView recordTipsText;// 录音中提示
	TextView recordTimeText;// 录音时间显示
	private TextView stateTipsText;// 文字提示
	private Button closeButton;// 关闭按钮
	LinearLayout bottomLayout;// 底部重录提交布局
	private TextView restartUploadText;// 底部重录
	private Button okUploadButton;// 底部提交
	private Dialog loadingDialog;// 进度框
	AlertDialogBuilder singleAlertDialog;
	private static final int RECORD_REQUEST_CODE = 30101;

	int recordedSeconds;// 已录制秒数
	int maxSeconds = 0;// 最大录制秒数
	int minSeconds = 0;// 最小录制秒数

	boolean tipsPending = false;// 停止播放时显示提示停止后提示按钮状态标识位
	private static final long DEFAULT_MIN_DURATION_MS = 2000;// 默认最小录音时间
	private static final long DEFAULT_MAX_DURATION_MS = 300000;// 默认最大录音时间
	/**
	 * An empty value makes submitRecording refuse to upload, and the same path is handed to the
	 * player for playback.
	 */
	String recordPath = "";// 当次录音地址
	boolean isPlaying = false;// 是否正在播放
	/**
	 * Relative endpoint, passed as the last argument of UploadClient.upload.
	 */
	private String uploadPath = "v1/user/file/upload.vpage";// 提交路径
	/**
	 * Read once from the upload_request_parameter extra and passed unchanged into each
	 * UploadRequest.
	 */
	private String uploadParameter;// 提交参数
	/**
	 * Reused across submits and cleared before each upload, so it holds exactly one entry for the
	 * current file when serialized.
	 */
	private List<UploadFile> uploadFiles = new ArrayList<UploadFile>();

	AlertDialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uploadParameter = getIntent().getStringExtra("upload_request_parameter");
		setContentView(R.layout.teacher_record_activity);
		// Limits are read before any recording starts because showRecordingUi needs maxSeconds for
		// its tip text.
		initTimeLimits();
		initViews();
		AudioManager.getInstance().addPlayListener(this);
		// Removed in onDestroy, while the play listener added just above is removed in
		// closeRecorder.
		EventCenter.addEventListener(5006, this);
		StatisticsTracker.onEvent("record", "record_add_begin");
	}

	private void initTimeLimits() {
		// The extras are milliseconds, and integer division truncates them to whole seconds: the
		// default 300000 gives 300, 2000 gives 2, and 2500 would also give 2.
		maxSeconds = (int) (getIntent().getLongExtra("audio_size_max", DEFAULT_MAX_DURATION_MS) / 1000);
		minSeconds = (int) (getIntent().getLongExtra("audio_size_min", DEFAULT_MIN_DURATION_MS) / 1000);
	}

	private void initViews() {
		playButtonAnim = (CustomAnimationList) this.findViewById(R.id.teacher_record_play_btn);
		bottomLayout = (LinearLayout) this.findViewById(R.id.teacher_record_bottom_layout);
		stateTipsText = (TextView) this.findViewById(R.id.teacher_record_state_tips);
		timeSonicLayout = (LinearLayout) this.findViewById(R.id.teacher_time_sonic_layout);
		timeLeftImg = (ImageView) this.findViewById(R.id.teacher_time_left_img);
		timeRightImg = (ImageView) this.findViewById(R.id.teacher_time_right_img);
		timeLeftGif = (CustomAnimationList) this.findViewById(R.id.teacher_time_left_gif);
		timeRightGif = (CustomAnimationList) this.findViewById(R.id.teacher_time_right_gif);
		recordTipsText = (TextView) this.findViewById(R.id.teacher_record_tips);
		recordTimeText = (TextView) this.findViewById(R.id.teacher_text_record_time);
		closeButton = (Button) this.findViewById(R.id.teacher_close_btn);
		restartUploadText = (TextView) this.findViewById(R.id.teacher_restart_record_upload_btn);
		okUploadButton = (Button) this.findViewById(R.id.teacher_ok_record_upload_btn);
		// Submit stays disabled until showPlaybackUi enables it.
		okUploadButton.setEnabled(false);
		playButtonAnim.setOnClickListener(this);
		okUploadButton.setOnClickListener(this);
		restartUploadText.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the onCreate listener so event 5006 no longer reaches this activity after it
		// is destroyed.
		EventCenter.removeEventListener(5006, this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.teacher_record_play_btn) {
			// The recorder's state picks the action: Start stops the running recording, Null
			// begins a new one and logs record_add_start, and Stop toggles playback of the
			// finished clip. Any other state is ignored.
			switch (AudioRecorder.getInstance().getState()) {
			case Start:
				AudioRecorder.getInstance().stopRecord();
				break;
			case Null:
				StatisticsTracker.onEvent("record", "record_add_start");
				startRecording();
				break;
			case Stop:
				togglePlayback();
				break;
			default:
				break;
			}
		} else if (id == R.id.teacher_restart_record_upload_btn) {
			// false selects the restart prompt instead of the close prompt.
			showCancelDialog(false);
		} else if (id == R.id.teacher_ok_record_upload_btn) {
			submitRecording();
		} else if (id == R.id.teacher_close_btn) {
			onCloseRequested();
		}
	}

	protected void onStop() {
		super.onStop();
		// Leaving the screen stops an active recording and any playback, and returns the controls
		// to the playback layout without the failure toast.
		if (AudioRecorder.getInstance().getState() == RecorderState.Status.Start) {
			AudioRecorder.getInstance().stopRecord();
		}
		if (isPlaying) {
			AudioManager.getInstance().stopPlay(recordPath);
			isPlaying = false;
			playButtonAnim.stopAnim();
			showPlaybackUi(false);
		}
	}

	private void onCloseRequested() {
		StatisticsTracker.onEvent("record", "record_add_concel");
		switch (AudioRecorder.getInstance().getState()) {
		// While recording, or once a clip exists, closing asks for confirmation first. With no
		// recording the screen closes at once.
		case Start:
		case Stop:
			showCancelDialog(true);
			break;
		case Null:
			closeRecorder();
			break;
		default:
			break;
		}
	}

	final void resetUi() {
		// The bottom bar slides out only if it is visible, and ResetAnimationListener receives the
		// end of that animation. The rest restores the pre-recording look: waves hidden, submit
		// disabled, timer at zero and the start-record prompt.
		if (bottomLayout.isShown()) {
			Animation bottomMissAnimation = (Animation) AnimationUtils.loadAnimation(this, R.anim.teacher_translate_bottom_miss);
			bottomMissAnimation.setAnimationListener(new ResetAnimationListener(this));
			bottomLayout.startAnimation(bottomMissAnimation);
		}
		timeSonicLayout.setVisibility(View.INVISIBLE);
		recordTipsText.setVisibility(View.INVISIBLE);
		timeLeftImg.setVisibility(View.GONE);
		timeRightImg.setVisibility(View.GONE);
		timeLeftGif.setVisibility(View.GONE);
		timeRightGif.setVisibility(View.GONE);
		timeLeftGif.stopAnim();
		timeRightGif.stopAnim();
		playButtonAnim.setImageResource(R.drawable.teacher_start_record_btn);
		okUploadButton.setTextColor(getResources().getColor(R.color.teacher_record_upload_btn_enable_color));
		closeButton.setTextColor(getResources().getColor(R.color.teacher_record_upload_btn_color));
		okUploadButton.setEnabled(false);
		closeButton.setEnabled(true);
		recordTimeText.setText(DateUtil.formatSeconds(0));
		stateTipsText.setText(getString(R.string.teacher_start_record_tips));
	}

	final void showPlaybackUi(boolean finished) {
		// tipsPending shows the record tip for just this one call and is then cleared. Otherwise
		// the tip is hidden.
		if (tipsPending) {
			recordTipsText.setVisibility(View.VISIBLE);
			tipsPending = false;
		} else {
			recordTipsText.setVisibility(View.INVISIBLE);
		}
		// The bar pops in only when hidden, and setFillAfter keeps it at the animation's end
		// position.
		if (!bottomLayout.isShown()) {
			bottomLayout.setVisibility(View.VISIBLE);
			Animation bottomRightPopAnimation = (Animation) AnimationUtils.loadAnimation(this, R.anim.teacher_translate_bottom_pop);
			bottomRightPopAnimation.setFillAfter(true);
			bottomLayout.startAnimation(bottomRightPopAnimation);
		}
		timeLeftImg.setVisibility(View.VISIBLE);
		timeRightImg.setVisibility(View.VISIBLE);
		timeLeftGif.setVisibility(View.GONE);
		timeRightGif.setVisibility(View.GONE);
		timeLeftGif.stopAnim();
		timeRightGif.stopAnim();
		okUploadButton.setTextColor(getResources().getColor(R.color.teacher_record_upload_btn_color));
		closeButton.setTextColor(getResources().getColor(R.color.teacher_record_upload_btn_color));
		okUploadButton.setEnabled(true);
		closeButton.setEnabled(true);
		playButtonAnim.setImageResource(R.drawable.teacher_start_play_btn);
		recordTimeText.setText(DateUtil.formatSeconds(recordedSeconds));
		stateTipsText.setText(getString(R.string.teacher_start_play_tip));
		// true comes from the playback error states in onPlayStateChanged and adds the play-failed
		// toast.
		if (finished) {
			ToastUtils.makeText(getString(R.string.teacher_play_failed_tips)).show();
		}
	}

	private void showRecordingUi() {
		// Entering recording hides the bottom bar and disables both the submit and close buttons
		// until recording ends.
		if (bottomLayout.isShown()) {
			Animation bottomMissAnimation = (Animation) AnimationUtils.loadAnimation(this, R.anim.teacher_translate_bottom_miss);
			bottomMissAnimation.setAnimationListener(new RecordingAnimationListener(this));
			bottomLayout.startAnimation(bottomMissAnimation);
		}
		timeSonicLayout.setVisibility(View.VISIBLE);
		recordTipsText.setVisibility(View.VISIBLE);
		timeLeftImg.setVisibility(View.GONE);
		timeRightImg.setVisibility(View.GONE);
		timeLeftGif.setVisibility(View.VISIBLE);
		timeRightGif.setVisibility(View.VISIBLE);
		timeLeftGif.startAnim();
		timeRightGif.startAnim();
		// Example: maxSeconds 300 is over 60 and divides evenly, so tip11 gets 5. A value of 90
		// gives tip1 with 1 and 30. A value of 60 or less uses tip111 with the raw seconds, so
		// exactly 60 shows 60.
		if (maxSeconds > 60) {
			if (maxSeconds % 60 == 0) {
				recordTipsText.setText(getString(R.string.teacher_record_tip11_text, maxSeconds / 60));
			} else {
				recordTipsText.setText(getString(R.string.teacher_record_tip1_text, maxSeconds / 60, maxSeconds % 60));
			}
		} else {
			recordTipsText.setText(getString(R.string.teacher_record_tip111_text, maxSeconds));
		}
		recordTipsText.setTextColor(getResources().getColor(R.color.teacher_record_size_tip_color));
		okUploadButton.setTextColor(getResources().getColor(R.color.teacher_record_upload_btn_enable_color));
		closeButton.setTextColor(getResources().getColor(R.color.teacher_record_upload_btn_enable_color));
		okUploadButton.setEnabled(false);
		closeButton.setEnabled(false);
		playButtonAnim.setImageResource(R.drawable.teacher_stop_record_btn);
		recordTimeText.setText(DateUtil.formatSeconds(0));
		stateTipsText.setText(getString(R.string.teacher_stop_record_tip));
	}

	private void showPlayingUi() {
		timeSonicLayout.setVisibility(View.VISIBLE);
		recordTipsText.setVisibility(View.INVISIBLE);
		timeLeftImg.setVisibility(View.GONE);
		timeRightImg.setVisibility(View.GONE);
		timeLeftGif.setVisibility(View.VISIBLE);
		timeRightGif.setVisibility(View.VISIBLE);
		timeLeftGif.startAnim();
		timeRightGif.startAnim();
		playButtonAnim.setImageResource(R.drawable.teacher_record_playing);
		// The button animation started here is stopped by togglePlayback, onStop and
		// onPlayStateChanged.
		playButtonAnim.startAnim();
		recordTimeText.setText(DateUtil.formatSeconds(0));
		stateTipsText.setText(getString(R.string.teacher_stop_play_tip));
	}

	final void startRecording() {
		// The recording layout is drawn first, then the recorder starts, and StartRecordCallback
		// receives its result.
		showRecordingUi();
		AudioRecorder.getInstance().startRecord(new StartRecordCallback(this));
	}

	private void togglePlayback() {
		// A tap while playing stops the clip and returns to the playback layout without a toast.
		// Otherwise isPlaying is set before play starts, so the next tap reaches the stop branch.
		if (isPlaying) {
			AudioManager.getInstance().stopPlay(recordPath);
			isPlaying = false;
			playButtonAnim.stopAnim();
			showPlaybackUi(false);
		} else {
			isPlaying = true;
			showPlayingUi();
			AudioManager.getInstance().play(recordPath);
		}
	}

	@Override
	public void onPlayStateChanged(String url, PlayState state) {
		// Every state change is logged under the "subject" tag.
		Logger.e("subject", "" + state);
		switch (state) {
		// Both error states clear isPlaying and show the play-failed toast. Complete does the same
		// without the toast and logs a play event, and other states change nothing.
		case PlayErrorNoFile:
		case PlayError:
			isPlaying = false;
			showPlaybackUi(true);
			playButtonAnim.stopAnim();
			break;
		case Complete:
			isPlaying = false;
			showPlaybackUi(false);
			playButtonAnim.stopAnim();
			StatisticsTracker.onEvent("record", "record_add_play");
			break;
		default:
			break;
		}
	}

	@Override
	public void onPlayProgress(String url, int progress, int maxProgress) {
		// Progress is divided by 1000 before formatting, so 2500 shows as the 2-second mark.
		recordTimeText.setText(DateUtil.formatSeconds(progress / 1000));
	}

	@Override
	public void onBufferProgress(String url, int progress) {
	}

	private void showCancelDialog(boolean isCancel) {
		// isCancel true shows the close prompt and false the restart prompt. isCancel is also
		// passed into CloseConfirmListener, while cancelling goes to CloseCancelListener.
		confirmDialog = DialogUtils.createConfirmDialog(HomeWorkRecordingActivity.this, "", isCancel ? getString(R.string.teacher_close_record_tip)
				: getString(R.string.teacher_restart_record_tip), new CloseConfirmListener(this, isCancel), new CloseCancelListener(this),
				true, getString(R.string.teacher_ok_btn_text), getString(R.string.teacher_cancel_btn_text), R.layout.teacher_dialog_normal);
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

	final void closeRecorder() {
		// finish() only schedules the close, so the lines below still run: playback stops, this
		// activity stops listening to the player, and the shared recorder is released.
		HomeWorkRecordingActivity.this.finish();
		AudioManager.getInstance().stopPlay(recordPath);
		isPlaying = false;
		AudioManager.getInstance().removePlayListener(this);
		AudioRecorder.getInstance().release();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	public void onBackPressed() {
		// Back follows the same confirm-or-close path as the close button.
		onCloseRequested();
	}

	private void showUploadingDialog() {
		// A dialog that is still showing is dismissed before a new one is created, so repeated
		// submits do not stack dialogs. The new one cannot be cancelled by the user.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = DialogUtils.createLoadingDialog(HomeWorkRecordingActivity.this, getString(R.string.teacher_upload_record_loading));
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	private void showUploadError(String errorMsg) {
		// An empty message only dismisses the dialog, with no toast. Callers pass "" when they
		// showed their own message or need none.
		if (!StringUtils.isEmpty(errorMsg)) {
			ToastUtils.makeText(errorMsg).show();
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void submitRecording() {
		showUploadingDialog();
		// The loading dialog is already up here, so an empty path shows the no-record toast and
		// then closes the dialog through showUploadError.
		if (StringUtils.isEmpty(recordPath)) {
			ToastUtils.makeTextRes(R.string.teacher_no_record_tips).show();
			showUploadError("");
		} else {
			uploadFiles.clear();
			long bytes = 0L;
			// An IllegalArgumentException from the size lookup is ignored, and the size is then
			// sent as 0.
			try {
				bytes = FileUtils.getFileSize(new File(recordPath));
			} catch (IllegalArgumentException e) {

			}
			UploadFile uploadFile = new UploadFile();
			uploadFile.setType(UploadType.AUDIO);
			uploadFile.setSize(bytes);
			uploadFiles.add(uploadFile);
			List<String> fileList = new ArrayList<String>();
			fileList.add(recordPath);
			// The single path in fileList and the single entry in uploadFiles describe the same
			// file. Gson serializes that entry as the metadata argument.
			UploadRequest request = new UploadRequest(uploadParameter, fileList, new Gson().toJson(uploadFiles));
			StatisticsTracker.onEvent("record", "record_submit_begin");
			// UploadCallback receives the result, and the loading dialog stays up until something
			// dismisses it.
			UploadClient.upload(request, new UploadCallback(this), uploadPath);
		}
	}

	private void logEvent(String stageName, String errorName) {
		StatisticsTracker.onEvent("record", stageName, errorName);
	}

	private String getUploadErrorMessage(int errorCode, String errorMessage) {
		// The result starts as the generic failure text. Codes 4002, 1003, 5007 and 5004 swap in
		// their own string and event name, while 3001 to 3004 and any other code keep the generic
		// text under record_submit_fail. Example: 1003 returns teacher_error_no_network and logs
		// network_not_connected with "error_message=1003_" followed by that text.
		String errorTip = getString(R.string.teacher_upload_record_failed);
		switch (errorCode) {
		case 4002:
			errorTip = getString(R.string.teacher_error_no_sdcard);
			logEvent("record_submit_fail", "error_message=" + errorCode + "_" + errorTip);
			break;
		case 1003:
			errorTip = getString(R.string.teacher_error_no_network);
			logEvent("network_not_connected", "error_message=" + errorCode + "_" + errorTip);
			break;
		case 5007:
			errorTip = getString(R.string.teacher_error_network_connect);
			logEvent("network_anomaly", "error_message=" + errorCode + "_" + errorTip);
			break;
		case 5004:
			errorTip = getString(R.string.teacher_error_file_not_found_record);
			logEvent("file_missing", "error_message=" + errorCode + "_" + errorTip);
			break;
		case 3001:
		case 3002:
		case 3003:
		case 3004:
			logEvent("record_submit_fail", "error_message=" + errorCode + "_" + errorTip);
			break;
		default:
			logEvent("record_submit_fail", "error_message=" + errorCode + "_" + errorTip);
			break;
		}
		return errorTip;
	}

	@Override
	public void onHandleEvent(EventCenter.Event event) {
		switch (event.type) {
		// Event 5006 dismisses any loading dialog and closes the recorder screen. Other event
		// types are ignored.
		case 5006:
			showUploadError("");
			closeRecorder();
			break;
		default:
			break;
		}
	}

	final void showSingleAlert() {
		// Builds the single-button alert with SingleAlertListener and keeps it in
		// singleAlertDialog. It is not shown here.
		singleAlertDialog = DialogUtils.createSingleAlertDialog(this, new SingleAlertListener(this), R.layout.single_alert_dialog);
	}

	protected void onResume() {
		super.onResume();
		// Analytics and push session tracking resume here and pause in onPause, so the two must
		// stay paired.
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}
}
