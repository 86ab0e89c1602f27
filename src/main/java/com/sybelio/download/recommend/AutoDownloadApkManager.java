/*
 * Drives downloading and installing the recommended app as a singleton that serves as the
 * DownloadListener2 for both flows. checkUpdate sends the info request to ApiUpdateCallback, which
 * may start a silent download through downloadApk. start either launches the installed app or
 * sends the request to ApiFallbackCallback, which calls installOrDownload. Both flows share
 * updateInfo, whose md5 every downloaded file is checked against. They also share the preference
 * under GuideConstants.APP_URL_KEY, which holds the URL of the last verified download.
 */
package com.sybelio.download.recommend;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.sybelio.download.CacheFsManager;
import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadManager2;
import com.sybelio.download.DownloadResult;
import com.sybelio.download.DownloadTask3;
import com.sybelio.download.appinfo.AppDownloadInfo;
import com.sybelio.download.appinfo.AppDownloadInfoParser;
import com.sybelio.download.appinfo.AppDownloadInfoRequest;
import com.sybelio.download.appinfo.RequestParamBuilder;
import com.sybelio.download.update.DownloadConfig;
import com.sybelio.download.update.GuideConstants;
import com.sybelio.error.ErrorInfo;
import com.sybelio.framework.R;
import com.sybelio.log.Logger;
import com.sybelio.logupload.LogReporter;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 自动检查更新管理类。
 */
public class AutoDownloadApkManager implements DownloadListener2 {
    /**
     * Created lazily under the class lock; UpdateProgressDialog reads updateInfo through it too.
     */
    private static AutoDownloadApkManager instance;
    private String pageId;
    /**
     * Set by each downloadApk call; when true, callbacks leave the dialog and activity alone and
     * on success only record the URL.
     */
    private boolean silent;
    private Activity activity;
    /**
     * The file from the last foreground download; verifyAndSave installs it or deletes it on a
     * hash mismatch.
     */
    private File apkFile;

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    
    public static synchronized AutoDownloadApkManager getInstance() {
        if (instance == null) {
            instance = new AutoDownloadApkManager();
        }
        return instance;
    }

   /**
    * The response goes to ApiUpdateCallback, which decides by itself whether to download silently.
    */
   public synchronized void checkUpdate(String pageId) {
       this.setPageId(pageId);
        new AppDownloadInfoRequest<>(
                DownloadConfig.getApiUrl(), new AppDownloadInfoParser(),
                new ApiUpdateCallback(this)).request(new RequestParamBuilder(),
                false);

    }
   
    Logger logger = new Logger("AutoDownLoadApkManager");
    /**
     * Every method shown here sets it only to empty: reset and each ApiUpdateCallback success.
     */
    String currentUrl = "";     //当前下载链接
    
    // 下载task
    private DownloadTask3 downTask = null;
  public String getCurrentUrl() {
        return currentUrl;
    }
    public AppDownloadInfo getUpdateInfo() {
        return updateInfo;
    }
    /**
     * Set only by start; installOrDownload uses it without a null check, so start must run before
     * the fallback flow.
     */
    private UpdateDialogListener dialogListener;

    public void setUpdateInfo(AppDownloadInfo updateInfo) {
        this.updateInfo = updateInfo;
    }
    
    /**
     * Null until a response arrives and again after an ApiUpdateCallback error.
     */
    AppDownloadInfo updateInfo;

    /**
     * 重置所有数据。
     */
    public void reset() {
        currentUrl = "";
        updateInfo = null;
    }
    
    /**
     * 是否APK匹配。
     * @param path apk文件路径。
     */
    public boolean isApkMatching(String path) {
        // Fails closed: an empty path or a hash that cannot be computed gives false.
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        String downloadMd5 = StringUtils.getFileMd5(path);                                                    //计算文件md5
        // Without update info the expected hash is empty, so a non-empty computed hash cannot
        // match.
        String lastVersionMd5 = getUpdateInfo() != null ? getUpdateInfo().getMd5() : "";
        if (StringUtils.isEmpty(downloadMd5))
            return false;
        return downloadMd5.equals(lastVersionMd5);
    }
    
    private void setSilent(boolean silent) {
        this.silent = silent;
    }
    
