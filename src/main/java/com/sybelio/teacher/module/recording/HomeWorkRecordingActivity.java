/*
 * Drives a record, review and upload screen. One play button starts a take, stops it, or toggles
 * playback of the finished file, chosen by AudioRecordManager's state (Null, Start, Stop).
 * RecordingResourceListener writes progress and the finished file into package-private fields such
 * as recordedSeconds, audioPath and overLimit, and the show*Ui methods read them to set tips,
 * timer and buttons. Confirm dialogs are kept in confirmDialog so RestartConfirmListener and
 * DismissDialogListener can dismiss them. Submitting wraps audioPath in an UploadRequest whose
 * result goes to UploadResultListener, and an EventCenter event with code 5006 closes the loading
 * dialog and exits.
 */
package com.sybelio.teacher.module.recording;

import android.app.Dialog;
import android.content.Intent;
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
import com.sybelio.library.dialog.CountdownDialog;
import com.sybelio.views.CustomAnimationList;
import com.sybelio.log.Logger;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.audio.AudioPlayListener;
import com.sybelio.teacher.module.audio.AudioPlayManager;
import com.sybelio.library.audioplayer1.PlayState;
import com.sybelio.teacher.module.audio.AudioRecordManager;
import com.sybelio.teacher.module.audio.Mp3RecordTask;
import com.sybelio.teacher.module.takeimage.DownloadHelper;
import com.sybelio.teacher.module.takeimage.FileInfo;
import com.sybelio.teacher.module.takeimage.MediaItem;
import com.sybelio.teacher.module.takeimage.UploadRequest;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 录音界面
 */
public class HomeWorkRecordingActivity extends MyBaseActivity implements View.OnClickListener, EventCenter.EventListener, AudioPlayListener {

	private CustomAnimationList playButton;

	private LinearLayout timeSonicLayout;

	private ImageView leftImage;

	private ImageView rightImage;

	private CustomAnimationList leftGif;

	private CustomAnimationList rightGif;

	TextView timeText;

	TextView tipsText;

	private TextView stateTipsText;

	private Button closeButton;

	LinearLayout bottomLayout;

	private TextView restartUploadText;

	private Button okButton;

	/** 上传文件dialog */
	private Dialog loadingDialog;

	private static final int RECORD_REQUEST_CODE = 30101;

	CountdownDialog progressDialog;

	/**
	 * Whole seconds of the current take. RecordingResourceListener.onProgress writes it as
	 * milliseconds divided by 1000, and a re-record resets it to 0. It feeds the timer, the
	 * minimum-length check and the uploaded item's length.
	 */
	int recordedSeconds;
	
	/**
	 * Recording limit in seconds, loaded from the intent. onProgress stops recording once
	 * recordedSeconds reaches it, and the recording tips are worded from it.
	 */
	int maxSeconds = 0;
	
	/**
	 * Shortest accepted take in seconds. A finished file with fewer seconds is deleted and the
	 * screen goes back to idle.
	 */
	int minSeconds = 0;
	
	/**
	 * Defaults in milliseconds for when the intent omits the limits. They become 2 and 300 seconds
	 * after the division in loadDurationLimits.
	 */
	private static final long MIN_DURATION_MS = 2000L;

	private static final long MAX_DURATION_MS = 300000L;
	
	/**
	 * Set by onProgress when the limit is hit, so that the next showPlaybackUi keeps the
	 * over-limit tip visible. showPlaybackUi clears it again, so the tip survives only one review
	 * transition.
	 */
	boolean overLimit = false;
	
	/**
	 * Absolute path of the finished take. An empty value means there is nothing to submit, which
	 * submitRecording checks.
	 */
	String audioPath = "";
	
	/**
	 * True from the start of playback until it is stopped, completes or fails. onStop,
	 * togglePlayback and a re-record read it to decide whether the player must be stopped.
	 */
	boolean playing = false;
	
	/**
	 * Relative endpoint passed to DownloadHelper.startDownload together with the request.
	 */
	private String uploadUrl = "v1/user/file/upload.vpage";
	
	/**
	 * Read from the intent extra and passed unchanged as the first argument of each UploadRequest.
	 */
	private String uploadParameter;

	/** The page's record id, handed back on the uploaded item. */
	String recordId;
	
