/*
 * Holds one shared OkHttp client builder for the app. The builder is configured with fixed
 * timeouts, the TLS pieces from SslUtils and an optional HTTP proxy. execute compares the current
 * proxy state from ProxySettings and NetConnManHelper with the port and flag recorded by the last
 * createClient call, and rebuilds the builder when they differ. It then sets the User-Agent and
 * runs the request synchronously. getRemoteSize builds on execute with a HEAD request.
 */
package com.sybelio.network;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.sybelio.config.LogPaths;
import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class HttpManager {
	private static Logger LOGGER = new Logger("HttpManager");
	
	/**
	 * Timeouts are in milliseconds: 15 000 ms to connect, and 30 000 ms for reads and writes.
	 */
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;
	private static final int BUFFER_SIZE = 4 * 1024;
	private static final int HTTP_PORT = 80;
	private static final int HTTPS_PORT = 443;
	private static final int MAX_CONNECTIONS = 40;
	private static final int MAX_IDLE_CONNECTIONS = 30;
	private static final int RETRY_COUNT = 5;
	private static final String DEFAULT_USER_AGENT = "17zuoye/1.1 Android";

	/**
	 * The builder is shared, not a built client, and execute calls build() on it for every
	 * request. Proxy changes made on it, as NetworkUtils.updateApnProxy does, therefore apply to
	 * later calls.
	 */
	private static OkHttpClient.Builder client = createClient();
	private static String userAgent = DEFAULT_USER_AGENT;
	private static int proxyPort = -1;
	private static boolean proxyEnabled = false;

	public static OkHttpClient.Builder createClient() {
		OkHttpClient.Builder clientTemp = new OkHttpClient.Builder();

		clientTemp.connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
		clientTemp.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
		clientTemp.writeTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
		// OkHttp does not retry after a connection failure, so each failure reaches the caller as
		// IOException.
		clientTemp.retryOnConnectionFailure(false);
		try {
			// 支持https
			clientTemp.hostnameVerifier(new SslUtils.DefaultHostnameVerifier());
			clientTemp.sslSocketFactory(SslUtils.createSocketFactory());			
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		// 支持http代理
		ProxySettings proxySettings = ProxySettings.getInstance();
		if (proxySettings.isProxyEnabled()) {
			// The port is recorded so execute can tell later whether it changed. A port of zero or
			// less puts no proxy on the builder.
			proxyPort = NetConnManHelper.getProxyPort();
			if (proxyPort > 0) {
				proxyEnabled = true;
				// 设置代理
				clientTemp.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(NetConnManHelper.getProxyHost(),
				        NetConnManHelper.getProxyPort())));
			}
		} else {
			proxyPort = -1;
			proxyEnabled = false;
		}

		return clientTemp;
	}

	/*
	 * 获得当前客户端
	 */
	public static OkHttpClient.Builder getClient() {
		return client;
	}

	private HttpManager() {

	}

	public static Response execute(Request.Builder requestBuilder) throws IOException {
		LOGGER.debug("Request: " + requestBuilder);


		boolean isReplaceClient = false;

		int nowProxyPort = NetConnManHelper.getProxyPort();
		boolean nowProxyEnabled = ProxySettings.getInstance().isProxyEnabled();
		if (client == null) {
			isReplaceClient = true;
		} else {
			// 代理端口或者代理状态变化时，需要重新创建客户端
			if (nowProxyEnabled && proxyPort != nowProxyPort) {
				isReplaceClient = true;
			} else if (proxyEnabled != nowProxyEnabled) {
				isReplaceClient = true;
			}
		}

		if (isReplaceClient) {
			client = createClient();
		}

		// A non-empty LogPaths.userAgent overrides the default agent. header() replaces any
		// User-Agent already on the builder.
		if (!StringUtils.isEmpty(LogPaths.userAgent)) {
			requestBuilder.header("User-Agent", LogPaths.userAgent);
		} else {
			requestBuilder.header("User-Agent", userAgent);
		}

		return client.build().newCall(requestBuilder.build()).execute();
	}

	/**
	 * url指向的资源的长度
	 */
	public static long getRemoteSize(String url) throws IOException {
		LOGGER.debug("Query remote size: " + url);

		Response response = execute(new Request.Builder().url(url).head());

		int statusCode = response.code();
		if (statusCode == 200) {
			String contentLengthValue = response.header("Content-Length");
			if (!StringUtils.isEmpty(contentLengthValue)) {
				return Long.parseLong(contentLengthValue);
			}
			// A 200 response without Content-Length gives -1. A non-numeric Content-Length throws
			// NumberFormatException.
			return -1;
		} else {
			throw new IOException("Unexpected Http status code " + statusCode);
		}
	}

	/**
	 * A null body is ignored.
	 */
	public static void closeQuietly(ResponseBody response) {
		if (response != null) {
			response.close();
		}
	}
}
