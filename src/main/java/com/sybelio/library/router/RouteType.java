/*
 * Kinds of route target; only FRAGMENT changes how Router.navigate proceeds.
 */
package com.sybelio.library.router;

public enum RouteType {
	/**
	 * ACTIVITY
	 */
	ACTIVITY,

	/**
	 * 服务
	 */
	SERVICE,

	/**
	 * 片段
	 */
	FRAGMENT;
}
