/*
 * Answers questions about the device's active network from ConnectivityManager: whether it is
 * connected, whether it is Wi-Fi or mobile, and a coarse generation label. On mobile networks it
 * can read the preferred APN's proxy from the telephony content provider, only below API level 17.
 * It can then install that proxy on HttpManager's shared client builder. isNetworkConnected,
 * isMobileNetwork, isWifiNetwork and getNetworkType report false or an empty string for a null
 * Context.
 */
package com.sybelio.network;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.sybelio.log.Logger;
import com.sybelio.utils.AppContext;

import java.net.InetSocketAddress;
import java.net.Proxy;

import org.apache.http.HttpHost;

/**
 * 
 * 网络相关的工具类
 */
public class NetworkUtils {
	private static final String PREFERRED_APN_URI = "content://telephony/carriers/preferapn";
	private static final String PROXY_FIELD = "proxy";
	private static final String PORT_FIELD = "port";
	private static Logger LOGGER = new Logger("NetworkUtils");


	/**
	 * 网络是否连通
	 * 
	 * @param context
	 * @return 网络是否连通
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean connected = false;
		if (null != context) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (null != cm) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				// A missing active network counts as not connected.
				connected = info != null && info.isConnected();
			}
		}
		return connected;
	}

	/**
	 * 网络是否连通
	 * 
	 * @return 网络是否连通
	 */
	public static boolean isNetworkConnected() {
		return isNetworkConnected(AppContext.getContext());
	}

	/**
	 * Only a connected mobile network gets a proxy, and only when the APN defines one. The proxy
	 * is set on the shared builder, so it applies to later requests until execute replaces the
	 * builder with a fresh createClient result.
	 */
	public static void updateApnProxy(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (null != cm) {
			NetworkInfo info = cm.getActiveNetworkInfo();

			if (info != null && info.isConnected()) {
				InetSocketAddress address = null;

				if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					address = queryApnProxy(context);
				}

				LOGGER.debug("Network APN Proxy: " + address);
				if (address != null) {
					HttpManager.getClient().proxy(new Proxy(Proxy.Type.HTTP, address));
				}
			}
		}
	}

	public static InetSocketAddress queryApnProxy(Context context) {
		// Build.VERSION.SDK is the API level as a string. From 17 (JELLY_BEAN_MR1) on, null is
		// returned without querying.
		if(Integer.valueOf(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
			Logger.debug("NetworkUtils", "The app runs on a phone whose api level is bigger than android 4.2, which means queryAPNProxy doesn't work!!!");
			return null;
		} else {
			Uri preferredApnUri = Uri.parse(PREFERRED_APN_URI);

			Cursor c = null;

			try {
				c = context.getContentResolver().query(preferredApnUri, null, null, null, null);
			} catch (IllegalStateException e) {
				LOGGER.verbose(e.toString());
			}

			if ((null != c) && c.moveToFirst()) {
				String proxyAddress = null;
				// The port falls back to 80 when the column is missing, null or not a number,
				// because each failing read is caught and logged.
				int port = 80;

				try {
					proxyAddress = c.getString(c.getColumnIndex(PROXY_FIELD));
					LOGGER.debug("APN Proxy: " + proxyAddress);
				} catch (Exception e) {
					LOGGER.verbose("Query APN Proxy failed" + e);
				}

				try {
					String portStr = c.getString(c.getColumnIndex(PORT_FIELD));
					if (null != portStr) {
						port = Integer.valueOf(portStr);
					}
					LOGGER.debug("APN Port: " + portStr);
				} catch (Exception e) {
					LOGGER.verbose("Query APN Proxy failed" + e);
				}

				// A blank proxy host yields null even when a port is set.
				if ((null != proxyAddress) && (proxyAddress.trim().length() > 0)) {
					LOGGER.debug("APN Proxy: " + port);
					// The cursor is closed on both return paths.
					c.close();
					return new InetSocketAddress(proxyAddress, port);
				}

			}

			if (null != c) {
				c.close();
			}

			LOGGER.debug("Query APN Proxy FAILED");
			return null;
		}
	}

	/**
	 * The APN proxy as a host, null when there is none.
	 */
	public static HttpHost getProxyHost(Context context) {
		InetSocketAddress address = queryApnProxy(context);
		return address == null ? null : new HttpHost(address.getHostName(), address.getPort());
	}

	public static boolean isProxyAvailable(Context context) {
		// Evaluation short-circuits, so the APN query runs only when a mobile network is
		// connected.
		return isNetworkConnected(context) && (isMobileNetwork(context)) && queryApnProxy(context) != null;
	}

	/**
	 * 判断当前网络是否是手机网络
	 * 
	 * @param context
	 * @return 当前网络是否是手机网络
	 */
	public static boolean isMobileNetwork(Context context) {
		boolean mobileNetwork = false;
		// The do-while(false) runs its body exactly once.
		do {
			if ((null != context) && (isNetworkConnected(context))) {
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

				if ((null != cm)) {
					// This relies on isNetworkConnected having just seen an active network, so the
					// info is read without a null check.
					mobileNetwork = (cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE);
				}
			}
		} while (false);
		return mobileNetwork;
	}
	
	/**
	 * 获取网络状态，wifi,2g,3g,4g.
	 * 
	 * @param context
	 * @return 网络状态，未知时为空字符串
	 */
	public static String getNetworkType(Context context) {
		String netType = "";
		if (context == null) {
			return netType;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		int nType = networkInfo.getType();
		// Example: a mobile network with subtype LTE gives "4g", HSPAP gives "3g" and EDGE gives
		// "2g". Wi-Fi gives "wifi", and any other type or unlisted subtype leaves the empty
		// string.
		if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = "wifi";
		} else if (nType == ConnectivityManager.TYPE_MOBILE) {
			int nSubType = networkInfo.getSubtype();
			if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA) {
				netType = "2g";
			} else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
					|| nSubType == TelephonyManager.NETWORK_TYPE_1xRTT
					|| nSubType == TelephonyManager.NETWORK_TYPE_IDEN) {
				netType = "2g";
			} else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
					|| nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
					|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
					|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
					|| nSubType == TelephonyManager.NETWORK_TYPE_HSPA || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B
					|| nSubType == TelephonyManager.NETWORK_TYPE_EHRPD
					|| nSubType == TelephonyManager.NETWORK_TYPE_HSUPA
					|| nSubType == TelephonyManager.NETWORK_TYPE_HSPAP) {
				netType = "3g";
			} else if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
				netType = "4g";
			}
		}
		return netType;
	}

	/**
	 * 判断当前网络是否是WiFi网络
	 * 
	 * @param context
	 * @return 当前网络是否是WiFi网络
	 */
	public static boolean isWifiNetwork(Context context) {
		// True only for a connected network whose active type is Wi-Fi; a null active network
		// gives false.
		boolean mobileNetwork = false;
		do {
			if ((null != context) && (isNetworkConnected(context))) {
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

				if ((null != cm)) {
					NetworkInfo info = cm.getActiveNetworkInfo();

					mobileNetwork = null != info && (info.getType() == ConnectivityManager.TYPE_WIFI);
				}
			}
		} while (false);
		return mobileNetwork;
	}
}
