/*
 * Runs the background app-update work as a foreground service driven only by start intents, whose
 * EXTRA_SERVICE_TYPE selects cancel, periodic check or download. Every start rebuilds one shared
 * notification from a RemoteViews layout. The download callbacks (onProgress, onSuccess, onError)
 * then change that same notification and post UpdateProgress messages to UpdateManager's handler.
 * downloadState gates the visible side: in STATE_IDLE the download runs silently, only reportEvent
 * logs, and the callbacks return before touching the notification. Check mode starts log upload, a
 * ScheduledTaskManager countdown, a connectivity receiver and UpdateTimer, and these call back
 * into the package-private methods such as scheduleCheck, runUpdateCheck and notifyNewVersion.
 */
package com.sybelio.download.update.manager;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadManager2;
import com.sybelio.download.DownloadResult;
import com.sybelio.download.DownloadTask3;
import com.sybelio.download.update.ui.UpdateConfig;
import com.sybelio.download.update.api.UpdateProgress;
import com.sybelio.error.ErrorInfo;
import com.sybelio.framework.R;
import com.sybelio.log.Logger;
import com.sybelio.logupload.LogReporter;
import com.sybelio.logupload.LogUploader;
import com.sybelio.utils.ScheduledTaskManager;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 后台更新版本Service
 * 
 */
public class UpdateVersionService extends Service implements DownloadListener2 {

	/**
	 * Boolean extra; when true, tapping the notification opens the configured activity class with
	 * no extras instead of the intent built by createPendingIntent.
	 */
	public static final String EXTRA_IS_UPDATE_REQUIRED = "com.updateversionservice.isupdaterequired";
	/**
	 * Read by prepareNotification on every start, and it always overwrites downloadUrl.
	 */
	public static final String EXTRA_URL = "com.updateversionservice.url";
	/**
	 * The three KEY_OPEN/KEY_IS extras are the booleans that createPendingIntent puts on the
	 * activity intent.
	 */
	public static final String KEY_IS_DOWNLOAD_FAIL = "is_update_download_fail";
	public static final String KEY_OPEN_ACTIVITY = "is_update_download_open_activity";
	public static final String KEY_OPEN_NOTIFICATION = "is_update_download_open_notification";
	/**
	 * Int extra read only for TYPE_DOWNLOAD, and merged into downloadState only when it is not
	 * lower than the current state.
	 */
	public static final String KEY_DOWNLOAD_STATE = "is_download_state";

	/**
	 * One ID is used by every notify and cancel, so progress, failure and new-version notices
	 * replace one another.
	 */
	public static final int NOTIFICATION_ID = 7896; // 通知ID
	/**
	 * Selects the branch in onStartCommand; a missing value reads as 0 and matches no case, so
	 * only the notification is rebuilt.
	 */
	public static final String EXTRA_SERVICE_TYPE = "open_servie_type";
	public static final int TYPE_DOWNLOAD = 1;
	public static final int TYPE_CHECK = 2;
	public static final int TYPE_CANCEL = 3;

	/**
	 * STATE_NONE means no download, STATE_IDLE a silent download, STATE_DOWNLOADING a download
	 * shown in the notification; the values are compared by size.
	 */
	public static final int STATE_NONE = -1;
	public static final int STATE_IDLE = 0;
	public static final int STATE_DOWNLOADING = 1;

	public static final String EXTRA_LOG_TIME = "open_servie_log_time";
	/**
	 * When EXTRA_LOG_TIME equals this, the check interval becomes MIN_INTERVAL instead of
	 * DEFAULT_INTERVAL.
	 */
	public static final int LOG_TIME_SHORT = 2;// 短时间间隔
	public static final String CHANNEL_ID = "17_update_id";
	public static final String CHANNEL_NAME = "示例应用升级";
	/**
	 * 20 * 60 * 1000 = 1,200,000 ms, twenty minutes; MIN_INTERVAL below is 120,000 ms.
	 */
	private static final long DEFAULT_INTERVAL = 20 * 60 * 1000;
	private static final long MIN_INTERVAL = 2 * 60 * 1000;
	/**
	 * Static, so the chosen interval outlives any one service instance.
	 */
	private static long checkInterval = DEFAULT_INTERVAL;
	private String downloadUrl;
	/**
	 * Package-private; nulled on success, error and cancel so that startDownload may start a new
	 * task.
	 */
	DownloadTask3 downloadTask = null;
	private NotificationManager notificationManager; // 通知栏管理器
	private BroadcastReceiver connectivityReceiver;