	/**
	 * File metadata that is serialized with Gson into the request. It is cleared on each submit,
	 * so it holds exactly one audio entry.
	 */
	private List<FileInfo> uploadFiles = new ArrayList<FileInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before the layout is set. loadDurationLimits must run before any
		// showRecordingUi so that the tip text uses the real limit.
		uploadParameter = getIntent().getStringExtra("upload_request_parameter");
		recordId = getIntent().getStringExtra("photo_id");
		setContentView(R.layout.teacher_record_activity);
		
		loadDurationLimits();
		bindViews();
		// The player listener is removed only in exitRecording, so leaving by any other route
		// keeps this activity registered.
		AudioPlayManager.getInstance().addListener(this);
		// Pairs with the unregister in onDestroy. onEvent handles only this code.
		EventCenter.register(5006, this);
		StatisticsHelper.logSimple("record", "record_add_begin");

	}

	private void loadDurationLimits() {
		final Intent intent = getIntent();
		// Example: an extra of 90000 gives maxSeconds 90. A value under 1000 truncates to 0, which
		// for minSeconds lets every take pass.
		maxSeconds = (int) (intent.getLongExtra("audio_size_max", MAX_DURATION_MS) / 1000L);
		minSeconds = (int) (intent.getLongExtra("audio_size_min", MIN_DURATION_MS) / 1000L);
	}

	private void bindViews() {
		playButton = (CustomAnimationList) findViewById(R.id.teacher_record_play_btn);
		bottomLayout = (LinearLayout) findViewById(R.id.teacher_record_bottom_layout);
		stateTipsText = (TextView) findViewById(R.id.teacher_record_state_tips);
		timeSonicLayout = (LinearLayout) findViewById(R.id.teacher_time_sonic_layout);
		leftImage = (ImageView) findViewById(R.id.teacher_time_left_img);
		rightImage = (ImageView) findViewById(R.id.teacher_time_right_img);
		leftGif = (CustomAnimationList) findViewById(R.id.teacher_time_left_gif);
		rightGif = (CustomAnimationList) findViewById(R.id.teacher_time_right_gif);
		tipsText = (TextView) findViewById(R.id.teacher_record_tips);
		timeText = (TextView) findViewById(R.id.teacher_text_record_time);
		closeButton = (Button) findViewById(R.id.teacher_close_btn);
		restartUploadText = (TextView) findViewById(R.id.teacher_restart_record_upload_btn);
		okButton = (Button) findViewById(R.id.teacher_ok_record_upload_btn);

		// Stays disabled until a take finishes; showPlaybackUi enables it and the recording and
		// idle states disable it again.
		okButton.setEnabled(false);

		playButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		restartUploadText.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventCenter.unregister(5006, this);
	}

	/**
	 * The most recently built confirm dialog. Both confirm listeners dismiss through this field,
	 * so each showConfirmDialog replaces it.
	 */
	Dialog confirmDialog;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.teacher_record_play_btn) {
			// The recorder state picks the action: Null starts a new take, Start stops the running
			// one, and Stop toggles playback of audioPath.
			switch (AudioRecordManager.getInstance().getState()) {
			case Stop:
				// 已有录音，切换播放状态
				togglePlayback();
				break;
			case Null:
				StatisticsHelper.logSimple("record", "record_add_start");
				startRecording();
				break;
			case Start:
				// 录音中，停止录音
				AudioRecordManager.getInstance().stopRecord();
				break;
			}
		} else if (id == R.id.teacher_restart_record_upload_btn) {
			// 重新录音
			this.showConfirmDialog(false);
		} else if (id == R.id.teacher_ok_record_upload_btn) {
			// 提交录音
			submitRecording();
		} else if (id == R.id.teacher_close_btn) {
			this.onCloseRequested();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen stops an active recording and any playback, and puts the buttons back
		// into the review state.
		if (AudioRecordManager.getInstance().getState() == Mp3RecordTask.RecordState.Start) {
			AudioRecordManager.getInstance().stopRecord();
		}
		if (playing) {
			AudioPlayManager.getInstance().stopPath(audioPath);
			playing = false;
			playButton.stopAnimation();
			showPlaybackUi(false);
		}
	}

	private void onCloseRequested() {
		StatisticsHelper.logSimple("record", "record_add_concel");
		// A running or finished take asks for confirmation before leaving; with no take at all,
		// the screen exits at once.
		switch (AudioRecordManager.getInstance().getState()) {
		case Stop:
		case Start:
			showConfirmDialog(true);
			break;
		case Null:
			this.exitRecording();
			break;
		}
	}

	final void resetRecordingUi() {
		// The hide animation runs only when the bottom bar is visible, so calling this again while
		// idle does not animate twice.
		if (this.bottomLayout.isShown()) {
			Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.teacher_translate_bottom_miss);
			hideAnimation.setAnimationListener(new ResetRecordingAnimationListener(this));
			bottomLayout.startAnimation(hideAnimation);
		}

		timeSonicLayout.setVisibility(View.INVISIBLE);
		tipsText.setVisibility(View.INVISIBLE);
		leftImage.setVisibility(View.GONE);
		rightImage.setVisibility(View.GONE);
		leftGif.setVisibility(View.GONE);
		rightGif.setVisibility(View.GONE);
		leftGif.stopAnimation();
		rightGif.stopAnimation();
		playButton.setImageResource(R.drawable.teacher_start_record_btn);

		// Idle state: submit disabled, close enabled, timer at zero and the start tip shown.
		okButton.setTextColor(getResources().getColor(R.color.teacher_record_upload_btn_enable_color));
		closeButton.setTextColor(0xff595757);
		okButton.setEnabled(false);
		closeButton.setEnabled(true);
		timeText.setText(DateUtils.formatMinuteSecond(0));
		stateTipsText.setText(getString(R.string.teacher_start_record_tips));

	}

	final void showPlaybackUi(boolean error) {
		// Consumes the one-shot overLimit flag, so the over-limit tip shows only on the first
		// review after hitting the limit.
		if (overLimit) {
			tipsText.setVisibility(View.VISIBLE);
			overLimit = false;
		} else {
			tipsText.setVisibility(View.INVISIBLE);
		}
		// Pops the bar in only when it is hidden; setFillAfter keeps the animation's end position.
		if (!bottomLayout.isShown()) {
			bottomLayout.setVisibility(View.VISIBLE);
			Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.teacher_translate_bottom_pop);
			hideAnimation.setFillAfter(true);
			bottomLayout.startAnimation(hideAnimation);
		}

		
		leftImage.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.VISIBLE);
		leftGif.setVisibility(View.GONE);
		rightGif.setVisibility(View.GONE);
		leftGif.stopAnimation();
		rightGif.stopAnimation();
		okButton.setTextColor(0xff2384ff);
		closeButton.setTextColor(0xff595757);
		okButton.setEnabled(true);
		closeButton.setEnabled(true);
		playButton.setImageResource(R.drawable.teacher_start_play_btn);
		// Shows the full take length. For example, recordedSeconds 75 is formatted as one minute
		// fifteen seconds.
		timeText.setText(DateUtils.formatMinuteSecond(recordedSeconds));
		stateTipsText.setText(getString(R.string.teacher_start_play_tip));
		// Only the playback error path passes true, which adds a toast on top of the normal review
		// UI.
		if (error) {
			CustomToast.showToast(getString(R.string.teacher_play_failed_tips)).show();
		}

	}

	private void showRecordingUi() {
		if (bottomLayout.isShown()) {
			Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.teacher_translate_bottom_miss);
			hideAnimation.setAnimationListener(new ResetRecordingAnimationListener(this));
			bottomLayout.startAnimation(hideAnimation);
		}

		timeSonicLayout.setVisibility(View.VISIBLE);
		tipsText.setVisibility(View.VISIBLE);
		leftImage.setVisibility(View.GONE);
		rightImage.setVisibility(View.GONE);
		leftGif.setVisibility(View.VISIBLE);
		rightGif.setVisibility(View.VISIBLE);
		leftGif.playAnimation();
		rightGif.playAnimation();
		// Tip wording by limit: maxSeconds 300 uses whole minutes (5), 90 uses minutes and seconds
		// (1, 30), and 60 or less uses plain seconds. Exactly 60 falls into the seconds form.
		if (maxSeconds > 60) {
			if (maxSeconds % 60 == 0) {
				tipsText.setText(getString(R.string.teacher_record_tip11_text, maxSeconds / 60));
			} else {
				tipsText.setText(getString(R.string.teacher_record_tip1_text, maxSeconds / 60, maxSeconds % 60));
			}
		} else {
			tipsText.setText(getString(R.string.teacher_record_tip111_text, maxSeconds));
		}
		tipsText.setTextColor(getResources().getColor(R.color.teacher_record_size_tip_color));
		okButton.setTextColor(getResources().getColor(R.color.teacher_record_upload_btn_enable_color));
		closeButton.setTextColor(getResources().getColor(R.color.teacher_record_upload_btn_enable_color));
		// Submit and close are disabled while recording, so the take must be stopped first. The
		// back key still reaches onCloseRequested, which asks for confirmation in the Start state.
		okButton.setEnabled(false);
		closeButton.setEnabled(false);
		playButton.setImageResource(R.drawable.teacher_stop_record_btn);
		timeText.setText(DateUtils.formatMinuteSecond(0));
		stateTipsText.setText(getString(R.string.teacher_stop_record_tip));

	}

	private void showPlayingUi() {

		timeSonicLayout.setVisibility(View.VISIBLE);
		tipsText.setVisibility(View.INVISIBLE);
		leftImage.setVisibility(View.GONE);
		rightImage.setVisibility(View.GONE);
		leftGif.setVisibility(View.VISIBLE);
		rightGif.setVisibility(View.VISIBLE);
		leftGif.playAnimation();
		rightGif.playAnimation();

		playButton.setImageResource(R.drawable.teacher_stop_record_btn);
		// This animation is stopped again by togglePlayback, onError and onStop.
		playButton.playAnimation();
		// The timer restarts at zero and onPlayProgress then advances it.
		timeText.setText(DateUtils.formatMinuteSecond(0));
		stateTipsText.setText(getString(R.string.teacher_stop_play_tip));

	}

	final void startRecording() {
		// The recording UI is shown before the recorder starts. Each take gets a new
		// RecordingResourceListener bound to this activity.
		showRecordingUi();
		AudioRecordManager.getInstance().startRecord(new RecordingResourceListener(this));
	}

	private void togglePlayback() {
		// Stopping returns to the review UI. Starting sets playing, shows the playing UI, then
		// plays or resumes audioPath.
		if (playing) {
			AudioPlayManager.getInstance().stopPath(audioPath);
			playing = false;
			this.playButton.stopAnimation();
			showPlaybackUi(false);
		} else {
			playing = true;
			showPlayingUi();
			AudioPlayManager.getInstance().playOrResume(audioPath);
		}

	}

	@Override
	public void onError(String path, PlayState status) {
		Logger.e("subject", "" + status);
		switch (status) {
		case PlayError:
		case PlayErrorNoFile:
			playing = false;
			showPlaybackUi(true);
			playButton.stopAnimation();
			break;
		case Complete:
			playing = false;
			showPlaybackUi(false);
			playButton.stopAnimation();
			StatisticsHelper.logSimple("record", "record_add_play");
			break;
		default:
			break;
		}
	}

	@Override
	public void onPlayProgress(String mVoicePath, int position, int duration) {
		// position is in milliseconds and is truncated to whole seconds, so 12900 shows as 12.
		this.timeText.setText(DateUtils.formatMinuteSecond(position / 1000));

	}

	@Override
	public void onBufferProgress(String mVoicePath, int precent) {
	}

	private void showConfirmDialog(boolean close) {
		// close picks the message and whether confirming exits or re-records. Cancel only
		// dismisses the dialog.
		confirmDialog = TeacherDialogs.createConfirmDialogWithStyle(this, "", close ? getString(R.string.teacher_close_record_tip) : getString(R.string.teacher_restart_record_tip),
				new RestartConfirmListener(this, close), new DismissDialogListener(this), true, getString(R.string.teacher_ok_btn_text),
				getString(R.string.teacher_cancel_btn_text), R.layout.teacher_dialog_normal);

		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}

	}

	final void exitRecording() {
		// Finishes first, then stops playback, removes the player listener added in onCreate and
		// releases the recorder.
		this.finish();
		AudioPlayManager.getInstance().stopPath(audioPath);
		playing = false;
		AudioPlayManager.getInstance().removeListener(this);
		AudioRecordManager.getInstance().release();
	}

	/**
	 * Neither calls super nor writes anything, so no UI state is saved.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存界面状态
	}

	@Override
	public void onBackPressed() {
		onCloseRequested();
	}

	private void showLoading() {
		// Dismisses any previous loading dialog before replacing the reference, so only one dialog
		// is tracked.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = TeacherDialogs.createLoadingDialog(this, getString(R.string.teacher_upload_record_loading));
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}

	void showUploadMessage(String message) {
		// An empty message skips the toast but still closes the loading dialog; the 5006 event
		// uses this with "".
		if (!StringUtils.isEmpty(message)) {
			// 提示飘泡
			CustomToast.showToast(message).show();
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void submitRecording() {
		// The loading dialog is shown first. It is closed through showUploadMessage, either right
		// below when there is no file or later by UploadResultListener.
		showLoading();
		if (StringUtils.isEmpty(audioPath)) {
			// 无录音文件
			showUploadMessage(getResources().getString(R.string.teacher_no_record_tips));
		} else {
			uploadFiles.clear();
			
			long audioLen = 0L;
			try {
				// If reading the size throws IllegalArgumentException, the size is sent as 0.
				audioLen = FileUtils.getFileSize(new File(audioPath));
			} catch (IllegalArgumentException e) {
				// 获取文件大小失败时按0处理
			}
			FileInfo fileInfo = new FileInfo();
			fileInfo.setType(MediaItem.TYPE_AUDIO);
			fileInfo.setSize(audioLen);
			uploadFiles.add(fileInfo);
			List<String> fileUrls = new ArrayList<String>();
			fileUrls.add(audioPath);
			// Carries the parameter, a one-element path list and the Gson JSON of the single
			// FileInfo.
			UploadRequest uploadRequest = new UploadRequest(uploadParameter, fileUrls, new Gson().toJson(uploadFiles));

			StatisticsHelper.logSimple("record", "record_submit_begin");
			DownloadHelper.startDownload(uploadRequest, new UploadResultListener(this), uploadUrl);

		}
	}

	void logRecordEvent(String eventId, String eventValue) {
		StatisticsHelper.logWithEtc("record", eventId, eventValue);
	}
	
	String getUploadErrorMessage(int code, String errorMessage) {
		// Starts from the generic failure text. Codes 1003, 5007, 5004 and 4002 swap in their own
		// strings, and every code is logged as "error_message=<code>_<text>". For example, 3002
		// keeps the generic text and is logged with the record_submit_fail id.
		String messages = getString(R.string.teacher_upload_record_failed);
		switch (code) {
		case 1003:
			messages = getString(R.string.teacher_error_no_network);
			logRecordEvent("network_not_connected", "error_message=" + code + "_" + messages);
			break;
		case 3001:
		case 3002:
		case 3003:
		case 3004:
			logRecordEvent("record_submit_fail", "error_message=" + code + "_" + messages);
			break;
		case 5007:
			messages = getString(R.string.teacher_error_network_connect);
			logRecordEvent("network_anomaly", "error_message=" + code + "_" + messages);
			break;
		case 5004:
			messages = getString(R.string.teacher_error_file_not_found_record);
			logRecordEvent("file_missing", "error_message=" + code + "_" + messages);
			break;
		case 4002:
			messages = getString(R.string.teacher_error_no_sdcard);
			logRecordEvent("record_submit_fail", "error_message=" + code + "_" + messages);
			break;
		default:
			logRecordEvent("record_submit_fail", "error_message=" + code + "_" + messages);
			break;
		}
		return messages;
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		// Only 5006 is handled: it closes the loading dialog and exits the screen.
		switch (event.code) {
		case 5006:
			showUploadMessage("");
			exitRecording();
			break;
		default:
			break;
		}
	}
	
	final void showProgressDialog() {
		// Kept in progressDialog so that ProgressDialogListener.onCancel can dismiss it.
		progressDialog = TeacherDialogs.createRecordPermissionDialog(this, new ProgressDialogListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics and push resume calls, paired with the pause calls in onPause.
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}



}
