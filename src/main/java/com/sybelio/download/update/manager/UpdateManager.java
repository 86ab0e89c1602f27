/*
 * Singleton that drives the app-update flow. fetchUpdateInfo stores the server answer in
 * updateInfo and hasUpdateInfo, and showUpdateIfNeeded then picks a prompt dialog by update type
 * and style. The click and progress listeners in this package call back into it to start
 * UpdateVersionService or an in-dialog download. Optional prompts are throttled by shared
 * preferences that hold the last check time, the last prompted version and a cancel count.
 * isIncUpdate, dialog and progressDialog are package fields that those listeners read and
 * overwrite, and handler moves worker-thread messages onto the main thread.
 */
package com.sybelio.download.update.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.log.Logger;
import com.sybelio.download.DownloadManager2;
import com.sybelio.download.update.api.UpdateNoticeCallback;
import com.sybelio.download.update.api.ResponseParser;
import com.sybelio.download.update.api.UpdateCheckRequest;
import com.sybelio.download.update.api.UpdateCheckParams;
import com.sybelio.download.update.api.UpdateResponse.UpdateInfo;
import com.sybelio.download.update.callback.UpdateResultCallback;
import com.sybelio.download.update.ui.ErrorDialog;
import com.sybelio.download.update.ui.ProgressDialog;
import com.sybelio.download.update.ui.UpdateConfig;
import com.sybelio.logupload.LogReporter;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 升级管理类
 */
public class UpdateManager {

    // 常量定义
    public final static int MSG_NOTIFY = 100;

    /**
     * Posted to handler with an UpdateProgress as obj. UpdateHandler closes the progress dialog at
     * 100 and shows an error at -1.
     */
    public final static int MSG_PROGRESS = 200;

    // 静态实例
    private static UpdateManager instance;

    // 升级信息实例
    UpdateInfo updateInfo;

    // 是否增量升级
    public boolean isIncUpdate = true;

    // 升级对话框
    Dialog dialog;

    // 下载对话框
    ProgressDialog progressDialog;

    // 自定义DialogProvider，用于升级对话框样式自定义
    private DialogProvider dialogProvider;

    /**
     * Receives MSG_NOTIFY through the handler as onUpdateFound(0, null).
     */
    UpdateNoticeCallback updateNoticeCallback;

    /**
     * Passed as the message of ServiceCheckTask's code 2; UpdateCheckCallback sets it to an empty
     * string on both success and error.
     */
    String errorMessage = "";

    /**
     * Set true only by a successful fetch, and cleared by a failed fetch or by clearUpdateInfo.
     * showUpdateIfNeeded and ServiceCheckTask both require it together with a non-null updateInfo.
     */
    boolean hasUpdateInfo = false;

    // 升级提示样式开关
    private boolean notifyStyle = false;

    /**
     * Used by isCheckIntervalExpired when there is no server info or the server interval is below
     * 1.
     */
    private static final int DEFAULT_INTERVAL_HOURS = 12;

    // 事件处理实例
    public Handler handler = new UpdateHandler(this, Looper.getMainLooper());

    /**
     * Creates the shared instance lazily on the first call and returns that same instance
     * afterwards.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * Clears only the flag and keeps updateInfo, so showUpdateIfNeeded shows nothing until the
     * next successful fetch.
     */
    public void clearUpdateInfo() {
        this.hasUpdateInfo = false;
    }

    public void setDialogProvider(DialogProvider dialogProvider) {
        this.dialogProvider = dialogProvider;
    }

    /**
     * Fetches fresh info, then ServiceCheckTask maps the stored result to a code for the callback.
     */
    public void requestUpdate(UpdateResultCallback callback) {
        fetchUpdateInfo(new ServiceCheckTask(this, callback));
    }

    public void setUpdateNoticeCallback(UpdateNoticeCallback updateNoticeCallback) {
        this.updateNoticeCallback = updateNoticeCallback;
    }

    /**
     * 从服务器获取升级信息
     * 
     * @param callback
     */
    public synchronized void fetchUpdateInfo(final Runnable callback) {
        // The request carries the app id, key, secret, APK MD5 and headers from UpdateConfig.
        // UpdateCheckCallback writes the result into this instance before running the callback, so
        // the callback must read these fields because it receives no arguments.
        new UpdateCheckRequest<>(UpdateConfig.getAppId(), new ResponseParser(),
                new UpdateCheckCallback(this, callback)).request(new UpdateCheckParams(UpdateConfig.getAppKey(),
                UpdateConfig.getAppSecret(), UpdateConfig.getApkMd5(), UpdateConfig.getHeaders()), false);
    }

