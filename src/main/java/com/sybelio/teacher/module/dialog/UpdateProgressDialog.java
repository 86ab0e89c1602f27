/*
 * Shows an update download with a progress bar and, after a failure, Cancel and Retry buttons.
 * startDownload installs a cached package whose MD5 matches the update info, or deletes a stale
 * one. Otherwise it starts a DownloadTask that reports back through onProgress, onSuccess and
 * onError. Button clicks reach the ProgressDialogCallback through the two progress listener
 * classes, which read buttonsHidden and downloadUrl. Title, version and message set before the
 * views exist are kept in fields and applied by initViews.
 */
package com.sybelio.teacher.module.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.download.DownloadTask;
import com.sybelio.download.update.manager.UpdateManager;
import com.sybelio.download.update.ui.ProgressDialog;
import com.sybelio.error.ErrorInfo;
import com.sybelio.teacher.R;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.StringUtils;

import java.io.File;

public class UpdateProgressDialog extends ProgressDialog {

    /**
     * Non-null while a download runs. startDownload starts no second task while it is set, and
     * onSuccess, onError and cancelDownload clear it.
     */
    private DownloadTask downloadTask = null;
    
	private View layout;
	private TextView titleView, versionView, messageView;
	private TextView progressTitleView, progressCountView;
	ProgressDialogCallback listener;
	
	/**
	 * Set by setForceUpdate. It hides both buttons while downloading and is passed to the callback
	 * on each button click.
	 */
	boolean buttonsHidden = false;
	
	private String titleText, versionText, messageText;

	/**
	 * Set by startDownload and read by the click listeners when they report to the callback.
	 */
	String downloadUrl;
	private Context context;

