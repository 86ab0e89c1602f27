/*
 * Adds the parsed UpdateInfo to BaseResponse; info stays null unless the response parser sets it.
 */
package com.sybelio.download.update.api;

import com.google.gson.annotations.SerializedName;
import com.sybelio.network.request.BaseResponse;

/**
 * 升级检查的返回结果
 */
public class UpdateResponse extends BaseResponse {

	private UpdateInfo info;

	public UpdateInfo getInfo() {
		return info;
	}

	public void setInfo(UpdateInfo info) {
		this.info = info;
	}

	/**
	 * 升级信息。url/md5 是完整安装包，incUrl/incMd5 是增量补丁包；补丁合成的新安装包与完整包使用同一缓存名。
	 */
	public static class UpdateInfo {

		@SerializedName("need_update")
		private boolean updateNeeded; // 是否有新版本

		/**
		 * Gson keeps this initializer when update_type is missing, so an absent value reads as 1.
		 * Absent booleans and ints such as need_update and interval_hours read as false and 0.
		 */
		@SerializedName("update_type")
		private int updateType = 1; // 0 强制升级, 1 可选升级

		@SerializedName("version")
		private String version; // 新版本号

		@SerializedName("description")
		private String updateMessage; // 升级说明

		@SerializedName("apk_url")
		private String url; // 完整包下载地址

		@SerializedName("apk_md5")
		private String md5; // 完整包 md5

		@SerializedName("apk_size")
		private String apkSize; // 完整包大小，如 "12.5MB"

		/**
		 * Public and without getters, unlike the other fields.
		 */
		@SerializedName("inc_url")
		public String incUrl; // 增量补丁下载地址

		@SerializedName("inc_md5")
		public String incMd5; // 增量补丁 md5

		@SerializedName("interval_hours")
		private int intervalHours; // 可选升级的提示间隔（小时）

		public boolean isUpdateNeeded() {
			return updateNeeded;
		}

		public int getUpdateType() {
			return updateType;
		}

		public String getVersion() {
			return version;
		}

		public String getUpdateMessage() {
			return updateMessage;
		}

		public String getUrl() {
			return url;
		}

		public String getMd5() {
			return md5;
		}

		public String getApkSize() {
			return apkSize;
		}

		public int getIntervalHours() {
			return intervalHours;
		}

		/**
		 * 合成的新安装包存放的缓存名，与完整包的下载地址相同，完整下载和增量合成得到同一个缓存文件。
		 */
		public String getCacheName() {
			// Null when the response carried no apk_url.
			return url;
		}
	}
}