    /**
     * Deletes any copy of url from both caches so the task starts from nothing. If downTask is
     * already set, the deletions and the silent flag still apply, but no new task or start event
     * is made.
     */
    public void downloadApk(String url,boolean silent){
    	logger.info("downApkUrl");
        setSilent(silent);
		File cacheFile =DownloadManager2.getInstance().getCachedFile(url);
		if (cacheFile != null && cacheFile.exists()) {
			cacheFile.delete();
		}
		File releCacgeFile=CacheFsManager.getInstance().getFile(url, false);
		if(releCacgeFile!=null&&releCacgeFile.exists()){
			releCacgeFile.delete();
		}
		// Silent mode also drops the file kept for the previously saved URL up front; the
		// foreground path removes it in verifyAndSave, only after the new file checks out.
		if(silent){
			String localUrl= PreferenceUtil.getString("shared_preferences_set",
					GuideConstants.APP_URL_KEY, "");
			File lastCacheFile=DownloadManager2.getInstance().getCachedFile(localUrl);
			if(lastCacheFile!=null&&lastCacheFile.exists()){
				lastCacheFile.delete();

			}
		}
        if(downTask==null){
        	downTask =new DownloadTask3(this);
        	downTask.execute(url);
        	logEvent(RecommendEvents.EVENT_START, "");
        }
    }

	/**
	 * A silent success ends the task and saves the URL only on an md5 match. A foreground success
	 * verifies and installs the file, then clears the task and closes the dialog.
	 */
	@Override
	public void onSuccess(String url, DownloadResult result) {
		File file = null;
		logger.info("onResourcesCompleted " + url);
		logEvent(RecommendEvents.EVENT_COMPLETE, "");
		if (silent) {
			if (result != null) {
				file = result.getFile();
			}
			cancelDownloadTask();
			if (file != null && file.exists()) {
	            boolean match = isApkMatching(file.getAbsolutePath()) ;
	            if (match) {//下载成功 保存下载链接
	           	 PreferenceUtil.setString("shared_preferences_set", GuideConstants.APP_URL_KEY,
	                        url);
	            }
			}
	           
		} else {
			if (result == null) {
				apkFile = null;
			} else {
				apkFile = result.getFile();
			}
			// A missing result or file skips verification but still clears the task and closes the
			// dialog.
			if (apkFile != null && apkFile.exists()) {
				verifyAndSave(url);
			}
			downTask=null;
		    if(dialogListener!=null){
		    	dialogListener.dismiss();
		    }
		}
		
	}
	/**
	 * Every error is logged with its code and ends the task; only foreground downloads show a
	 * message. Codes without a case leave the message empty, and dismiss runs before showMessage.
	 */
	@Override
	public void onError(String url, ErrorInfo error) {
		logEvent(RecommendEvents.EVENT_ERROR, "" + error.getCode());
		logger.error("onResourcesError " + url + " " + error.getCode());
		if (!silent) {
			String msg = "";
			// 下载错误码
			switch (error.getCode()) {
			case 2007:
				msg = activity
						.getString(R.string.framework_update_connection_timeout);
				break;
			case 2002:
				msg = activity
						.getString(R.string.framework_update_space_notenough);
				break;
			case 2005:
				msg = activity
						.getString(R.string.framework_update_donwload_ioexception);
				break;
			case 2004:
				msg = activity.getString(R.string.framework_src_file_not_found);
				break;
			}
			if (dialogListener != null) {
				dialogListener.dismiss();
				dialogListener.showMessage(msg);
			}
		}
		cancelDownloadTask();
		
	}
	/**
	 * Progress reaches the dialog only for foreground downloads.
	 */
	@Override
	public void onProgress(int progress, String url) {
		if (!silent) {
			if (dialogListener != null) {
				dialogListener.onProgress(progress);
			}
		}
	}