	/**
	 * Package-private so helper classes can read it; TYPE_DOWNLOAD starts only raise it, while
	 * callbacks and cancel lower it to STATE_NONE.
	 */
	int downloadState = STATE_NONE; // 下载状态
	/**
	 * Built in prepareNotification; all later updates change its contentView and post it again, so
	 * the callbacks assume a start with an intent has already run.
	 */
	private Notification notification;

	public UpdateVersionService() {
		// The receiver holds this service but is registered only on TYPE_CHECK starts.
		connectivityReceiver = new ConnectivityReceiver(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only through start intents.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.log("UpdateVersionService", "onStartCommand : " + intent + " : " + flags);
		// A null intent carries no command, so the notification is cleared and the system is told
		// not to recreate the service.
		if (intent == null) {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(NOTIFICATION_ID);
			return Service.START_NOT_STICKY;
		}

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Must run before startForeground because it builds the notification passed there and
		// refreshes downloadUrl.
		prepareNotification(intent);
		startForeground(0, notification);

		int serviceType = intent.getIntExtra(EXTRA_SERVICE_TYPE, 0);
		int logTime = intent.getIntExtra(EXTRA_LOG_TIME, 0);
		Logger.log("UpdateVersionService", "onStartCommand : " + flags + " : " + flags);
		switch (serviceType) {
		case TYPE_CANCEL:
			if (notificationManager != null) {
				notificationManager.cancel(NOTIFICATION_ID);
			}
			if (downloadTask != null) {
				downloadTask.cancel(true);
				downloadTask = null;
			}
			downloadState = STATE_NONE;
			break;
		case TYPE_CHECK:
			// Example: EXTRA_LOG_TIME 2 gives 120,000 ms; any other value, including a missing
			// extra (0), gives 1,200,000 ms.
			if (logTime == LOG_TIME_SHORT) {
				checkInterval = MIN_INTERVAL;
			} else {
				checkInterval = DEFAULT_INTERVAL;
			}
			initStatistics();
			registerConnectivityReceiver();
			startDownloadMonitor();
			break;
		case TYPE_DOWNLOAD:
			// Example: current STATE_NONE (-1) with incoming STATE_IDLE (0) becomes silent;
			// current STATE_DOWNLOADING (1) with incoming STATE_IDLE stays visible, so a shown
			// download is never demoted to silent.
			int state = intent.getIntExtra(KEY_DOWNLOAD_STATE, STATE_NONE);
			if (downloadState <= state) {
				downloadState = state;
			}
			// Flags are 0 only on a first delivery; a redelivered or retried intent does not start
			// another download.
			if (flags == 0) {
				startDownload();
			}
			break;
		}

		// If the process is killed, the system restarts the service and redelivers the last intent
		// with a redelivery flag, which the flags check above relies on.
		return Service.START_REDELIVER_INTENT;
	}

	private void registerConnectivityReceiver() {
		// Connectivity broadcasts go to ConnectivityReceiver, which holds this service.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, filter);
	}

	private void prepareNotification(Intent intent) {
		PendingIntent pi = null;
		// A required update opens the activity directly; otherwise createPendingIntent is used,
		// and either way pi stays null when no activity class is configured.
		if (intent.getBooleanExtra(EXTRA_IS_UPDATE_REQUIRED, false)) {
			Class<?> activityCls = UpdateConfig.getActivityClass();
			if (activityCls != null) {
				final Intent intentMain = new Intent().setClass(this, activityCls);
				pi = PendingIntent.getActivity(this, 0, intentMain, Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		} else {
			pi = createPendingIntent(true, false, false);
		}
		String app_name = UpdateConfig.getAppName();
		// Any failure while building the views or the notification is printed and swallowed, which
		// leaves the previous notification, or null, in place.
		try {
			RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.framework_update_notify);
			remoteViews.setTextViewText(R.id.framework_upversion_tv, app_name + "更新");
			// The channel is created on every start on API 26 and later; the Oreo builder needs it
			// to exist, and the null sound keeps the frequent progress updates quiet.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
				channel.setDescription(CHANNEL_NAME);
				channel.setSound(null, null);
				notificationManager.createNotificationChannel(channel);
				notification = buildOreoNotification(this, remoteViews, app_name, app_name, app_name.concat("更新"), pi).build();
			} else {
				notification = buildCompatNotification(this, remoteViews, app_name, app_name, app_name.concat("更新"), pi).build();
			}
			// Title, rate and error texts are white on a dark notification theme and black
			// otherwise.
			remoteViews.setInt(R.id.framework_upversion_tv, "setTextColor", StringUtils.isNotificationDarkTheme(this) ? 0xFFFFFFFF : 0xFF000000);
			remoteViews.setInt(R.id.base_upversion_rate, "setTextColor", StringUtils.isNotificationDarkTheme(this) ? 0xFFFFFFFF : 0xFF000000);
			remoteViews.setInt(R.id.framework_upversion_error_info, "setTextColor", StringUtils.isNotificationDarkTheme(this) ? 0xFFFFFFFF : 0xFF000000);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String url = intent.getStringExtra(EXTRA_URL);

		//开始下载之后，配置返回url,如果变化则停止下载
		if(downloadState == STATE_IDLE && !StringUtils.isEmpty(downloadUrl) && !StringUtils.isEqual(downloadUrl, url) && !StringUtils.isEmpty(url)){
			if(downloadTask != null){
				downloadTask.cancel(true);
				downloadTask = null;
			}
		}
		// Overwritten even when the extra is missing, which leaves downloadUrl null.
		downloadUrl = url;
	}

	public NotificationCompat.Builder buildCompatNotification(Context context, RemoteViews view, String contentTitle, String contentText, String tickerText, PendingIntent pendingIntent) {
		// The large icon is always the bundled drawable; a positive icon ID from UpdateConfig
		// replaces only the small icon.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext()).setContent(view).setContentTitle(contentTitle).setContentText(contentText).setSmallIcon(R.drawable.framework_update_notification_down_icon)
				.setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(R.drawable.framework_update_notification_down_icon)).getBitmap()).setTicker(tickerText).setContentIntent(pendingIntent);
		if (UpdateConfig.getNotificationIcon() > 0) {
			builder.setSmallIcon(UpdateConfig.getNotificationIcon())
					.setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(R.drawable.framework_update_notification_down_icon)).getBitmap());
		}
		return builder;
	}

	@TargetApi(26)
	public Notification.Builder buildOreoNotification(Context context, RemoteViews view, String contentTitle, String contentText, String tickerText, PendingIntent pendingIntent) {
		// Same as the compat builder, but bound to CHANNEL_ID, which prepareNotification creates
		// first.
		Notification.Builder builder = new Notification.Builder(context.getApplicationContext(), CHANNEL_ID).setCustomContentView(view).setContentTitle(contentTitle).setContentText(contentText).setSmallIcon(R.drawable.framework_update_notification_down_icon)
				.setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(R.drawable.framework_update_notification_down_icon)).getBitmap()).setTicker(tickerText).setContentIntent(pendingIntent);
		if (UpdateConfig.getNotificationIcon() > 0) {
			builder.setSmallIcon(UpdateConfig.getNotificationIcon())
					.setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(R.drawable.framework_update_notification_down_icon)).getBitmap());
		}
		return builder;
	}

	public PendingIntent createPendingIntent(boolean isOpenActivity, boolean isDownloadFail, boolean needNotification) {
		PendingIntent pintent = null;
		// Returns null when no activity class is configured, and callers use that null as the
		// content intent.
		if (UpdateConfig.getActivityClass() != null) {
			Intent intent = new Intent(this, UpdateConfig.getActivityClass());
			intent.putExtra(KEY_OPEN_ACTIVITY, isOpenActivity);
			intent.putExtra(KEY_OPEN_NOTIFICATION, needNotification);
			intent.putExtra(KEY_IS_DOWNLOAD_FAIL, isDownloadFail);
			// The request code comes from uptime, so it changes from call to call, and
			// FLAG_CANCEL_CURRENT replaces any matching pending intent so its extras are the
			// latest.
			pintent = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
		}
		return pintent;
	}

	@Override
	public void onSuccess(String url, DownloadResult result) {
		File file = null;
		// Cleared first so that a later startDownload can create a new task.
		downloadTask = null;
		reportEvent("silent_download_complete", "");
		// A silent download ends here without verifying, installing or changing the notification.
		if (downloadState == STATE_IDLE) {
			return;
		}

		notificationManager.cancel(NOTIFICATION_ID);

		if (result != null) {
			file = result.getFile();
		}
		// Reset before verification, so every outcome ends the download.
		downloadState = STATE_NONE;
		if (file != null && file.exists()) {
			// The file is installed only when its MD5 matches the one in UpdateManager's update
			// info, and then 100% is reported to the UI.
			if (StringUtils.checkMd5(file.getAbsolutePath(), UpdateManager.getInstance().getUpdateInfo().getMd5())) {
				UpdateManager.getInstance().logEventSimple("update_download_success");
				StringUtils.installApk(file);

				// 发消息回ui更新下载进度
				UpdateProgress progress = new UpdateProgress();
				progress.setProgress(100);
				postMessage(UpdateManager.MSG_PROGRESS, progress);
				return;
			} else {
				UpdateManager.getInstance().logEventSimple("update_download_error_md5");
			}
		} else {
			UpdateManager.getInstance().logEventSimple("update_download_error_file_not_found");
		}

		// Reached when the file is missing or fails MD5; the notification switches to the failure
		// view and a tap opens the activity with the download-fail flag.
		notification.contentView.setTextViewText(R.id.framework_upversion_tv, getString(R.string.framework_update_fail));
		notification.contentView.setTextViewText(R.id.framework_upversion_error_info, "下载的最新应用不完整,请在软件设置中重试");
		notification.contentView.setViewVisibility(R.id.framework_upversion_error_info, View.VISIBLE);
		notification.contentView.setViewVisibility(R.id.framework_upversion_prgbar, View.GONE);
		PendingIntent pi = createPendingIntent(true, true, false);
		notification.contentIntent = pi;
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * 开始下载
	 */
	private void startDownload() {

		// With an empty URL no task starts, but a non-silent state still shows the 0% notification
		// below.
		if (!StringUtils.isEmpty(downloadUrl)) {
			reportEvent("silent_download_start", "");
			// Only visible downloads try the cached files first; a silent one always goes straight
			// to the task.
			if (downloadState != STATE_IDLE) {
				//判断是否要下载增量包
				if (UpdateManager.getInstance().isIncUpdate) {
					// In incremental mode the cached full package for downloadUrl is deleted, and
					// the package cached under the update info's URL is checked instead.
					File url = DownloadManager2.getInstance().getCachedFile(downloadUrl);
					File urlInc = DownloadManager2.getInstance().getCachedFile(UpdateManager.getInstance().getUpdateInfo().getUrl());

					//删除全量包
					if(url != null && url.exists()){
						url.delete();
					}

					if (urlInc != null && urlInc.exists()) {
						// A cached package whose MD5 matches is installed and no download starts;
						// a mismatch is deleted so the task downloads it again.
						if (StringUtils.checkMd5(urlInc.getAbsolutePath(), UpdateManager.getInstance().getUpdateInfo().getMd5())) {
							UpdateManager.getInstance().logEventSimple("update_restart_download_open_apk");
							StringUtils.installApk(urlInc);
							return;
						}else{
							urlInc.delete();
						}
					}
				} else {
					//判断全量包 如果有文件并且md5正确 则打开文件进行安装
					File url = DownloadManager2.getInstance().getCachedFile(downloadUrl);
					if (url != null && url.exists()) {
						if (StringUtils.checkMd5(url.getAbsolutePath(), UpdateManager.getInstance().getUpdateInfo().getMd5())) {
							UpdateManager.getInstance().logEventSimple("update_restart_download_open_apk");
							StringUtils.installApk(url);
							return;
						}else{
							url.delete();
						}
					}
				}
			}

			//开始下载
			if(downloadTask == null) {
				downloadTask = new DownloadTask3(this);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					// Runs on the shared thread pool rather than the serial default executor, so
					// it does not queue behind other AsyncTasks.
					downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{downloadUrl});
				} else {
					downloadTask.execute(new String[]{downloadUrl});
				}
			}
		}

		if (downloadState != STATE_IDLE) {
			String dialogTitle = UpdateConfig.getAppName() + "正在更新";
			notification.contentView.setTextViewText(R.id.framework_upversion_tv, dialogTitle);
			// Resets the bar to 0 of 100 before the first progress callback.
			notification.contentView.setProgressBar(R.id.framework_upversion_prgbar, 100, 0, false);
			notificationManager.notify(NOTIFICATION_ID, notification); // 发送通知；
		}
	}

	@Override
	public void onError(String url, ErrorInfo errorInfo) {
		// Cleared first, and the error is reported before the silent-mode return, so silent
		// failures are still logged.
		downloadTask = null;
		reportEvent("silent_download_error", errorInfo.getMessage() + "_" + errorInfo.getCode());
		if (downloadState == STATE_IDLE) {
			return;
		}

		String errorText = "";
		String updateOperationTips = "请点击重试";
		String eventKey = "";
		// Maps error codes to a message and an event key. Example: 2002 gives the space message,
		// the retry tip and update_download_error_space_not_enough; 2011 drops the retry tip;
		// unknown codes give an empty message.
		switch (errorInfo.getCode()) {
		case 2005:
			errorText = getString(R.string.framework_update_donwload_ioexception);
			eventKey = "update_download_error_ioexception";
			break;
		case 2002:
			errorText = getString(R.string.framework_update_space_notenough);
			eventKey = "update_download_error_space_not_enough";
			break;
		case 2004:
			errorText = getString(R.string.framework_src_file_not_found);
			eventKey = "update_download_error_file_not_found";
			break;
		case 2011:
			errorText = getString(R.string.framework_src_file_create_error);
			updateOperationTips = "";
			eventKey = "update_download_error_file_lock";
			break;
		case 2007:
			errorText = getString(R.string.framework_update_connection_timeout);
			eventKey = "update_download_error_timeout";
			break;
		case 2010:
			//下载取消 不报错
			return;
		case 2018:
			//增量包请求失败，改用全量包更新
			UpdateManager.getInstance().isIncUpdate = false;
			errorText = getString(R.string.framework_update_donwload_ioexception);
			break;
		default:
			break;
		}
		if (!StringUtils.isEmpty(eventKey)) {
			UpdateManager.getInstance().logEventSimple(eventKey);
		} else {
			// Codes with no event key are logged generically with the code, exception text and
			// message.
			UpdateManager.getInstance().logEvent("update_download_error", "" + errorInfo.getCode(), errorInfo.getException() != null ? errorInfo.getException().toString() : "", errorInfo.getMessage());
		}

		Logger.uploadLog(null);
		notification.contentView.setTextViewText(R.id.framework_upversion_tv, getString(R.string.framework_update_fail));
		notification.contentView.setTextViewText(R.id.framework_upversion_error_info, errorText + updateOperationTips);
		notification.contentView.setViewVisibility(R.id.framework_upversion_error_info, View.VISIBLE);
		notification.contentView.setViewVisibility(R.id.framework_upversion_prgbar, View.GONE);

		PendingIntent pi = createPendingIntent(true, true, false);
		notification.contentIntent = pi;
		notificationManager.notify(NOTIFICATION_ID, notification);
		// The state resets only after the failure notification is posted.
		downloadState = STATE_NONE;

		// 下载失败
		UpdateProgress progress = new UpdateProgress();
		// Progress -1 tells the UI the download failed, and the message carries the error text.
		progress.setProgress(-1);
		progress.setMessage(errorText);
		postMessage(UpdateManager.MSG_PROGRESS, progress);
	}

	@Override
	public void onProgress(int progress, String url) {
		// A silent download has no visible progress, so the notification and the UI are not
		// updated.
		if (downloadState == STATE_IDLE) {
			return;
		}
		notification.contentView.setViewVisibility(R.id.framework_upversion_prgbar, View.VISIBLE);
		// The bar maximum is 100, so progress is taken as a percentage; example 42 gives "(42%)"
		// in the title.
		notification.contentView.setProgressBar(R.id.framework_upversion_prgbar, 100, progress, false);
		notification.contentView.setViewVisibility(R.id.framework_upversion_error_info, View.GONE);
		notification.tickerText = UpdateConfig.getAppName() + "更新";
		notification.contentView.setTextViewText(R.id.framework_upversion_tv, UpdateConfig.getAppName() + getString(R.string.framework_server_now_update_loading) + "(" + progress + "%)");

		// A new pending intent is made on every progress call, so each update replaces the
		// previous one.
		PendingIntent pi = createPendingIntent(true, false, false);
		notification.contentIntent = pi;
		notificationManager.notify(NOTIFICATION_ID, notification);

		// 发消息回ui更新下载进度
		UpdateProgress downloading = new UpdateProgress();
		downloading.setProgress(progress);
		postMessage(UpdateManager.MSG_PROGRESS, downloading);
	}

	private void startDownloadMonitor() {
		// The listener holds this service; UpdateTimer is a shared singleton, so a later listener
		// replaces this one.
		UpdateTimer.getInstance().setListener(new UpdateTimerListener(this));
		UpdateTimer.getInstance().startTimer();
	}

	private void initStatistics() {
		// Starts the log upload task and then schedules the update-check countdown.
		LogUploader.getInstance().startUploadTask();
		scheduleCheck();
	}

	final void scheduleCheck() {
		// The listener is replaced on every call, but the countdown restarts only once the
		// previous one has finished, so repeated check starts don't reset a running timer.
		ScheduledTaskManager.getInstance().setListener(new ServiceCallbackAdapter(this));
		if (ScheduledTaskManager.getInstance().isFinished()) {
			// Guards against intervals shorter than two minutes by falling back to twenty.
			if (checkInterval < MIN_INTERVAL) {
				checkInterval = DEFAULT_INTERVAL;
			}
			ScheduledTaskManager.getInstance().setRemainingTime(checkInterval);
			ScheduledTaskManager.getInstance().start();
		}
	}

	boolean isAppInForeground(Context context) {
		if (context != null) {
			try {
				ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				// Compares the package of the top running task with this app's; any exception,
				// such as an empty task list, yields false.
				ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
				String topActivityPackageName = info.topActivity.getPackageName();
				if (!TextUtils.isEmpty(topActivityPackageName) && topActivityPackageName.equals(context.getPackageName())) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	final boolean isKeyguardLocked(Context context) {
		KeyguardManager kgm = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

		// Returns true while the keyguard restricts input, that is, while the lock screen is up.
		if (kgm.inKeyguardRestrictedInputMode()) {
			return true;
		}

		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	void runUpdateCheck(boolean afterReconnect) {
		// afterReconnect is passed through to the listener, which handles the result.
		UpdateManager.getInstance().requestUpdate(new UpdateResultListener(this, afterReconnect));
	}

	public void postMessage(int code, Object obj) {
		Message msg = new Message();
		msg.what = code;
		msg.obj = obj;
		// A new Message is sent to UpdateManager's handler, so the UI update runs on that
		// handler's thread.
		UpdateManager.getInstance().handler.sendMessage(msg);
	}

	final void notifyNewVersion() {
		String version = UpdateManager.getInstance().getUpdateInfo().getVersion();
		// Nothing is shown unless UpdateManager says the prompt is due; the check is recorded
		// before the notice is posted.
		if (UpdateManager.getInstance().shouldPromptUpdate()) {
			UpdateManager.getInstance().logEventSimple("update_notify_notification");
			UpdateManager.getInstance().recordUpdateChecked(false);

			String app_name = UpdateConfig.getAppName();
			notification.tickerText = app_name + "发现新版本，快来体验";
			notification.contentView.setTextViewText(R.id.framework_upversion_tv, app_name + "发布了最新版本V" + version);
			notification.contentView.setTextViewText(R.id.framework_upversion_error_info, "点击查看更新详情");
			notification.contentView.setViewVisibility(R.id.framework_upversion_error_info, View.VISIBLE);
			notification.contentView.setViewVisibility(R.id.framework_upversion_prgbar, View.GONE);

			// needNotification is true here, so the activity can tell a new-version tap from a
			// progress or failure tap.
			PendingIntent pi = createPendingIntent(true, false, true);
			notification.contentIntent = pi;
			notificationManager.notify(NOTIFICATION_ID, notification);
		}
	}

	private void reportEvent(String event, String desc) {
		// Only silent downloads are reported; a non-empty desc is wrapped as {"s0": desc} under
		// "etc".
		if (downloadState == STATE_IDLE) {
			if (!StringUtils.isEmpty(desc)) {
				Map<String, Object> map = new HashMap<String, Object>();
				try {
					JSONObject etc = new JSONObject();
					etc.put("s0", desc);
					map.put("etc", etc);
				} catch (Exception ex) {

				}
				// A JSON failure is swallowed, and the map is sent even if it is still empty.
				LogReporter.uploadInfo("m_0xjei0jp", event, map);
			} else {
				LogReporter.uploadInfo("m_0xjei0jp", event, null);
			}
		}
	}
}
