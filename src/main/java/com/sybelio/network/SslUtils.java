/*
 * Supplies the TLS pieces that HttpManager installs on its client. createSocketFactory builds a
 * TLS context with null key and trust managers, so the platform defaults apply, and it returns
 * null if that fails. DefaultHostnameVerifier delegates each check to HttpsURLConnection's default
 * verifier.
 */
package com.sybelio.network;

import android.annotation.SuppressLint;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class SslUtils {
	@SuppressLint("TrulyRandom")
	public static SSLSocketFactory createSocketFactory() {
		SSLSocketFactory factory = null;
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			// 使用系统默认的证书校验
			context.init(null, null, new SecureRandom());
			factory = context.getSocketFactory();
		} catch (Exception e) {
			factory = null;
		}

		return factory;
	}

	public static class DefaultHostnameVerifier implements HostnameVerifier {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	}
}
