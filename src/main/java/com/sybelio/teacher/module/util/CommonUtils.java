/*
 * Static helpers for the teacher app. They build and rewrite URLs and add a fixed set of client
 * query parameters. They also build the JSON strings exchanged with H5 pages, read and set screen
 * brightness, start intents for browsers, SMS, market, other apps and the in-app web view, and
 * compute bitmap sample sizes and version order. The URL builders share one pattern: parse with
 * Uri, fill a missing scheme from AppConfig.urlScheme, swap "api" for "www" in the authority, then
 * append query and fragment. Several methods read login values from the "shared_preferences_set"
 * preferences and device details from UtilsHolder's helper, so results reflect what those stores
 * hold at call time.
 */
package com.sybelio.teacher.module.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sybelio.app.UtilsHolder;
import com.sybelio.config.ServerConfig;
import com.sybelio.download.CacheFsManager;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.cache.H5DataDao;
import com.sybelio.teacher.module.contacts.Contact;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.UrlOverrideHandler;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class CommonUtils {

	/**
	 * 解析rawdata中的url
	 * 
	 * @param uri
	 * @return
	 */
	public static Bundle parseLoadUrlBundle(Uri uri) {
		// 带有rawData参数
		String rawData = uri.getQueryParameter("rawdata");
		// A missing "rawdata" parameter, malformed JSON and opaque URIs (where getQueryParameter
		// throws) all end in the catch and return null.
		try {
			// 解析url
			JSONObject arg = new JSONObject(rawData);
			Bundle bundle = new Bundle();
			// optString returns "" when "url" is absent, so a valid object without it still yields
			// a bundle with an empty url under "key_load_url", the same key openWebView puts on
			// its intent.
			bundle.putString("key_load_url", arg.optString("url"));
			return bundle;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Whether url is an http(s) address on the app's own server (the api host of the server
	 * setting or the www host of its pages), or on a subdomain of it.
	 */
	public static boolean isOwnServerUrl(String url) {
		// A null url is parsed as an empty string, which has no scheme, so the result is false
		// rather than a NullPointerException.
		Uri uri = Uri.parse(url == null ? "" : url);
		String host = uri.getHost();
		return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) && host != null
				&& uri.getUserInfo() == null
				&& (UrlOverrideHandler.hostMatches(host, Uri.parse(AppConfig.baseUrl).getHost())
						|| UrlOverrideHandler.hostMatches(host, Uri.parse(ServerConfig.getWebUrl()).getHost()));
	}

	/**
	 * 计算图片放大时自适应的高度
	 * 
	 * @param screenWidth
	 * @param targetWidth
	 * @return
	 */
	public static int computeScaledHeight(int screenWidth, int targetWidth) {
		int screenHeight = ScreenUtils.getScreenHeight();// 设备高度
		// Integer math multiplies before dividing: screen height 1920, target width 540 and screen
		// width 1080 give 1920*540/1080 = 960; a screenWidth of 0 throws ArithmeticException.
		return screenHeight * targetWidth / screenWidth;
	}
	
	/**
	 * 启动应用市场
	 * 
	 * @param c
	 * @return
	 */
	public static Intent buildMarketIntent(Context c) {
		StringBuilder sb = new StringBuilder();
		sb.append("market://details?id=");
		sb.append(c.getPackageName());
		Uri uri = Uri.parse(sb.toString());
		return new Intent(Intent.ACTION_VIEW, uri);
	}

	/**
	 * 判断下载是否允许运行。
	 * 
	 * @return
	 */
	public static Boolean clearDownloadCache() {
		// Both clears run before the && is evaluated, so the internal cache is cleared even when
		// the external clear fails; the result is true only if both report success.
		Boolean clearExternalCache = CacheFsManager.getInstance()
				.clearExternalCache();
		Boolean internalCache = CacheFsManager.getInstance()
				.clearInternalCache();
		return clearExternalCache && internalCache;
	}

	/**
	 * 获取到下载文件所占用磁盘的大小。
	 * 
	 * @return
	 */
	public static long getDownloadedBytes() {
		// Sum of the two sizes CacheFsManager reports, external plus internal.
		return CacheFsManager.getInstance().getExternalCacheSize()
				+ CacheFsManager.getInstance().getInternalCacheSize();
	}

	/**
	 * 构建md5参数加密串
	 * 
	 * @param context
	 * @return
	 */
	public static String buildSignedSessionParams(Context context) {
		// Empty when no session key is stored, so the signature is then computed over
		// "app_key=<appName>&session_key=".
		String cuurent_session_key = PreferenceUtil.getString(
				"shared_preferences_set",
				"login_session_key", "");
		StringBuilder builder = new StringBuilder();
		builder.append("app_key=").append(AppConfig.appName).append("&");
		builder.append("session_key=").append(cuurent_session_key).append("&");
		// The builder always holds text here, so the trailing "&" is always removed, leaving
		// "app_key=<appName>&session_key=<key>" as the md5 input.
		if (!StringUtils.isEmpty(builder.toString())) {
			builder = builder.deleteCharAt(builder.length() - 1);
		}
		String sign = NativeUtil.md5(builder.toString());

		// The returned text is the same two pairs followed directly by the result of
		// NativeUtil.md5.
		return "app_key=" + AppConfig.appName + "&" + "session_key="
				+ cuurent_session_key + "" + sign;
	}

	/**
	 * 设置按键左边图片
	 * 
	 * @param v
	 *            按钮控件
	 * @param resourcesId
	 *            资源id
	 */
	public static void setCompoundDrawableLeft(Context context, TextView v,
			int resourcesId) {
		Drawable picTab = null;
		// Resource id 0 clears the left drawable instead of looking up a resource.
		if (resourcesId == 0) {
			picTab = null;
		} else {
			picTab = context.getResources().getDrawable(resourcesId);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; without this the icon has empty bounds and does not show.
			picTab.setBounds(0, 0, picTab.getMinimumWidth(),
					picTab.getMinimumHeight());
		}
		// Top, right and bottom are passed as null, so any drawables already set there are
		// removed.
		v.setCompoundDrawables(picTab, null, null, null);
	}

	/**
	 * 给url添加scheme，host
	 * 
	 * @param url
	 *            String
	 * @return String
	 */
	public static String normalizeUrl(String url) {
		// Unlike buildFullUrl, no host is filled in and no common parameters are added; a relative
		// "view/a" becomes "<urlScheme>://view/a".
		Uri uri = Uri.parse(url);

		String scheme = uri.getScheme();
		String authority = uri.getAuthority();
		String path = uri.getPath();
		// The path comes from getPath, which is decoded, while query and fragment are taken in
		// their encoded form.
		String query = uri.getEncodedQuery();
		String fragment = uri.getEncodedFragment();

		StringBuffer buf = new StringBuffer();
		buf.append(StringUtils.isEmpty(scheme) ? AppConfig.urlScheme : scheme).append("://");
		if (!StringUtils.isEmpty(authority)) {
			if (authority.contains("api")) {
				authority = authority.replace("api", "www");
			}
			buf.append(authority);
		}
		if (!StringUtils.isEmpty(path)) {
			buf.append(path);
		}

		if (!StringUtils.isEmpty(query)) {
			buf.append("?").append(query);
		}

		if (!StringUtils.isEmpty(fragment)) {
			buf.append("#").append(fragment);
		}

		return buf.toString();
	}

	/**
	 * 给url添加scheme，host，以及通用参数
	 * 
	 * @param url
	 *            String
	 * @return String
	 */
	public static String buildFullUrl(String url) {
		// Empty input returns "" without adding parameters.
		if (StringUtils.isEmpty(url)) {
			return "";
		}

		Uri uri = Uri.parse(url);

		String scheme = uri.getScheme();
		String authority = uri.getAuthority();
		String path = uri.getPath();
		String query = uri.getEncodedQuery();
		String fragment = uri.getEncodedFragment();

		StringBuffer buf = new StringBuffer();
		buf.append(StringUtils.isEmpty(scheme) ? AppConfig.urlScheme : scheme).append("://");

		// A relative URL with no host gets AppConfig.hostWithPort, which then also passes through
		// the "api" to "www" swap below.
		if (StringUtils.isEmpty(authority)) {
			authority = AppConfig.hostWithPort;
		}

		if (!StringUtils.isEmpty(authority)) {
			if (authority.contains("api")) {
				authority = authority.replace("api", "www");
			}
			buf.append(authority);
		} else {
			buf.append(AppConfig.hostWithPort);
		}

		if (!StringUtils.isEmpty(path)) {
			// a path relative to the server ("view/...") starts after the host's "/"
			buf.append(path.startsWith("/") ? "" : "/").append(path);
		}

		if (!StringUtils.isEmpty(query)) {
			buf.append("?").append(query);
			// When the query is non-empty, the common parameters are added after "&" only if Uri
			// finds parameter names in it.
			if(uri.getQueryParameterNames().size() > 0){
				buf.append("&");
				buf.append(buildCommonParams());
			}
		} else {
			// Without a query the common parameters start it: "view/a#top" becomes
			// "<urlScheme>://<hostWithPort>/view/a?app_version=...#top", with the fragment kept
			// last.
			buf.append("?");
			buf.append(buildCommonParams());
		}

		if (!StringUtils.isEmpty(fragment)) {
			buf.append("#").append(fragment);
		}

		return buf.toString();
	}

	/**
	 * 构造参数
	 * 
	 * @return
	 */
	public static String buildCommonParams() {
		// Values are appended as returned, without URL encoding, in a fixed key order;
		// appendCommonParams writes the same keys in the same order, and a change here is not
		// carried over to it.
		final String spliter = "&";
		StringBuilder cookie = new StringBuilder("");

		// 版本号
		cookie.append("app_version").append("=");
		cookie.append(StringUtils.getAppVersion(AppContext.getContext()));

		// 终端类型 mobile
		cookie.append(spliter).append("client_type").append("=");
		cookie.append("mobile");

		// client名称
		cookie.append(spliter).append("client_name").append("=");
		cookie.append(AppConfig.appName);

		// 服务器环境
		cookie.append(spliter).append("env").append("=");
		cookie.append(getServerType());

		// 设备ID
		cookie.append(spliter).append("imei").append("=");
		cookie.append(UtilsHolder.getHelper().getDeviceId());

		// 手机型号
		cookie.append(spliter).append("model").append("=");
		cookie.append(UtilsHolder.getHelper().getModel());

		// 系统版本
		cookie.append(spliter).append("system_version").append("=");
		cookie.append(UtilsHolder.getHelper().getSystemVersion());

		// app_product_id
		cookie.append(spliter).append("app_product_id").append("=");
		// Constant product id, the same "300" that buildRequestJson sends.
		cookie.append("300");

		// 基础数据
		String appChannel = StringUtils.getMetaData(AppContext.getContext(),
				"UMENG_CHANNEL");
		cookie.append(spliter).append("channel").append("=");
		// Channel is the "UMENG_CHANNEL" manifest meta-data value, or empty when absent, leaving
		// "channel=" as the last pair.
		cookie.append(StringUtils.isEmpty(appChannel) ? "" : appChannel);

		return cookie.toString();
	}

	/**
	 * 构造参数
	 * 
	 * @return
	 */
	public static String appendCommonParams(String url) {
		if (StringUtils.isEmpty(url)) {
			return "";
		}

		String spliter = "&";

		StringBuilder cookie = new StringBuilder(url);

		// Separator rule, shared with appendQueryParam: no "?" adds "?"; a "?" followed by
		// parameters adds "&"; a URL ending in a bare "?" gets nothing, so "a?" becomes
		// "a?app_version=...".
		if (!url.contains("?")) {
			cookie.append("?");
		} else {
			Uri uri = Uri.parse(url);
			if (uri.getQueryParameterNames().size() > 0) {
				cookie.append(spliter);
			}
		}

		// 版本号
		cookie.append("app_version").append("=");
		cookie.append(StringUtils.getAppVersion(AppContext.getContext()));

		// 终端类型 mobile
		cookie.append(spliter).append("client_type").append("=");
		cookie.append("mobile");

		// client名称
		cookie.append(spliter).append("client_name").append("=");
		cookie.append(AppConfig.appName);

		// 服务器环境
		cookie.append(spliter).append("env").append("=");
		cookie.append(getServerType());

		// 设备ID
		cookie.append(spliter).append("imei").append("=");
		cookie.append(UtilsHolder.getHelper().getDeviceId());

		// 手机型号
		cookie.append(spliter).append("model").append("=");
		cookie.append(UtilsHolder.getHelper().getModel());

		// 系统版本
		cookie.append(spliter).append("system_version").append("=");
		cookie.append(UtilsHolder.getHelper().getSystemVersion());

		// app_product_id
		cookie.append(spliter).append("app_product_id").append("=");
		cookie.append("300");

		// 基础数据
		String appChannel = StringUtils.getMetaData(AppContext.getContext(),
				"UMENG_CHANNEL");
		cookie.append(spliter).append("channel").append("=");
		cookie.append(StringUtils.isEmpty(appChannel) ? "" : appChannel);

		return cookie.toString();
	}

	/**
	 * 追加参数到url
	 * 
	 * @return
	 */
	public static String appendQueryParam(String url, String paramsKey,
			String paramsValue) {
		if (StringUtils.isEmpty(url)) {
			return "";
		}

		String spliter = "&";

		StringBuilder cookie = new StringBuilder(url);

		if (!url.contains("?")) {
			cookie.append("?");
		} else {
			Uri uri = Uri.parse(url);
			if (uri.getQueryParameterNames().size() > 0) {
				cookie.append(spliter);
			}
		}

		// Key and value go in unencoded: "a?x=1" with key k and value v gives "a?x=1&k=v".
		cookie.append(paramsKey).append("=").append(paramsValue);

		return cookie.toString();
	}

	/**
	 * 获取服务器环境
	 * 
	 * @return
	 */
	public static String getServerType() {
		// Starts from AppConfig.serverType and overrides it only when the environment switch is
		// on.
		String sType = AppConfig.serverType;
		if (AppConfig.isEnvSwitchOn()) {
			int sc = PreferenceUtil.getInt("shared_preferences_set",
					"setting_server", -1);
			// Stored choice 0, 1 or 2 maps to prod, test or staging; -1 (nothing stored) or any
			// other value keeps the configured type.
			switch (sc) {
			case 0:
				sType = "prod";
				break;
			case 1:
				sType = "test";
				break;
			case 2:
				sType = "staging";
				break;
			default:
				break;
			}
		}
		return sType;
	}

	/**
	 * Only forwards run to the wrapped task, adding no behaviour of its own.
	 */
	private static class RunnableWrapper implements Runnable {
		private final Runnable task;

		public RunnableWrapper(Runnable r) {
			this.task = r;
		}

		@Override
		public void run() {
			task.run();
		}
	}

	public static void runInBackground(final String name, String threadName,
			final Runnable task) {
		// Each call starts a new thread, not taken from a pool, and returns at once without
		// waiting for task.
		new Thread(new RunnableWrapper(task)).start();

	}

	/**
	 * 获取缩略图的大小
	 * 
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {// 获取比例大小
		// Rounds up: a value of 8 or less becomes the next power of two, so 3 becomes 4 and 6
		// becomes 8; above 8 becomes the next multiple of 8, so 12 becomes (12+7)/8*8 = 16; 1 or
		// less becomes 1.
		int initialSize = computeSampleSize(options, reqWidth, reqHeight);
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	private static int computeSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		// Bounds still at 0 make both quotients 0, which calculateInSampleSize turns into 1.
		double dw = options.outWidth;
		double dh = options.outHeight;
		// reqHeight is used as a pixel-count bound: a 4000x3000 image with reqHeight 1000000 gives
		// ceil(sqrt(12)) = 4; -1 disables this bound and gives 1.
		int sw = reqHeight == -1 ? 1 : (int) Math.ceil(Math.sqrt(dw * dh
				/ reqHeight));
		// reqWidth divides both sides and the smaller quotient is kept: with reqWidth 500 that is
		// min(8, 6) = 6; -1 gives 128.
		int sh = reqWidth == -1 ? 128 : (int) Math.min(Math.floor(dw / reqWidth),
				Math.floor(dh / reqWidth));

		// With reqWidth set, the larger of the two wins; continuing the example, 6 is not below 4,
		// so 6 is returned and later rounded to 8. With reqWidth at -1, sw is returned whichever
		// is larger.
		if (sh < sw) {
			return sw;
		} else {
			if (reqHeight == -1 && reqWidth == -1) {
				return 1;
			} else {
				return reqWidth != -1 ? sh : sw;
			}
		}
	}

	/**
	 * 构造通用的json参数
	 * 
	 * @param appCallbackParams
	 * @return
	 */
	public static String buildRequestJson(String appCallbackParams) {
		// Any exception outside the ktwelve block, such as invalid appCallbackParams JSON, leaves
		// this empty string as the result.
		String body = "";
		try {
			String userId = PreferenceUtil.getString(
					"shared_preferences_set",
					"login_user_id", "");
			JSONObject jsonObject = null;
			if (StringUtils.isEmpty(appCallbackParams)) {
				jsonObject = new JSONObject();
			} else {
				jsonObject = new JSONObject(appCallbackParams);
			}

			// A caller-supplied domain is kept; otherwise baseUrl is rewritten with normalizeUrl,
			// so an "api" host is sent as "www".
			if(StringUtils.isEmpty(jsonObject.optString("domain"))){
				jsonObject.put("domain", normalizeUrl(AppConfig.baseUrl));
			}
			
			// 终端类型
			jsonObject.put("client_type", "mobile");

			// client名称
			jsonObject.put("client_name", AppConfig.appName);

			// 服务器环境
			jsonObject.put("server_type", getServerType());

			// 版本号
			jsonObject.put("native_version",
					StringUtils.getAppVersion(AppContext.getContext()));

			// 设备id
			jsonObject.put("uuid", UtilsHolder.getHelper().getDeviceId());
			// userid
			jsonObject.put("user_id", userId);

			// 系统类型
			jsonObject.put("system_type", "android");

			// 系统版本
			jsonObject.put("system_version", UtilsHolder.getHelper()
					.getSystemVersion());
			
			// 手机网络
			jsonObject.put("network", UtilsHolder.getHelper().getNetworkType());

			//年级
			try {
				// Wrapped on its own so a missing teacher record only drops "ktwelve" instead of
				// emptying the whole result.
				jsonObject.put("ktwelve",
						TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve);
			} catch (Exception e) {
			}

			String selectedId = HomeworkDataStore.getInstance().getCurrentSectionId();
			if (!StringUtils.isEmpty(selectedId)) {
				jsonObject.put("subject", selectedId);
			}

			// 手机型号
			jsonObject.put("model", UtilsHolder.getHelper().getModel());

			// 主学科
			TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
			// Guarded against a null teacher record, unlike the ktwelve read, which relies on its
			// catch.
			String subject = teacherInfo != null ? teacherInfo.subject : "";
			if (!StringUtils.isEmpty(subject)) {
				jsonObject.put("mainSubject", subject);
			}
			
			String objectKey = HomeworkDataStore.getInstance().getObjectKey();
			if (!StringUtils.isEmpty(objectKey)) {
				jsonObject.put("view_homework_type", objectKey);
			}

			// app_product_id
			jsonObject.put("app_product_id", "300");
			// 基础数据
			String appChannel = StringUtils.getMetaData(
					AppContext.getContext(), "UMENG_CHANNEL");
			jsonObject.put("channel", StringUtils.isEmpty(appChannel) ? ""
					: appChannel);
			// The fixed keys put above replace same-named keys from appCallbackParams, while
			// subject, mainSubject and view_homework_type replace them only when a value was
			// found.
			body = jsonObject.toString();
		} catch (Exception ex) {
		}

		return body;
	}

	/**
	 * 给url添加scheme，host以及一个参数
	 * 
	 * @param url
	 *            String
	 * @return String
	 */
	public static String buildUrlWithParam(String url, String key, String value) {

		if (StringUtils.isEmpty(url)) {
			return "";
		}

		Uri uri = Uri.parse(url);

		String scheme = uri.getScheme();
		String authority = uri.getAuthority();
		String path = uri.getPath();
		String query = uri.getEncodedQuery();
		String fragment = uri.getEncodedFragment();

		StringBuffer buf = new StringBuffer();
		buf.append(StringUtils.isEmpty(scheme) ? AppConfig.urlScheme : scheme).append("://");

		// A missing host is filled from hostWithPort without the "api" swap, so unlike
		// buildFullUrl an "api" in hostWithPort is kept.
		if (!StringUtils.isEmpty(authority)) {
			if (authority.contains("api")) {
				authority = authority.replace("api", "www");
			}
			buf.append(authority);
		} else {
			buf.append(AppConfig.hostWithPort);
		}

		if (!StringUtils.isEmpty(path)) {
			// a path relative to the server ("view/...") starts after the host's "/"
			buf.append(path.startsWith("/") ? "" : "/").append(path);
		}

		// Only the one key and value is added, unencoded, with the same "&" rule as buildFullUrl;
		// no common parameters.
		if (!StringUtils.isEmpty(query)) {
			buf.append("?").append(query);
			if(uri.getQueryParameterNames().size() > 0){
				buf.append("&");
				buf.append(key).append("=").append(value);
			}
		} else {
			buf.append("?");
			buf.append(key).append("=").append(value);
		}

		if (!StringUtils.isEmpty(fragment)) {
			buf.append("#").append(fragment);
		}

		return buf.toString();
	}

	/**
	 * 获取系统屏幕亮度，未设置时返回255
	 */
	public static int getScreenBrightness(Context context) {
		int nowBrightnessValue = 0; // 当前亮度
		ContentResolver resolver = context.getContentResolver();
		try {
			// Reads the system-wide setting, not the window override set by setWindowBrightness;
			// 255 is returned when the setting does not exist.
			nowBrightnessValue = Settings.System.getInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			nowBrightnessValue = 255;
		}// 得到当前亮度值;
		return nowBrightnessValue;
	}

	/**
	 * 判断是否开启了自动亮度调节
	 */
	public static boolean isAutoBrightness(Context context) {
		boolean automicBrightness = false;
		ContentResolver aContentResolver = context.getContentResolver();
		try {
			// Any failure, including a missing mode setting, counts as manual mode.
			automicBrightness = Settings.System.getInt(aContentResolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Exception e) {
			return false;
		}
		return automicBrightness;
	}

	/**
	 * 设置亮度调节模式
	 */
	public static void setAutoBrightness(Context context, int value) {
		try {
			// Writing system settings needs write-settings permission; failures are only printed,
			// so the caller gets no signal.
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置当前页面的屏幕亮度值
	 */
	public static void setWindowBrightness(Activity mActivity, float brightness) {
		Window mWindow = mActivity.getWindow();
		WindowManager.LayoutParams mParams = mWindow.getAttributes();
		// Clamps to 0.1..0.9: 0.05 becomes 0.1 and 1.5 becomes 0.9.
		if (brightness < 0.1) {
			brightness = 0.1f;
		} else if (brightness > 0.9) {
			brightness = 0.9f;
		}

		// After clamping this fails only for NaN, which fails every comparison; the old
		// screenBrightness is then kept, but the attributes are still reapplied.
		if (brightness > 0 && brightness <= 1) {
			mParams.screenBrightness = brightness;
		}
		mWindow.setAttributes(mParams);
	}

	/**
	 * 根据url打开浏览器
	 * 
	 * @param activity
	 *            Activity
	 * @param url
	 *            String
	 */
	public static void openInBrowser(Activity activity, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		try {
			// The calling activity is finished only after the start succeeds; on failure, such as
			// no app for the URI, it stays open and a toast is shown.
			activity.startActivity(intent);
			activity.finish();
		} catch (Exception e) {
			CustomToast.showToast("打开失败！无法找到浏览器").show();
		}
	}

	public static boolean isValidUri(String uri) {
		try {
			Uri mUri = Uri.parse(uri);
			String scheme = mUri.getScheme();
			return !StringUtils.isEmpty(scheme);
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * 发送多个手机短信
	 * 
	 * @param context
	 *            : 上下文
	 * @param list
	 *            : 联系人列表
	 * @param body
	 *            : 短信正文
	 * @return void
	 */
	public static void sendSms(Context context, List<Contact> list, String body) {
		String numbers = "";
		// A null list counts as empty; numbers are joined with ";" and the trailing one cut, so
		// "123" and "456" give "smsto:123;456", while no contacts leave "smsto:" for the user to
		// fill.
		for (int i = 0, size = null == list ? 0 : list.size(); i < size; i++) {
			numbers += list.get(i).getNumber() + ";";
		}
		if (!numbers.equals("") && numbers.length() > 0) {
			numbers = numbers.substring(0, numbers.length() - 1);
		}

		Uri uri = Uri.parse("smsto:" + numbers);
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", body);
		// Started directly on context, so an ActivityNotFoundException reaches the caller.
		context.startActivity(it);
	}

	/**
	 * 发送短信（只传正文，不指定收件人）
	 * 
	 * @param context
	 *            : 上下文
	 * @param body
	 *            : 短信正文
	 * @return void
	 */
	public static void sendSmsBody(Context context, String body) {
		// A null list makes sendSms open the composer with only the body.
		sendSms(context, null, body);
	}

	/**
	 * 打开另一个应用或浏览器
	 * 
	 * @param context
	 * @param packageName
	 * @param url
	 */
	public static void launchAppOrUrl(Context context, String packageName,
			String url) {
		Context mContext = AppContext.getContext();
		// Installation is checked through the application context, while the launch uses the given
		// context.
		boolean exist = StringUtils.isAppInstalled(mContext, packageName);
		// Every failure is swallowed, so a failed start ends silently; not installed with an empty
		// url does nothing.
		try {
			if (exist) {
				context.startActivity(context.getPackageManager()
						.getLaunchIntentForPackage(packageName));
			} else if (!StringUtils.isEmpty(url)) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 返回当月的日期
	 * 
	 * @return
	 */
	public static String getDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		// Day 1 to 31 in the default time zone, as a decimal string.
		return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

	}

	/**
	 * 获取周
	 * 
	 * @return 星期几
	 */
	public static String getWeekdayCode() {
		Calendar c = Calendar.getInstance();
		String day = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(day)) {
			day = "";
		} else if ("2".equals(day)) {
			day = "";
		} else if ("3".equals(day)) {
			day = "";
		} else if ("4".equals(day)) {
			day = "";
		} else if ("5".equals(day)) {
			day = "";
		} else if ("6".equals(day)) {
			day = "";
		} else if ("7".equals(day)) {
			day = "";
		}
		return day;
	}

	/**
	 * 打开一个webview界面
	 * 
	 * @param mContext
	 * @param url
	 * @param params
	 */
	public static void openWebView(Context mContext, String url,
			JSONObject params) {
		Intent intent = new Intent(mContext,
				TeacherCommonWebViewActivity.class);
		// The url goes in the "key_load_url" extra, the same key parseLoadUrlBundle fills.
		intent.putExtra("key_load_url", url);
		mContext.startActivity(intent);
	}

	// .结构比较，正常情况是匹配2段比较；
	/**
	 * Return the result by comparing digit:
	 * <ul>
	 * <li>the result is {@code 1} if {@code thisVer} is greater than
	 * {@code anotherVer}</li>
	 * <li>the result is {@code 0} if {@code thisVer} is equal to
	 * {@code anotherVer}</li>
	 * <li>the result is {@code -1} if {@code thisVer} is less than
	 * {@code anotherVer}</li>
	 * </ul>
	 * 
	 * @param thisVer
	 * @param anotherVer
	 * @return
	 */
	public static int compareVersions(String thisVer, String anotherVer) {
		// Identical strings return at once; otherwise a null or non-numeric part throws
		// NullPointerException or NumberFormatException to the caller.
		if (thisVer.equals(anotherVer)) {
			return 0;
		}
		String[] thisParts = thisVer.split("\\.");
		String[] thatParts = anotherVer.split("\\.");
		int length = Math.min(thisParts.length, thatParts.length);
		int diff = 0;
		int i = 0;
		// Parts compare as integers, so "1.10" is newer than "1.9"; the first differing part
		// decides, and its sign gives 1 or -1.
		for (i = 0; i < length; i++) {
			diff = Integer.parseInt(thisParts[i]) - Integer.parseInt(thatParts[i]);
			if (diff != 0) {
				break;
			}
		}
		// With an equal common prefix, the longer version wins only if a remaining part is above
		// zero: "1.2.1" against "1.2" is 1, while "1.2.0" against "1.2" is 0.
		if (diff == 0) {
			for (int k = i; k < thisParts.length; k++) {
				if (Integer.parseInt(thisParts[k]) > 0) {
					return 1;
				}
			}

			for (int k = i; k < thatParts.length; k++) {
				if (Integer.parseInt(thatParts[k]) > 0) {
					return -1;
				}
			}

			return 0;
		} else {
			return diff > 0 ? 1 : -1;
		}
	}

	public static String extractHost(String url) {
		if (StringUtils.isEmpty(url)) {
			return url;
		}

		Uri uri = Uri.parse(url);

		// Empty input and URLs without a host come back unchanged.
		if (uri == null || uri.getHost() == null) {
			return url;
		}

		String host = uri.getHost().toLowerCase();

		int index = host.indexOf("");
		if (index > 0) {
			host = uri.getHost().substring(index);
		} else {
			host = uri.getHost();
		}

		return host;
	}

	public static String formatDecimal(float d) {
		// At most two fraction digits with trailing zeros dropped, using the default locale's
		// symbols and HALF_EVEN rounding: 2.5f gives "2.5" and 2.0f gives "2".
		DecimalFormat df = new DecimalFormat("##.##");
		return df.format(d);
	}

	/**
	 * 自有域名的地址未使用https时进行统计上报
	 * @param url
	 */
	public static void reportIncorrectHttpHeader(String url) {
		// A null url throws at the first contains call; the catch prints it and nothing is
		// reported.
		try {
			boolean flag = url.contains("") || url.contains("")
					|| url.contains("") || url.contains("")
					 || url.contains("overseas-app.example");
			if (flag && !url.startsWith("https")) {
				StatisticsHelper.logWithArgs("global",
						"incorrect_httpheader", new String[] {url});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 构造返回给H5的json数据串
	 * 
	 * @param callback
	 * @param isSuccess
	 * @param errCode
	 * @param errMsg
	 * @param result
	 * @return
	 */
	public static String buildResultJson(String callback, boolean isSuccess,
			String errCode, String errMsg, JSONObject result) {
		JSONObject resultProperties = new JSONObject();
		try {
			// org.json's put removes the key when the value is null, so a null errCode, errMsg or
			// result is left out; callbackId is added only when non-empty.
			resultProperties.put("success", isSuccess);
			resultProperties.put("errCode", errCode);
			resultProperties.put("errMsg", errMsg);
			resultProperties.put("result", result);
			if (!StringUtils.isEmpty(callback)) {
				resultProperties.put("callbackId", callback);
			}

		} catch (Exception e) {

		}
		return resultProperties.toString();
	}

	/**
	 * 构造返回给H5的json数据串
	 * 
	 * @param callback
	 * @param isSuccess
	 * @param errCode
	 * @param errMsg
	 * @param result
	 * @return
	 */
	public static String buildResultJsonString(String callback,
			boolean isSuccess, String errCode, String errMsg, String result) {
		JSONObject resultProperties = new JSONObject();
		try {
			resultProperties.put("success", isSuccess);
			resultProperties.put("errCode", errCode);
			resultProperties.put("errMsg", errMsg);
			// Here result is a string, so the H5 side receives it as a JSON string, not as a
			// nested object as in buildResultJson.
			resultProperties.put("result", result);
			if (!StringUtils.isEmpty(callback)) {
				resultProperties.put("callbackId", callback);
			}

		} catch (Exception e) {

		}
		return resultProperties.toString();
	}

	public static int getMessageCount() {
		// Reads from H5DataDao instance 1, the same store setMessageCount writes; a non-numeric
		// stored value throws NumberFormatException to the caller.
		String messageCount = H5DataDao.getInstance(1).getData("APP_H5_INDEX_MESSAGE_COUNT");
		if(!StringUtils.isEmpty(messageCount)){
			return Integer.valueOf(messageCount);
		}
		return 0;
	}

	public static void setMessageCount(int count) {
		// Stored as a decimal string so getMessageCount can parse it back.
		H5DataDao.getInstance(1).saveData("APP_H5_INDEX_MESSAGE_COUNT", String.valueOf(count));
	}

	public static void setKeepScreenOn(final Activity activity,final boolean bool){
		final Window window = activity.getWindow();
		// The flag keeps the screen on only while this window is visible; clearing it restores the
		// normal timeout.
		if (bool) {
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
}
