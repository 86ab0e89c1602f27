/*
 * Stand-in for the native local-proxy helper (the maker's connection-manager SDK with its own DNS
 * and KCP tunnel), which no registry serves. It keeps the configuration handed to it and builds
 * the configuration texts for real, but no native proxy runs: getProxyPort() stays -1, so
 * ProxySettings reports the proxy as off and every request goes out directly.
 */
package com.sybelio.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.sybelio.utils.AppContext;

import java.util.Map;

public class NetConnManHelper {
	private static final String LOCAL_HOST = "127.0.0.1";

	/** Port of the running local proxy, -1 while none runs. */
	private static int proxyPort = -1;
	private static boolean kcpEnabled = false;
	private static ProxyConfig currentConfig;

	/** What the local proxy is started or updated with. */
	public static class ProxyConfig {
		public String packageName;
		public boolean debugMode;
		public String dnsConfig;
		public String kcpIps;
		public String domainIps;
		public String userId;
	}

	private NetConnManHelper() {
	}

	public static synchronized void startLocalProxy(ProxyConfig config) {
		currentConfig = config;
	}

	public static synchronized void updateLocalProxy(ProxyConfig config) {
		currentConfig = config;
	}

	public static String getProxyHost() {
		return LOCAL_HOST;
	}

	public static int getProxyPort() {
		return proxyPort;
	}

	public static void setKcpEnabled(boolean enabled) {
		kcpEnabled = enabled;
	}

	/**
	 * JSON array text of the addresses the local proxy failed to reach since the last call; empty
	 * when there is nothing to report, as here where no proxy runs.
	 */
	public static String getNetState() {
		return "";
	}

	/** "dnstcp=...\ndnsudp=...\n", leaving out empty entries, then extra as given. */
	public static String buildDnsConfig(String dnsTcp, String dnsUdp, String extra) {
		StringBuilder builder = new StringBuilder();
		if (dnsTcp != null && dnsTcp.length() > 0) {
			builder.append("dnstcp=").append(dnsTcp).append('\n');
		}
		if (dnsUdp != null && dnsUdp.length() > 0) {
			builder.append("dnsudp=").append(dnsUdp).append('\n');
		}
		if (extra != null) {
			builder.append(extra);
		}
		return builder.toString();
	}

	/** One "domain ip" line per entry; "" for none. */
	public static String buildDomainIps(Map<String, String> domainIps) {
		StringBuilder builder = new StringBuilder();
		if (domainIps != null) {
			for (Map.Entry<String, String> entry : domainIps.entrySet()) {
				builder.append(entry.getKey()).append(' ').append(entry.getValue()).append('\n');
			}
		}
		return builder.toString();
	}

	public static String buildKcpIps(String kcpIps) {
		return kcpIps == null ? "" : kcpIps.trim();
	}

	/** ConnectivityManager type of the active network, -1 when offline. */
	public static int getNetworkType() {
		Context context = AppContext.getContext();
		if (context == null) {
			return -1;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() ? info.getType() : -1;
	}

	/**
	 * Points the web view's HTTP traffic at the local proxy, or back to direct connections.
	 */
	public static void applyWebViewProxy(WebView webView, boolean enable) {
		if (enable && proxyPort > 0) {
			System.setProperty("http.proxyHost", LOCAL_HOST);
			System.setProperty("http.proxyPort", String.valueOf(proxyPort));
		} else {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}
