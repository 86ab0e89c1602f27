/*
 * Non-cancelable update progress dialog that also drives the download. startDownload first looks
 * for a cached apk and installs it when its md5 matches the one in UpdateManager's update info;
 * otherwise it runs a DownloadTask3 with this dialog as listener. The task reports through
 * onProgress, onError and onSuccess. Success with a matching md5 installs the apk; every failure
 * cancels the dialog and passes ACTION_ERROR with a message to the callback. The button listeners
 * share callback, forceUpdate, downloadTask and downloadUrl through package-private fields.
 */
package com.sybelio.download.update.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadManager2;
import com.sybelio.download.DownloadResult;
import com.sybelio.download.DownloadTask3;
import com.sybelio.download.update.manager.UpdateManager;
import com.sybelio.error.ErrorInfo;
import com.sybelio.framework.R;
import com.sybelio.utils.StringUtils;
import com.sybelio.dialog.BaseDialog;
import com.sybelio.dialog.DialogPriority;

import java.io.File;

public class ProgressDialog extends BaseDialog implements DownloadListener2 {
	
	/**
	 * Result codes for ProgressDialogCallback.onResult; the third argument is the download URL for
	 * the button actions and the error text for ACTION_ERROR.
	 */
	public final static int ACTION_POSITIVE = 0;
	public final static int ACTION_NEGATIVE = 1;
	public final static int ACTION_ERROR = 2;
	
	ProgressDialogCallback callback;
	
	protected View rootView;
	protected ProgressBar progressBar;
	protected TextView negativeButton;
	protected TextView positiveButton;
	private TextView titleView;
	private TextView messageView;
	private String titleText;
	private String versionText;
	private String messageText;
	
	boolean forceUpdate = false;
	
	/**
	 * Non-null while a download runs; startDownload starts a task only when this is null, and
	 * onError, onSuccess and cancelDownload set it back to null.
	 */
	DownloadTask3 downloadTask = null;
	private Context context;
	String downloadUrl;

	private boolean autoRestart;
	
	public interface ProgressDialogCallback {
		public void onResult(int result, boolean force, String url);
	}

	public ProgressDialog(Context context) {
		super(context, DialogPriority.LOW);
		
		this.context = context;
		this.setCancelable(false);
	}
	
	public void setCallback(ProgressDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initViews();
		this.bindListeners();
	}
	
	protected void initViews() {
		
		this.setContentView(R.layout.framework_update_progress_dialog);
		rootView = findViewById(R.id.framework_layout_root);
		progressBar = (ProgressBar) findViewById(R.id.framework_listendown_progressBar);
		
		negativeButton = (TextView) findViewById(R.id.framework_custom_alert_dialog_negative_button);
		positiveButton = (TextView) findViewById(R.id.framework_custom_alert_dialog_positive_button);
		titleView = (TextView) findViewById(R.id.framework_alert_title_text);
		messageView = (TextView) findViewById(R.id.framework_custom_progress_msg_text);
		showTexts();
	}

	// 标题后接版本号，如 "发现新版本 V5.2"
	private void showTexts() {
		// showTexts runs from each setter and from initViews, and the null checks let texts be set
		// before or after onCreate; whichever call comes last puts them on screen.
		if (titleView != null && titleText != null) {
			titleView.setText(StringUtils.isEmpty(versionText) ? titleText : titleText + " V" + versionText);
		}
		if (messageView != null && messageText != null) {
			messageView.setText(messageText);
		}
	}

	public void setTitleText(String title) {
		this.titleText = title;
		showTexts();
	}

	public void setVersionText(String version) {
		this.versionText = version;
		showTexts();
	}

	public void setMessageText(String message) {
		this.messageText = message;
		showTexts();
	}

	protected void bindListeners() {
		
		negativeButton.setOnClickListener(new ProgressNegativeListener(this));
		positiveButton.setOnClickListener(new ProgressPositiveListener(this));
	}
	
