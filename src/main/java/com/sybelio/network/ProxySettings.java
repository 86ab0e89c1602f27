/*
 * Keeps the app-wide proxy flags in one eagerly created singleton. init loads them from
 * preferences, choosing the server flag stored for either the test or the production environment.
 * isProxyEnabled combines these flags with the live proxy port from NetConnManHelper. HttpManager
 * asks isProxyEnabled before every request, so a change here takes effect on the next one.
 */
package com.sybelio.network;

import com.sybelio.utils.PreferenceUtil;

public class ProxySettings {
	/** 单例 */
	private static ProxySettings INSTANCE = new ProxySettings();

	/** 是否测试环境 */
	private boolean testEnvironment = false;

	/** 是否采用本地的代理设置 */
	private boolean useProxyLocal;
	/** 本地设置中是否使用代理 */
	private boolean useProxyLocalDefault;
	/** 从服务器设置获取的代理标记 */
	private boolean useProxyServer;

	/** 获取是否使用KCP代理 */
	private boolean useProxyKcp = false;

	/** 私有构造函数 */
	private ProxySettings() {
	}

	/***
	 * 获取单例
	 * 
	 * @return 单例
	 */
	public static ProxySettings getInstance() {
		return INSTANCE;
	}

	/***
	 * 初始化
	 * 
	 * @param testEnvironment
	 *            是否测试环境
	 */
	public void init(boolean testEnvironment) {
		this.testEnvironment = testEnvironment;

		useProxyLocal = PreferenceUtil.getBoolean("shared_preferences_set", "is_use_proxy_local");
		useProxyLocalDefault = PreferenceUtil.getBoolean("shared_preferences_set", "is_use_proxy_local", true);
		useProxyKcp = PreferenceUtil.getBoolean("shared_preferences_set", "is_use_proxy_kcp", false);

		if (testEnvironment) {
			// 测试环境
			useProxyServer = PreferenceUtil.getBoolean("shared_preferences_set", "is_use_proxy_server_test", true);
		} else {
			// 生产环境
			useProxyServer = PreferenceUtil.getBoolean("shared_preferences_set", "is_use_proxy_server_prod", true);
		}
	}

	/***
	 * 设置本地默认是否使用代理
	 * 
	 * @param useProxy
	 *            是否使用代理
	 */
	public void setUseProxy(boolean useProxy) {
		// Changes only the in-memory flags and turns the local override on. Unlike setKcpEnabled,
		// it writes nothing to preferences, so a later init restores the stored values.
		useProxyLocalDefault = useProxy;
		useProxyLocal = true;
	}

	/***
	 * 是否使用代理
	 * 
	 * @return 是否使用代理
	 */
	public boolean isProxyEnabled() {
		boolean enabled = false;
		int proxyPort = NetConnManHelper.getProxyPort();
		// Example: with port 8888, the override off and the server flag on, the proxy is enabled.
		// With a port of 0 or less it is disabled whatever the flags are.
		if (proxyPort > 0) {
			if (useProxyLocal && useProxyLocalDefault) {
				// 使用本地设置
				enabled = true;
			} else if (!useProxyLocal && useProxyServer) {
				// 使用服务器设置
				enabled = true;
			}
		}

		return enabled;
	}

	/***
	 * 是否使用KCP协议的请求域名代理
	 * 
	 * @return 是否开启
	 */
	public boolean isKcpEnabled() {
		return useProxyKcp;
	}

	/***
	 * 设置是否使用KCP协议的请求域名代理
	 * 
	 * @param enable
	 *            是否开启
	 */
	public void setKcpEnabled(boolean enable) {
		useProxyKcp = enable;
		NetConnManHelper.setKcpEnabled(useProxyKcp);
		// The flag is persisted after NetConnManHelper is told, so a later init reads it back.
		PreferenceUtil.putBoolean("shared_preferences_set", "is_use_proxy_kcp", useProxyKcp);
	}

	/****
	 * 是否测试环境
	 * 
	 * @return 是否测试环境
	 */
	public boolean isTestEnvironment() {
		return testEnvironment;
	}
}