	/**
	 * 已安装应用时直接启动，否则请求下载信息
	 */
	public void start(Activity act, String pageId, UpdateDialogListener operateDialog
			) {
        // pageId is set first; a null operateDialog then throws before the dialog or activity is
        // stored. Any failure to start the launch intent is printed and ignored.
        this.setPageId(pageId);

		if (operateDialog == null) {
			throw new RuntimeException("operateDialog can't be null!!");
		}
		this.dialogListener = operateDialog;
		this.activity = act;
		if(StringUtils.isAppInstalled(AppContext.getContext(), DownloadConfig.getAppId())){
    		try {
    			Intent intent = new Intent();
    			PackageManager pkManager = AppContext.getContext().getPackageManager();
    			intent = pkManager.getLaunchIntentForPackage(DownloadConfig.getAppId());
    			AppContext.getContext().startActivity(intent);

    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}else{
    		new AppDownloadInfoRequest<>(DownloadConfig.getApiUrl(),
    				new AppDownloadInfoParser(), new ApiFallbackCallback(this))
    				.request(new RequestParamBuilder(), false);
    	}
	}
	
    /**
     * 已下载则安装，否则在联网时开始下载
     */
    protected void installOrDownload() {
        // Stops when the activity stored by start is finishing; a null activity does not stop it.
        if (activity != null && activity.isFinishing() ) {
            return;
        }
        // Installs the APK cached for the last verified URL only if its hash still matches the
        // current updateInfo. A newer md5 from the server therefore forces a fresh download.
        String recentUrl=PreferenceUtil.getString("shared_preferences_set",GuideConstants.APP_URL_KEY, "");
        File cacheFile =CacheFsManager.getInstance().getFile(recentUrl);
        if(cacheFile!=null&&cacheFile.exists()&&isApkMatching(cacheFile.getAbsolutePath())){
        	logger.info("安装");
        	dialogListener.onInstall(cacheFile);        	
        }else{
    		// This method never calls downloadApk itself; the dialog decides how to start the
    		// download.
    		if (!NetworkUtils.isNetworkConnected()) {
    			dialogListener.showMessage("网络未连接，请检查后重试");
    		}else{
    			dialogListener.startDownload();
    		}
    		
        }
    }
    
    /**
     * 取消。
     */
    public void onCancelClick() {
        logEvent(RecommendEvents.EVENT_DIALOG_CANCEL, "");
    }

    /**
     * 确定。
     */
    public void onConfirmClick() {
        logEvent(RecommendEvents.EVENT_DIALOG_CONFIRM, "");
    }
    
    /**
     * Expects apkFile to exist, as onSuccess checks. On a match it deletes files from both caches
     * that were kept for a different earlier URL, records the new URL and opens the installer. On
     * a mismatch it shows a toast on the stored activity and deletes the file.
     */
    public void verifyAndSave(String url) {
        boolean match = isApkMatching(apkFile.getAbsolutePath());// 验证md5
        if (match) {
            String localUrl= PreferenceUtil.getString("shared_preferences_set",
                    GuideConstants.APP_URL_KEY, "");
            if(!StringUtils.isEqual(localUrl, url)){//如果前后两次下载的URL不同，删除旧文件
            	File lastCacheFile=DownloadManager2.getInstance().getCachedFile(localUrl);
            	if(lastCacheFile!=null&&lastCacheFile.exists()){
            		lastCacheFile.delete();

            	}
            	File cacheFile=CacheFsManager.getInstance().getFile(localUrl, false);
            	if(cacheFile!=null&&cacheFile.exists()){
            		cacheFile.delete();

            	}
            }
           
            // Saved before installing, so a later installOrDownload finds this file even if the
            // install is abandoned.
            PreferenceUtil.setString("shared_preferences_set", GuideConstants.APP_URL_KEY,
                    url);
            installApk(apkFile);
        } else {
            Toast.makeText(activity, "下载的应用包不一致", Toast.LENGTH_LONG)
                    .show();
            apkFile.delete();
        }
    }
    
    public void installApk(File file) {
        String fileName = file.getPath();
        // Makes the file world-readable through a shell chmod; the process is not awaited, and an
        // IOException is only printed.
        String command = "chmod 644 " + fileName;
        try {
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the installer is started from the application context; the
        // install event is logged only if startActivity does not throw.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        try {
            AppContext.getContext().startActivity(i);
            logEvent(RecommendEvents.EVENT_INSTALL, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Reports op under the current pageId. A non-empty error is wrapped as JSON and stored as a
     * string under "etc"; for example, error "42" gives etc = {"status_code":"42"}. A JSON failure
     * leaves data empty.
     */
    public void logEvent(String op, String error) {
        logger.info("logEvent---- op=" + op + error + "error");
        Map<String, Object> data = new HashMap<String, Object>();
        if (!StringUtils.isEmpty(error)) {
            try {
                JSONObject etc = new JSONObject();
                etc.put("status_code", "" + error);
                data.put("etc", etc.toString());
            } catch (Exception ex) {
            }
        }
        LogReporter.logLocal(pageId, op, data);
    }
    /**
     * 取消下载
     */
    public void cancelDownloadTask(){
    	// Clearing downTask after cancel(true) lets downloadApk start a new task.
    	if(downTask!=null){
    		downTask.cancel(true);
    		downTask=null;
    	}
    }
    
    /**
     * Supplied by the caller of start; only the start flow and foreground downloads call it.
     */
    public interface UpdateDialogListener {
        public void onProgress(int progress);

        public void showMessage(String msg);

        public void dismiss();

        public void onInstall(File file);

		public void startDownload();

    }
}
