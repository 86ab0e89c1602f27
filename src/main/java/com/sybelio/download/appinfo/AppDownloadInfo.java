/*
 * Plain holder for one download-info JSON object: Gson fills the four string fields by the keys in
 * their SerializedName annotations, and the update code reads them back through the getters.
 */
package com.sybelio.download.appinfo;

import com.google.gson.annotations.SerializedName;

public class AppDownloadInfo {
	
	@SerializedName("version")
	private String version; //版本号
	
	/**
	 * Kept as text exactly as the JSON carries it; nothing here turns it into a number.
	 */
	@SerializedName("size")
	private String size; //包大小
	
	@SerializedName("url")
	private String url; //下载地址
	
	@SerializedName("md5")
	private String md5; //md5值

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}


}
