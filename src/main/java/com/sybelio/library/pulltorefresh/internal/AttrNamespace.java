/*
 * Holds the res-auto attribute namespace as one enum constant, read back through getValue.
 */
package com.sybelio.library.pulltorefresh.internal;

/**
 * 布局文件中下拉刷新自定义属性的命名空间
 */
public enum AttrNamespace {
	name("http://schemas.android.com/apk/res-auto");

	private final String value;

	AttrNamespace(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
