/*
 * Process-wide static store for update settings. setTypes and setParams fill the values, and the
 * getters return them unchanged, with no synchronization between threads. Only getApkMd5,
 * getAppName and getNotificationIcon compute anything, and they read the installed app through
 * AppContext.
 */
package com.sybelio.download.update.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.sybelio.utils.AppContext;
import com.sybelio.utils.StringUtils;

import java.util.Map;

public class UpdateConfig {
	
	/**
	 * Until this runs, every type getter returns 0.
	 */
	public static void setTypes(int download, int network, int notify, int display, int silent) {
		downloadType = download;
		networkType = network;
		notifyType = notify;
		displayType = display;
		silentType = silent;
	}
	
	/**
	 * Also replaces the headers map and the activity class, so a later setParams undoes earlier
	 * setHeaders or setActivityClass calls.
	 */
	public static void setParams(String appId, String appKey, String appSecret, Map<String, String> headers, Class<?> clazz, String channel) {
		
		UpdateConfig.channel = channel;
		UpdateConfig.appId = appId;
		UpdateConfig.appKey = appKey;
		UpdateConfig.appSecret = appSecret;
		activityClass = clazz;
		UpdateConfig.headers = headers;
	}
	
	public static void setActivityClass(Class<?> clazz) {
		activityClass = clazz;
	}
	
	/**
	 * Sets the in-progress flag together with the headers, so one call changes both.
	 */
	public static void setHeaders(Map<String, String> headers, boolean isInProgress) {
		UpdateConfig.headers = headers;
		setInProgress(isInProgress);
	}
	
	public static void setErrorCode(int code) {
		UpdateConfig.errorCode = code;
	}
	
	public static int getErrorCode() {
		return UpdateConfig.errorCode;
	}
	
	//产品渠道号
	public static String getChannel() {
		return UpdateConfig.channel;
	}
	
	public static void setInProgress(boolean isInProgress) {
		inProgress = isInProgress;
	}
	
	public static boolean isInProgress() {
		return inProgress;
	}
	
	public static String getAppId() {
		return appId;
	}
	
	public static String getAppKey() {
		return appKey;
	}
	
	public static String getAppSecret() {
		return appSecret;
	}
	
	/**
	 * Computed lazily from the installed apk at sourceDir and then cached. Any exception is
	 * swallowed and leaves the empty string, so the next call tries again.
	 */
	public static String getApkMd5() {
		
		try {
			// The empty initial value is what triggers the first computation.
			if (StringUtils.isEmpty(UpdateConfig.apkMd5)) {
				Context context = AppContext.getContext();
				
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), 0);
				String sourceDir = appInfo.sourceDir;
				
				UpdateConfig.apkMd5 = StringUtils.getFileMd5(sourceDir);
			}
		} catch (Exception e) {

		}
		
		return UpdateConfig.apkMd5;
	}
	
	public static Map<String, String> getHeaders() {
		return headers;
	}
	
	public static int getDownloadType() {
		return downloadType;
	}
	
	public static int getNetworkType() {
		return networkType;
	}
	
	public static int getNotifyType() {
		return notifyType;
	}
	
	public static int getDisplayType() {
		return displayType;
	}
	
	public static int getSilentType() {
		return silentType;
	}
	
	public static Class<?> getActivityClass() {
		return activityClass;
	}
	
	//应用名称，用于升级通知
	public static String getAppName() {
		// Read from the package manager on every call; nothing is cached.
		Context context = AppContext.getContext();
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
	
	//升级通知的小图标，取应用图标；为0时使用默认下载图标
	public static int getNotificationIcon() {
		// Returns the raw icon resource id from the application info, which is 0 when the app sets
		// no icon.
		return AppContext.getContext().getApplicationInfo().icon;
	}
	
	/**
	 * Stays false until setInProgress or setHeaders changes it.
	 */
	private static boolean inProgress = false;
	private static Class<?> activityClass = null;
	
	private static String channel;
	private static String appId;                      //application id
	private static String appKey;                     //application key
	private static String appSecret;                  //application secret
	private static String apkMd5 = "";				  //现在apk Md5
	
	private static Map<String, String> headers;
	
	private static int downloadType;//下载类型
	private static int networkType;//网络类型
	private static int notifyType;//通知类型
	private static int displayType;//显示版本类型
	private static int silentType;//静默下载类型
	
	/**
	 * Holds -1 until setErrorCode is called.
	 */
	private static int errorCode = -1;//错误编号
}
