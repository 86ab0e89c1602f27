/*
 * Event names passed to UpdateManager.logEventSimple and logEvent; ProgressDialog uses the
 * download ones. Only the string values are logged, so renaming a constant changes nothing
 * recorded, while editing a value does.
 */
package com.sybelio.download.update.ui;

public class UpdateEvent {
	
	//静默下载开始
	public final static String SILENT_DOWNLOAD_START = "silent_download_start"; 	
	//静默下载完成
	public final static String SILENT_DOWNLOAD_COMPLETE = "silent_download_complete";
	//静默下载出错
	public final static String SILENT_DOWNLOAD_ERROR = "silent_download_error";
	
	/**
	 * The EVENT_ID constants are used by their values as they stand; nothing here derives them.
	 */
	public  final static String EVENT_ID_M_MJOVPGSN = "m_mJOVpgSN";
	
	public final static String EVENT_ID_O_QWGKAVEB = "o_QwgkAVeb";
	
	public final static String EVENT_ID_O_K3ONBDDS = "o_K3ONbdds";
	
	public final static String EVENT_ID_O_JOVFFWUG = "o_JOvffwuG";

	// 更新
	public final static String UPDATE = "update";							
	
	//根据更新服务判断是否提示更新
	public final static String UPDATE_ACCORD_SERVICE = "update_accord_service";			
	
	//是否提示更新，根据私有“提示更新”规则
	public final static String UPDATE_PRIVATE_CONDITION_NO = "update_private_condition_no";

	//根据更新服务显示提示更新弹框
	public final static String UPDATE_ACCORD_SHOW_DIALOG = "update_accord_show_dialog";
	
	//自定义notify更新弹出通知
	public final static String FRAMEWORK_UPDATE_NOTIFY = "framework_update_notify";
	
	//通知栏更新弹出通知
	public final static String UPDATE_NOTIFY_NOTIFICATION = "update_notify_notification";
	
	//点击更新通知
	public final static String UPDATE_NOTIFY_CLICK = "update_notify_click";					

	public final static String UPDATE_CANCEL = "update_cancel";					//更新弹框出现，用户点击 取消更新
	public final static String UPDATE_BREAK_OFF = "update_break_off";			//更新中断
	public final static String UPDATE_BEGIN_2G = "update_begin_2G";				//更新弹框出现，开始更新，且网络状态是2G
	public final static String UPDATE_BEGIN_3G = "update_begin_3G";				//更新弹框出现，开始更新，且网络状态是3G
	public final static String UPDATE_BEGIN_4G = "update_begin_4G";				//更新弹框出现，开始更新，且网络状态是4G
	public final static String UPDATE_BEGIN_WIFI = "update_begin_WIFI";			//更新弹框出现，开始更新，且网络状态是WIFI
	public final static String UPDATE_BEGIN_NULL = "update_begin_NULL";			//更新弹框出现，开始更新，且网络状态是NULL（无网络）

	/**
	 * ProgressDialog logs this, with the error code, exception text and message, only for error
	 * codes that have no specific event.
	 */
	public final static String UPDATE_DOWNLOAD_ERROR = "update_download_error";	//下载出错
	public final static String UPDATE_DOWNLOAD_SUCCESS = "update_download_success";//下载成功
	/**
	 * Logged when a cached apk already passes the md5 check and is installed without downloading.
	 */
	public final static String UPDATE_RESTART_DOWNLOAD_OPEN_APK = "update_restart_download_open_apk";//重新下载，但已经下过该apk
	
	//错误提示展开
	public final static String UPDATE_DOWNLOAD_ERROR_SPACE_NOT_ENOUGH = "update_download_error_space_not_enough";//sd卡空间不够	
	/**
	 * Logged for code 2007 in ProgressDialog.onError.
	 */
	public final static String UPDATE_DOWNLOAD_ERROR_TIMEOUT = "update_download_error_timeout";//连接超时
	/**
	 * Logged for code 2004, and also when a finished download has no file.
	 */
	public final static String UPDATE_DOWNLOAD_ERROR_FILE_NOT_FOUND = "update_download_error_file_not_found";//源文件没找到
	/**
	 * Logged for code 2011.
	 */
	public final static String UPDATE_DOWNLOAD_ERROR_FILE_LOCK = "update_download_error_file_lock";//文件被锁，创建出错
	/**
	 * Logged when a finished download fails the md5 check.
	 */
	public final static String UPDATE_DOWNLOAD_ERROR_MD5 = "update_download_error_md5";//文件MD5 不正确
	/**
	 * Logged for code 2005.
	 */
	public final static String UPDATE_DOWNLOAD_ERROR_IOEXCEPTION = "update_download_error_ioexception";//IO 出错
	
	public final static String UPDATE_NOTIFY_CLICK_NO_SHOW = "update_notify_click_no_show";	//点击通知，不显示
	/**
	 * The value is spelled differently from the constant name, and the value is what gets
	 * recorded.
	 */
	public final static String UPDATE_NOTIFY_CLICK_CANCEL = "update_notify_click_cancle";	//点击通知取消更新
	
	public final static String EVENT_ID_M_0XJEI0JP = "m_0xjei0jp";
}
