/*
 * Holds process-wide download settings in static fields. configure must run before checkUpdate or
 * start, which read the API URL and app id from here; until then apiUrl is null and appId is
 * empty. setPackageName and updatePackageName both overwrite the same field.
 */
package com.sybelio.download.update;

public class DownloadConfig {
	private static String clientId;
	private static String packageName = "";
	private static String apiUrl;
	private static String signature;
	private static String userId="";
	private static String appStoreUrl;
	private static String deviceId;
	private static String appId="";
	
	/**
	 * Replaces all seven values at once, storing the arguments as given.
	 */
	public static void configure(String appId,String signature,String userId,String deviceId,String appStoreUrl,String clientId,String apiUrl){
		DownloadConfig.signature=signature;
		DownloadConfig.deviceId=deviceId;
		DownloadConfig.clientId=clientId;
		DownloadConfig.apiUrl=apiUrl;
		DownloadConfig.appStoreUrl=appStoreUrl;
		DownloadConfig.userId=userId;
		DownloadConfig.appId=appId;
	}
	
	public static void setPackageName(String packageName){
		DownloadConfig.packageName=packageName;
	}
	public static String getPackageName() {
		return packageName;
	}
	public static void updatePackageName(String id){
		packageName=id;
	}
	public static String getClientId() {
		return clientId;
	}
	public static String getApiUrl() {
		return apiUrl;
	}
	public static void setUserId(String u){
		 userId=u;
	}
	public static String getSignature(){
		return signature;
	}
	public static String getAppStoreUrl() {
		return appStoreUrl;
	}
	public static String getUserId() {
		return userId;
	}
	public static String getAppId(){
		return appId;
	}
}