	public UpdateProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base dialog's onCreate calls initViews and then bindListeners.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void setCallback(ProgressDialogCallback callback) {
		this.listener = callback;
	}

	@Override
	protected void initViews() {
		// Views are looked up here, and then the texts stored by earlier setter calls are applied
		// to them.
		setContentView(R.layout.teacher_dialog_update_progress_new);
		progressBar = (ProgressBar) findViewById(R.id.custom_alert_dialog_progressBar);
		negativeButton = (TextView) findViewById(R.id.custom_alert_dialog_negative_button);
		positiveButton = (TextView) findViewById(R.id.custom_alert_dialog_positive_button);
		progressTitleView = (TextView) findViewById(R.id.custom_alert_dialog_progress_title);
		titleView = (TextView) findViewById(R.id.alert_title_text);
		messageView = (TextView) findViewById(R.id.custom_alert_dialog_msg_text);
		versionView = (TextView) findViewById(R.id.alert_version_text);
		progressCountView = (TextView) findViewById(R.id.custom_alert_dialog_progress_count);
		layout = findViewById(R.id.progress_layout);
		setTitleText(titleText);
		setVersionText(versionText);
		setMessageText(messageText);
	}

	@Override
	protected void bindListeners() {
		// The negative button is wired to the cancel listener and the positive button to the retry
		// listener.
		negativeButton.setOnClickListener(new ProgressCancelListener(this));
		positiveButton.setOnClickListener(new ProgressRetryListener(this));
	}

	@Override
	public void setTitleText(String str) {
		if (titleView != null) {
			titleView.setText(str);
		}
		// The field is kept even without a view so that initViews can apply it later; the two
		// setters below work the same way.
		this.titleText = str;
	}

	@Override
	public void setVersionText(String str) {
		if (versionView != null) {
			versionView.setText(str);
		}
		this.versionText = str;
	}

	@Override
	public void setMessageText(String str) {
		if (messageView != null) {
			messageView.setText(str);
		}
		this.messageText = str;
	}

	@Override
	public void setForceUpdate(boolean isForceUpdate) {
		// negativeButton is assigned in initViews, so this needs the dialog created first. Passing
		// false does not show a hidden button again.
		buttonsHidden = isForceUpdate;
		if (isForceUpdate) {
			negativeButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void startDownload(String url) {
		// An empty URL is ignored: nothing is stored and no download starts.
		if (StringUtils.isEmpty(url)) {
			return;
		}

		this.downloadUrl = url;

		// Incremental mode: the cached file for the requested URL is always deleted. The cached
		// file for the update info's URL is installed if its MD5 matches and deleted if it does
		// not. Here the dialog stays open after the install starts.
		if (UpdateManager.getInstance().isIncUpdate) {
			File newFile = DownloadManager.getInstance().getCachedFile(downloadUrl);
			File incFile = DownloadManager.getInstance().getCachedFile(UpdateManager.getInstance().getUpdateInfo().getUrl());
			if (newFile != null && newFile.exists()) {
				newFile.delete();
			}
			if (incFile != null && incFile.exists()) {
				if (StringUtils.checkMd5(incFile.getAbsolutePath(), UpdateManager.getInstance().getUpdateInfo().getMd5())) {
					UpdateManager.getInstance().logEventSimple("update_restart_download_open_apk");
					StringUtils.installApk(incFile);
					return;
				} else {
					incFile.delete();
				}
			}

		} else {
			// Full mode: a cached file with the right MD5 is installed after the dialog is
			// cancelled, skipping the download. A file that does not match is deleted before the
			// download runs again.
			File cachedFile = DownloadManager.getInstance().getCachedFile(downloadUrl);
			if (cachedFile != null && cachedFile.exists()) {
				if (StringUtils.checkMd5(cachedFile.getAbsolutePath(), UpdateManager.getInstance().getUpdateInfo().getMd5())) {
					cancel();
					UpdateManager.getInstance().logEventSimple("update_restart_download_open_apk");
					StringUtils.installApk(cachedFile);
					return;
				} else {
					cachedFile.delete();
				}
			}
		}

		layout.setVisibility(View.VISIBLE);
		progressTitleView.setText("正在下载");
		// Under a forced update no buttons show while downloading; showFailure brings both back.
		if (buttonsHidden) {
			positiveButton.setVisibility(View.GONE);
			negativeButton.setVisibility(View.GONE);
		}

		// A task that is already running is left alone, so repeated calls start only one download.
		// From HONEYCOMB on, executeOnExecutor with THREAD_POOL_EXECUTOR runs the task in parallel
		// instead of on the serial default executor.
		if (downloadTask == null) {
			downloadTask = new DownloadTask(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadUrl);
            } else {
                downloadTask.execute(downloadUrl);
            }
		}
	}

	@Override
	public void onSuccess(String url, DownloadResult result) {
		// The MD5 is checked again before installing. The dialog closes after the install starts;
		// a bad or missing file shows the failure with its buttons, as onError does.
		File file = (result != null) ? result.getFile() : null;
		String error = null;
		if (file != null && file.exists()) {
			if (StringUtils.checkMd5(file.getAbsolutePath(), UpdateManager.getInstance().getUpdateInfo().getMd5())) {
				UpdateManager.getInstance().logEventSimple("update_download_success");
				StringUtils.installApk(file);
			} else {
				UpdateManager.getInstance().logEventSimple("update_download_error_md5");
				error = context.getString(R.string.framework_update_donwload_ioexception);
			}
		} else {
			UpdateManager.getInstance().logEventSimple("update_download_error_file_not_found");
			error = context.getString(R.string.framework_src_file_not_found);
		}

		// Cleared before the outcome is shown, so a later startDownload, such as a retry, creates
		// a new task.
		downloadTask = null;
		if (error != null) {
			showFailure(error);
		} else {
			cancel();
		}
	}

	@Override
	public void onError(String url, ErrorInfo e) {

		String error = "";
		String eventKey = "";
		// Each code picks a message and, for most codes, an event key; 1003, 2018 and unlisted
		// codes leave the key empty. Example: 2002 shows the space-not-enough string and logs its
		// key as a simple event.
		switch (e.getCode()) {
			case 1003 : {
				error = "网络未连接";
				break;
			}
			case 2002 : {
				error = context.getString(R.string.framework_update_space_notenough);
				eventKey = "update_download_error_space_not_enough";
				break;
			}
			case 2004 : {
				error = context.getString(R.string.framework_src_file_not_found);
				eventKey = "update_download_error_file_not_found";
				break;
			}
			case 2005 : {
				error = context.getString(R.string.framework_update_donwload_ioexception);
				eventKey = "update_download_error_ioexception";
				break;
			}
			case 2011 : {
				error = context.getString(R.string.framework_src_file_create_error);
				eventKey = "update_download_error_file_lock";
				break;
			}
			case 2007 : {
				error = context.getString(R.string.framework_update_connection_timeout);
				eventKey = "update_download_error_timeout";
                break;
			}
			case 2018 : {
				// stop using incremental updates
				UpdateManager.getInstance().isIncUpdate = false;
				// With isIncUpdate off, the next startDownload takes the full-package branch.
				error = context.getString(R.string.framework_update_donwload_ioexception);
				break;
			}
			default : {
				error = "升级异常请重试";
				break;
			}
		}
		if (!StringUtils.isEmpty(eventKey)) {
			UpdateManager.getInstance().logEventSimple(eventKey);
		} else {
			// Codes without an event key are logged with the code, the error's text when it
			// carries an exception, and its message.
			UpdateManager.getInstance().logEvent("update_download_error", e.getCode() + "",
					(e.getException() != null) ? e.toString() : "", e.getMessage());
		}
		
		showFailure(error);
		// The task is cancelled and cleared so that the next startDownload builds a fresh one.
		downloadTask.cancel(true);
		downloadTask = null;
	}

	/**
	 * Shows the error in the progress title and reveals both buttons, even under a forced update,
	 * so the user can cancel or retry.
	 */
	private void showFailure(String error) {
		progressTitleView.setText(error);
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setText("取消");
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setText("重试");
	}

	@Override
	public void onProgress(int progress, String url) {
		// Example: 42 sets the bar to 42 and shows "42%".
		progressBar.setProgress(progress);
		progressCountView.setText(progress + "%");
	}


    private void installApk(File apkFile) {
        String path = (apkFile != null && apkFile.exists()) ? apkFile.getAbsolutePath() : "";
        if (StringUtils.checkMd5(path, UpdateManager.getInstance().getUpdateInfo().getMd5())) {
            apkFile.setReadable(true, false);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            AppContext.getInstance().startActivity(intent);
        } else {
        	UpdateManager.getInstance().logEventSimple("update_download_error_md5");
            apkFile.delete();
            Toast.makeText(context, "下载安装错误,请重新下载.", Toast.LENGTH_LONG).show();
        }
    }

	@Override
	public void cancelDownload() {
        // Acts only while a task runs: it cancels the task and closes the dialog. With no task the
        // dialog stays open.
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask = null;
            cancel();
        }
    }

}