	/**
	 * Hides the negative button, so it needs the views from onCreate; passing false later does not
	 * show the button again.
	 */
	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
		if (forceUpdate) {
			negativeButton.setVisibility(View.GONE);
		}
	}
	
	public void setProgress(int progress) {
		progressBar.setProgress(progress);
	}
	
	public void startDownload(String url) {
		// A null or empty URL is ignored, and no callback fires.
		if (!StringUtils.isEmpty(url)) {
			downloadUrl = url;
			// For an incremental update, the cached file under downloadUrl is always deleted, and
			// the cache that gets checked is the one for the full-package URL from the update
			// info.
			if (UpdateManager.getInstance().isIncUpdate) {
				File oldFile = DownloadManager2.getInstance().getCachedFile(downloadUrl);
				
				File file = DownloadManager2.getInstance().getCachedFile(UpdateManager.getInstance().getUpdateInfo().getUrl());
				
				if (oldFile != null && oldFile.exists()) {
					oldFile.delete();
				}
				
				if (file != null && file.exists()) {
					/*
					 * 如果已下载且md5正确，直接安装
					 */
					
					if (StringUtils.checkMd5(file.getAbsolutePath(), UpdateManager.getInstance().getUpdateInfo().getMd5())) {
						// This branch installs without cancelling the dialog.
						UpdateManager.getInstance().logEventSimple(UpdateEvent.UPDATE_RESTART_DOWNLOAD_OPEN_APK);
						StringUtils.installApk(file);
						return;
					} else {
						//删除文件，重头来过
						file.delete();
					}
					
				}
			} else {
				File file = DownloadManager2.getInstance().getCachedFile(downloadUrl);
				
				if (file != null && file.exists()) {
					/*
					 * 如果已下载且md5正确，直接安装
					 */
					if (StringUtils.checkMd5(file.getAbsolutePath(), UpdateManager.getInstance().getUpdateInfo().getMd5())) {
						// The dialog is dismissed before the cached apk is installed, and no
						// download starts.
						cancel();
						UpdateManager.getInstance().logEventSimple(UpdateEvent.UPDATE_RESTART_DOWNLOAD_OPEN_APK);
						StringUtils.installApk(file);
						return;
					} else {
						//删除文件，重头来过
						file.delete();
					}
					
				} 
			}			
			
			// Guards against a second task when startDownload is called while one is running.
			if (downloadTask == null) {
				downloadTask = new DownloadTask3(ProgressDialog.this);
				
				// From Honeycomb on, execute runs AsyncTasks one at a time on a serial executor,
				// so the thread pool is named to let this download run alongside other tasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadUrl);
				} else {
					downloadTask.execute(downloadUrl);
				}
			}
		}
		
	}


	public void onDownloading(String task) {
	}


	public void onDownloadPaused(String task) {
	}


	public void onDownloadRestarted(String task) {
	}


	/**
	 * For example, code 2007 gives the timeout text and the timeout event. Codes with no case
	 * leave both strings empty. Then the generic download-error event is logged with the code,
	 * exception text and message, and the callback receives an empty message.
	 */
	@Override
	public void onError(String task, ErrorInfo info) {
		cancel();
		String errorMsg = "";
		String umengEvent = "";
		switch (info.getCode()) {
		case 2002:
			errorMsg = context.getString(R.string.framework_update_space_notenough);
			umengEvent = UpdateEvent.UPDATE_DOWNLOAD_ERROR_SPACE_NOT_ENOUGH;
			break;
		case 2004:
			errorMsg = context.getString(R.string.framework_src_file_not_found);
			umengEvent = UpdateEvent.UPDATE_DOWNLOAD_ERROR_FILE_NOT_FOUND;
			break;
		case 2005:
			errorMsg = context.getString(R.string.framework_update_donwload_ioexception);
			umengEvent = UpdateEvent.UPDATE_DOWNLOAD_ERROR_IOEXCEPTION;
			break;
		case 2007:
			errorMsg = context.getString(R.string.framework_update_connection_timeout);
			umengEvent = UpdateEvent.UPDATE_DOWNLOAD_ERROR_TIMEOUT;
			break;
		case 2011:
			errorMsg = context.getString(R.string.framework_src_file_create_error);
			umengEvent = UpdateEvent.UPDATE_DOWNLOAD_ERROR_FILE_LOCK;
			break;
		case 2018:
			// Turns off incremental update, so the next startDownload takes the full-package
			// branch; no specific event is set here, so the generic one is logged.
			UpdateManager.getInstance().isIncUpdate = false;
			errorMsg = context.getString(R.string.framework_update_donwload_ioexception);
			break;
		default:
			break;
		}
		
		if (!StringUtils.isEmpty(umengEvent)) {
			UpdateManager.getInstance().logEventSimple(umengEvent);
		} else {
			UpdateManager.getInstance().logEvent(UpdateEvent.UPDATE_DOWNLOAD_ERROR, info.getCode() + "", 
					info.getException() != null ? info.toString() : "", info.getMessage());
		}
		
		if (this.callback != null) {
			this.callback.onResult(ACTION_ERROR, forceUpdate, errorMsg);
		}
		
		// Clearing the task lets a later startDownload begin a new download.
		downloadTask.cancel(true);
		downloadTask = null;
	}


	@Override
	public void onProgress(int progress, String task) {
		
		// The value is passed to the bar unchanged.
		this.progressBar.setProgress(progress);
	}

	@Override
	public void onSuccess(String task, DownloadResult result) {
		
		// A null result is treated the same as a missing file.
		File file = result == null ? null : result.getFile();
		String errorMsg = null;
		
		if (file != null && file.exists()) {
			/*
			 * 判断文件md5是否正确，正确则安装
			 */
			
			if (StringUtils.checkMd5(file.getAbsolutePath(), UpdateManager.getInstance().getUpdateInfo().getMd5())) {
				UpdateManager.getInstance().logEventSimple(UpdateEvent.UPDATE_DOWNLOAD_SUCCESS);
				StringUtils.installApk(file);
			} else {
				UpdateManager.getInstance().logEventSimple(UpdateEvent.UPDATE_DOWNLOAD_ERROR_MD5);
				errorMsg = context.getString(R.string.framework_update_donwload_ioexception);
			}
			
			
		} else {
			UpdateManager.getInstance().logEventSimple(UpdateEvent.UPDATE_DOWNLOAD_ERROR_FILE_NOT_FOUND);
			errorMsg = context.getString(R.string.framework_src_file_not_found);
		}
		
		// The dialog is always dismissed; the callback hears only about failures, since a good
		// file goes straight to installation.
		downloadTask = null;
		cancel();
		
		if (errorMsg != null && this.callback != null) {
			this.callback.onResult(ACTION_ERROR, forceUpdate, errorMsg);
		}
	}

	//外界取消下载
	public void cancelDownload() {
		if (downloadTask != null) {
			downloadTask.cancel(true);
			downloadTask = null;
			cancel();
		}
	}

}