    public void showUpdateDialog(final Activity activity) {
        Logger.e("force update show", "begin dialog 1");
        // A null activity is let through. Only a finishing activity is skipped, and that case is
        // logged.
        if (activity == null || (!activity.isFinishing())) {
            showUpdateIfNeeded(activity, false);
        } else {
            Logger.e("force update show", "begin dialog 2");
        }
    }

    /**
     * 显示升级提示对话框，根据升级类型不同，显示内容也不同。
     * 
     * @param activity
     * 
     */
    public void showUpdateIfNeeded(final Activity activity, boolean skipPromptLimits) {
        // Nothing is shown unless a fetch succeeded and the server says an update is needed.
        // Update types other than 0 and 1 show nothing.
        if (updateInfo != null && hasUpdateInfo && updateInfo.isUpdateNeeded()) {
            int updateType = updateInfo.getUpdateType();
            // Type 1 leads to the dialogs that offer a cancel button and is throttled by
            // shouldPromptUpdate.
            if (updateType == 1) {
                // Passing true for skipPromptLimits skips the interval and cancel-count checks.
                if (skipPromptLimits || shouldPromptUpdate()) {
                    logEventSimple("update_accord_show_dialog");
                    if (notifyStyle) {
                        showUpgradeDialog(activity);
                    } else {
                        showFoundDialog(activity);
                    }
                } else {
                    logEventSimple("update_private_condition_no");
                    return;
                }
            } else if (updateType == 0) {
                // Type 0 starts the background service before any dialog. It then shows the
                // progress dialog in forced mode or the single-button force dialog, depending on
                // notifyStyle.
                startBackgroundService(activity);
                logEventSimple("update_accord_show_dialog");
                if (notifyStyle) {
                    showDownloadDialog(activity, true);
                } else {
                    showForceDialog(activity);
                }
            }
        }
    }

    /**
     * 显示带版本号的升级对话框
     * 
     * @param activity
     */
    public void showUpgradeDialog(Activity activity) {
        if (updateInfo == null) {
            return;
        }

        // Cancels a prompt that is still showing, so the dialog field holds only the newest one.
        // An exception from cancel is printed and ignored.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String message = updateInfo.getUpdateMessage();

        AlertDialog.Builder builder = null;
        // With no provider, or a provider that returns null, a plain AlertDialog.Builder is used.
        if (dialogProvider != null) {
            builder = dialogProvider.createBuilder(activity);
        }

        if (builder == null) {
            builder = new AlertDialog.Builder(activity);
        }

        // When a cached download already matches the server MD5, the title and both button labels
        // switch to the second set below.
        boolean hasFile = isFileReady(updateInfo.getUrl(), updateInfo.getMd5());

        String title = "升级提醒";
        String positiveButton = "立即升级";
        String negativeButton = "暂不升级";
        if (hasFile) {
            title = "安装";
            positiveButton = "立刻安装";
            negativeButton = "取消";
        }

        // The title becomes the chosen label, then '#', then the server version string.
        title = title.concat("#").concat(updateInfo.getVersion());

        // The confirm button hands the download to the service and resets the cancel count; the
        // cancel button increments it.
        dialog = builder.setTitle(title).setMessage(message)
                .setPositiveButton(positiveButton, new ConfirmUpdateClickListener(this, activity))
                .setNegativeButton(negativeButton, new CancelUpdateClickListener(this)).create();
        dialog.show();

        logEventSimple("framework_update_notify");
    }

    /**
     * 使用普通对话框升级
     * 
     * @param activity
     */
    public void showFoundDialog(Activity activity) {
        if (updateInfo == null) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String message = updateInfo.getUpdateMessage();

        AlertDialog.Builder builder = null;
        if (dialogProvider != null) {
            builder = dialogProvider.createBuilder(activity);
        }

        if (builder == null) {
            builder = new AlertDialog.Builder(activity);
        }

        // Uses the same cached-file check as showUpgradeDialog, but this title carries no version.
        boolean hasFile = isFileReady(updateInfo.getUrl(), updateInfo.getMd5());

        String title = "发现新版本";
        String positiveButton = "立即升级";
        String negativeButton = "暂不升级";
        if (hasFile) {
            title = "已下载，请安装";
            positiveButton = "立刻安装";
            negativeButton = "取消";
        }

        // UpdateClickListener and CancelNoticeClickListener do the same work as the versioned
        // dialog's button pair.
        dialog = builder.setTitle(title).setMessage(message)
                .setPositiveButton(positiveButton, new UpdateClickListener(this, activity))
                .setNegativeButton(negativeButton, new CancelNoticeClickListener(this)).create();
        dialog.show();

        logEventSimple("framework_update_notify");
    }

