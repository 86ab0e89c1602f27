/*
 * Holds a web page's storage request as read by Gson; the fields have getters only and stay null
 * when the JSON omits them.
 */
package com.sybelio.library.storage4h5;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * h5本地存储的请求参数: namespace, key, value
 * 
 */
public class H5StorageData {

	@SerializedName("namespace")
	private String namespace;

	@SerializedName("key")
	private String key;

	@SerializedName("value")
	private String value;

	public String getNamespace() {
		return namespace;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