    /**
     * 显示强制升级对话框
     * 
     * @param activity
     */
    public void showForceDialog(final Activity activity) {
        if (updateInfo == null) {
            return;
        }

        String message = updateInfo.getUpdateMessage();

        // 警惕多次弹出
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity
                || progressDialog != null && progressDialog.isShowing()
                && progressDialog.getOwnerActivity() == activity) {
            // Reached when a prompt or progress dialog is already showing for this same activity.
            // The method returns without creating another dialog.
            try {
                Logger.e("force", "110---10");
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AlertDialog.Builder builder = null;
        if (dialogProvider != null) {
            builder = dialogProvider.createBuilder(activity);
        }

        if (builder == null) {
            builder = new AlertDialog.Builder(activity);
        }

        // Only a positive button is offered; ForceUpdateClickListener closes this dialog and opens
        // the forced progress dialog.
        dialog = builder.setTitle("升级提醒").setMessage(message)
                .setPositiveButton("立即升级", new ForceUpdateClickListener(this, activity)).create();

        dialog.show();
        logEventSimple("framework_update_notify");
    }

    /**
     * 显示下载对话框
     * 
     * @param activity
     * @param forceUpgrade
     */
    public void showDownloadDialog(Activity activity, boolean forceUpgrade) {
        // If a progress dialog is already showing for this activity, the call does nothing.
        if (progressDialog != null && progressDialog.isShowing() && progressDialog.getOwnerActivity() == activity) {
            return;
        }

        // With a provider set, a new dialog is requested on every show and replaces the stored
        // one.
        if (dialogProvider != null) {
            progressDialog = dialogProvider.createDownloadDialog(activity);
        } else if (progressDialog != null && progressDialog.getOwnerActivity() != activity) {
            progressDialog = null;
        }

        // With no provider set, an existing progress dialog is reused only for the same activity.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }

        // DownloadDialogListener starts the download inside the dialog when its positive action
        // fires, not when the dialog is shown.
        progressDialog.setCallback(new DownloadDialogListener(this, activity));
        progressDialog.setTitleText("发现新版本");
        // updateInfo must be non-null here; showUpdateIfNeeded checks this before it calls.
        progressDialog.setMessageText(updateInfo.getUpdateMessage());
        progressDialog.setVersionText(updateInfo.getVersion());
        progressDialog.show();
        progressDialog.setForceUpdate(forceUpgrade);

        logEventSimple("framework_update_notify");
    }

    /**
     * Reuses the dialog under the same rules as showDownloadDialog, but wires
     * DownloadDialogCallback and sets no texts.
     */
    public void showDownloadProgress(Activity activity, boolean forceUpgrade) {
        if (progressDialog != null && progressDialog.isShowing() && progressDialog.getOwnerActivity() == activity) {
            return;
        }

        if (dialogProvider != null) {
            progressDialog = dialogProvider.createDownloadDialog(activity);
        } else if (progressDialog != null && progressDialog.getOwnerActivity() != activity) {
            progressDialog = null;
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }

        progressDialog.setCallback(new DownloadDialogCallback(this, activity));
        progressDialog.show();
        progressDialog.setForceUpdate(forceUpgrade);

        // Only a forced call starts the in-dialog download. Unforced callers such as
        // ResumeUpdateTask start UpdateVersionService themselves.
        if (forceUpgrade && updateInfo != null) {
            String url;
            // Chooses the URL the same way as startDownloadService, incremental first. An empty
            // incUrl clears isIncUpdate for all later calls, and an empty final URL closes the
            // dialog instead of downloading.
            if (isIncUpdate) {
                if (!StringUtils.isEmpty(updateInfo.incUrl)) {
                    url = updateInfo.incUrl;
                } else {
                    isIncUpdate = false;
                    url = updateInfo.getUrl();
                }
            } else {
                url = updateInfo.getUrl();
            }
            if (StringUtils.isEmpty(url)) {
                progressDialog.cancel();
            } else {
                progressDialog.startDownload(url);
            }
        }

    }

    /**
     * The local ErrorDialog leaves the progressDialog field unchanged. backKeyExit
     * becomes the listener's clearStack.
     */
    public void showErrorDialog(Activity activity, String errorMessage, boolean backKeyExit) {
        // With no provider, or a provider that returns null, a plain ErrorDialog is used.
        ErrorDialog errorDialog = null;
        if (dialogProvider != null) {
            errorDialog = dialogProvider.createErrorDialog(activity);
        }
        if (errorDialog == null) {
            errorDialog = new ErrorDialog(activity);
        }

        errorDialog.setCallback(new ErrorDialogListener(this, activity, backKeyExit, errorDialog));
        errorDialog.show();
        errorDialog.setErrorMessage(errorMessage);
    }

    final void reportNetworkType() {
        // Logs one begin event named after the network type. wifi, 2g, 3g and 4g each map to their
        // own event, and an empty type logs update_begin_NULL.
        String networkType = NetworkUtils.getNetworkType(AppContext.getContext());
        String eventType = "";
        if (!StringUtils.isEmpty(networkType)) {
            if (networkType.equals("wifi")) {
                eventType = "update_begin_WIFI";
            } else if (networkType.equals("2g")) {
                eventType = "update_begin_2G";
            } else if (networkType.equals("3g")) {
                eventType = "update_begin_3G";
            } else if (networkType.equals("4g")) {
                eventType = "update_begin_4G";
            }
            logEventSimple(eventType);
        } else {
            logEventSimple("update_begin_NULL");
        }
    }

    /**
     * 是否应该提示升级，逻辑主要是根据当前服务器最新版本和之前版本，还有取消更新次数决定如何显示
     * 
     * @return
     */
    public boolean shouldPromptUpdate() {
        // Starts from the interval check, which the version rules below can override either way.
        // For example, 13 hours since the last check with a 12-hour interval gives true, but a
        // stored version equal to the server's with 3 cancels turns it to false.
        boolean shouldPrompt = getInstance().isCheckIntervalExpired();

        String version = "";
        if (updateInfo != null) {
            version = updateInfo.getVersion();
        }
        // 已经取消更新次数
        int cancleNum = PreferenceUtil.getInt("shared_preferences_set", "shared_preferences_update_cancle_num", 0);
        // 之前保存的已经取消版本号
        String oldVersion = PreferenceUtil.getString("shared_preferences_set", "shared_preferences_app_update_version",
                "");
        // Both rules need the stored version and the server version to be non-empty; if either is
        // empty, the interval result stands.
        if (cancleNum >= 3 && !StringUtils.isEmpty(oldVersion) && !StringUtils.isEmpty(version)
                && version.equals(oldVersion)) {
            // 取消次数大于等于3，并且版本号值还是之前版本的，不提示
            shouldPrompt = false;
        } else if (!StringUtils.isEmpty(oldVersion) && !StringUtils.isEmpty(version) && !version.equals(oldVersion)) {
            // 已经提醒过，并且不是提示过的版本，强制提示
            shouldPrompt = true;
        }
        return shouldPrompt;
    }

    /**
     * 是否已经过检查间期
     * 
     * @return
     */
    public boolean isCheckIntervalExpired() {
        // With no stored time, the interval counts as expired.
        boolean expired = true;

        String lastCheckTime = PreferenceUtil.getString("shared_preferences_set", "shared_preferences_update_time", "");
        if (!StringUtils.isEmpty(lastCheckTime)) {
            // The stored value is the millisecond string written by recordUpdateChecked.
            long lastTime = Long.valueOf(lastCheckTime);
            int hours = DEFAULT_INTERVAL_HOURS;
            if (updateInfo != null) {
                int tmpHours = updateInfo.getIntervalHours();
                if (tmpHours >= 1) {
                    hours = tmpHours;
                }
            }

            long currTime = System.currentTimeMillis();
            long span = currTime - lastTime;

            // Integer division floors the span to whole hours. A span of 11 h 59 min gives 11,
            // below the default 12, so it is not expired; exactly 12 h gives 12 and expires.
            expired = span / 60 / 60 / 1000 >= hours;
        }
        return expired;
    }

    /**
     * 记录升级检查信息
     */
    public void recordUpdateChecked(boolean isIgnore) {
        // Called by the prompt buttons. The time and server version are always overwritten. true
        // resets the cancel count to 0, and false stores it plus one, so the third cancel in a row
        // stores 3 and shouldPromptUpdate then suppresses that same version.
        long currTime = System.currentTimeMillis();
        String version = "";
        if (updateInfo != null) {
            version = updateInfo.getVersion();
        }
        PreferenceUtil.putString("shared_preferences_set", "shared_preferences_update_time", currTime + "");
        // When updateInfo is absent, an empty version is stored, which turns off both version
        // rules in shouldPromptUpdate.
        PreferenceUtil.putString("shared_preferences_set", "shared_preferences_app_update_version", version);

        // 获取被取消次数
        int cancleNum = PreferenceUtil.getInt("shared_preferences_set", "shared_preferences_update_cancle_num", 0);
        ++cancleNum;

        if (isIgnore) {
            PreferenceUtil.putInt("shared_preferences_set", "shared_preferences_update_cancle_num", 0);
        } else {
            PreferenceUtil.putInt("shared_preferences_set", "shared_preferences_update_cancle_num", cancleNum);
        }
    }

    /**
     * 获取升级信息实例
     */
    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    /**
     * With parameters, each one goes into a JSON object under s0, s1 and so on, so ("a", "b")
     * gives {"s0":"a","s1":"b"}. The object is logged locally together with isIncUpdate. A JSON
     * error is printed and that event is not logged.
     */
    public void logEvent(String event, String... parameters) {
        if (parameters != null && parameters.length > 0) {
            try {
                Map<String, Object> etc = new HashMap<String, Object>();
                JSONObject json = new JSONObject();
                for (int i = 0; i < parameters.length; i++) {
                    json.put("s" + i, parameters[i]);
                }

                etc.put("etc", json);
                etc.put("isIncUpdate", isIncUpdate);
                LogReporter.logLocal("update", event, etc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogReporter.logEvent("update", event);
        }
        // The Logger callback is cleared after every event, on both paths.
        Logger.setLogCallback(null);
    }

    /**
     * Passes one empty parameter, so the array has length 1 and the event always takes the local
     * JSON path with {"s0":""}.
     */
    public void logEventSimple(String event) {
        logEvent(event, "");
    }

    /**
     * Goes straight to LogReporter.logEvent, the same path logEvent takes for an empty parameter
     * list.
     */
    public void logEventNoParams(String event) {
        LogReporter.logEvent("update", event);
        Logger.setLogCallback(null);
    }

    public void startDownloadService(Context context) {
        // Does nothing when no info has been fetched. The extras carry service type 1, download
        // state 1 and the chosen URL.
        if (updateInfo != null) {
            Intent intent = new Intent(context, UpdateVersionService.class);
            intent.putExtra("com.updateversionservice.isupdaterequired", false);
            intent.putExtra("open_servie_type", 1);
            intent.putExtra("is_download_state", 1);
            // 优先使用增量包地址
            if (isIncUpdate) {
                // Once incUrl is found empty, isIncUpdate stays false until someone sets it again,
                // so later service starts and dialogs use the full URL.
                if (!StringUtils.isEmpty(updateInfo.incUrl)) {
                    intent.putExtra("com.updateversionservice.url", updateInfo.incUrl);
                } else {
                    isIncUpdate = false;
                    intent.putExtra("com.updateversionservice.url", updateInfo.getUrl());
                }
            } else {
                intent.putExtra("com.updateversionservice.url", updateInfo.getUrl());
            }
            context.startService(intent);
        }
    }

    public void startBackgroundService(Context context) {
        // Starts the service with type 3 and no URL or download-state extra, so it needs no update
        // info.
        Intent intent = new Intent(context, UpdateVersionService.class);
        intent.putExtra("com.updateversionservice.isupdaterequired", false);
        intent.putExtra("open_servie_type", 3);
        context.startService(intent);
    }

    private boolean isFileReady(String url, String md5) {
        // True only when the URL is non-empty, DownloadManager2 has a cached file for it, that
        // file exists, and its MD5 matches the server value.
        if (!StringUtils.isEmpty(url)) {
            File zipFile = DownloadManager2.getInstance().getCachedFile(url);
            if (zipFile != null && zipFile.exists() && StringUtils.isFileMd5Match(zipFile.getAbsolutePath(), md5)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses the dialogs in showUpdateIfNeeded: true gives the versioned or progress dialog,
     * false the found or force dialog.
     */
    public void setNotifyStyle(boolean isNotifyStyle) {
        this.notifyStyle = isNotifyStyle;
    }

}
