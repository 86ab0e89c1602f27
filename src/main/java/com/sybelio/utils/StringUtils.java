/*
 * Static helpers grouped by topic: string checks and equality, URL normalising, MD5 hashing,
 * dp-to-pixel conversion, package and device queries, storage sizes, time formatting, and stream,
 * file, gzip and bitmap reading. Many public methods are aliases that forward to one core method,
 * so changing the core method changes every alias. Most failures become neutral values ("", 0,
 * false or null) instead of exceptions; md5 and gzip rethrow as IllegalStateException instead.
 * Helpers given no Context fall back to AppContext.getContext().
 */
package com.sybelio.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.sybelio.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * 通用工具：字符串比较、尺寸换算、应用与设备信息、存储空间、文件 md5 等
 */
public final class StringUtils {

    /**
     * Eleven digits starting with 1; callers trim the input first, so " 10000000000 " still
     * matches.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[0-9]{10}$");
    /**
     * Accepts http, https, ftp and ftps in any letter case, followed by at least one character;
     * nothing after the scheme is checked.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("^(https?|ftps?)://.+", Pattern.CASE_INSENSITIVE);
    /** 地址等自由输入中不允许出现的字符 */
    private static final String ILLEGAL_CHARS = "<>\"'\\%&#$^*{}[]|~`";

    private StringUtils() {
    }

    // ------------------------------------------------------------------ 字符串

    public static boolean isEmpty(CharSequence str) {
        // Null and zero length both count as empty; a whitespace-only string is not empty.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isStringEmpty(String str) {
        return isEmpty(str);
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    /** 非空且不是 "null" 字符串 */
    public static boolean isNotNull(String str) {
        // Trims only for the "null" comparison, so " NULL " is rejected while "   " passes.
        return !isEmpty(str) && !"null".equalsIgnoreCase(str.trim());
    }

    /** 服务端原始数据可用：非空且是 JSON */
    public static boolean isValid(String rawData) {
        // Both checks must pass; a literal "null" string fails before any parsing.
        return isNotNull(rawData) && isValidJson(rawData);
    }

    public static boolean isValidJson(String str) {
        if (isEmpty(str)) {
            return false;
        }
        try {
            // Only a top-level object or array counts; a quoted string, number, boolean or null
            // parses but returns false.
            Object value = new JSONTokener(str.trim()).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    /** 两个字符串相等，两个都为 null 也算相等 */
    public static boolean isEqual(String a, String b) {
        // Null equals only null; otherwise String.equals, which is case-sensitive.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * This and the equality aliases below all forward to isEqual, so they share its null handling.
     */
    public static boolean isEquals(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean isStringEquals(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean equals(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean isSame(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean isNotEquals(String a, String b) {
        return !isEqual(a, b);
    }

    /** 地区编码相同；编码前后的空白不计 */
    public static boolean isSameRegion(String code, String other) {
        // Unlike isEqual, two nulls do not count as the same region.
        if (code == null || other == null) {
            return false;
        }
        // Surrounding whitespace is ignored on both sides, so " 110000" and "110000 " match.
        return code.trim().equals(other.trim());
    }

    /** str 中含有 part，任一为 null 时不含 */
    public static boolean contains(String str, String part) {
        // Either null gives false; an empty part is contained in any non-null str.
        return str != null && part != null && str.contains(part);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String trim(String str) {
        // Null becomes "" so callers can chain further calls without a null check.
        return str == null ? "" : str.trim();
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyArray(Object[] array) {
        return isArrayEmpty(array);
    }

    /** 加引号并转义，得到可放进 JS 代码的字符串字面量 */
    public static String quote(String str) {
        // Wraps the text in double quotes and escapes what JSON requires; null is treated as
        // empty, giving just a pair of quotes.
        return JSONObject.quote(str == null ? "" : str);
    }

    public static String toJsLiteral(String str) {
        return quote(str);
    }

    /** JSON 参数值：null 变成空串，其余原样 */
    public static Object formatValue(Object value) {
        // Keeps parameter values non-null, so a missing value is sent as "" and the key is not
        // dropped by JSONObject.put.
        return value == null ? "" : value;
    }

    public static boolean isMobileNumber(String str) {
        // Null returns false before the trim is attempted.
        return str != null && MOBILE_PATTERN.matcher(str.trim()).matches();
    }

    public static boolean isPhoneNumber(String str) {
        return isMobileNumber(str);
    }

    /** 全部是汉字（含中间点·） */
    public static boolean isChinese(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only characters in 0x4e00–0x9fa5 and the middle dot pass; digits, letters and spaces
            // fail, and an empty string also fails.
            if (!(c >= 0x4e00 && c <= 0x9fa5) && c != '·') {
                return false;
            }
        }
        return true;
    }

    /** 含有特殊符号或表情 */
    public static boolean containsIllegalChars(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Any surrogate half marks the string, which catches emoji and every other character
            // outside the basic plane.
            if (ILLEGAL_CHARS.indexOf(c) >= 0 || Character.isSurrogate(c)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsInvalidChars(String str) {
        return containsIllegalChars(str);
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    // ------------------------------------------------------------------ url

    public static boolean isUrl(String url) {
        // Trims before matching, so leading spaces don't fail the check.
        return url != null && URL_PATTERN.matcher(url.trim()).matches();
    }

    /** 去掉空白，没有协议的地址补上 http:// */
    public static String processUrl(String url) {
        if (isEmpty(url)) {
            return "";
        }
        String u = url.trim();
        if (u.contains("://") || u.startsWith("javascript:") || u.startsWith("file:")
                || u.startsWith("about:") || u.startsWith("data:")) {
            return u;
        }
        return "http://" + u;
    }

    public static String processPostUrl(String url) {
        return processUrl(url);
    }

    public static String formatUrl(String url) {
        return processUrl(url);
    }

    /** 记录打开过的地址 */
    public static void trackUrl(String url) {
        Logger.debug("WebUrl", "load " + url);
    }

    /** 地址的主机部分（设置 cookie 用） */
    public static String getDomain(String url) {
        if (isEmpty(url)) {
            return "";
        }
        try {
            // Goes through processUrl first, so a scheme-less "host/path" still parses and yields
            // "host"; malformed input returns "".
            String host = new URL(processUrl(url)).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }

    /** 把任意字符串（如地址）变成可作文件名的 md5 值 */
    public static String encodeFileName(String name) {
        // Null is hashed as empty input, so null and "" give the same name; the result is always
        // 32 lowercase hex characters.
        return md5(name == null ? "" : name);
    }

    // ------------------------------------------------------------------ md5

    public static String md5(String str) {
        // Text is hashed as UTF-8 bytes; the byte-array overload does the digest.
        return md5(str == null ? new byte[0] : str.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] data) {
        try {
            // A missing algorithm is rethrown unchecked instead of being returned as "".
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // High nibble then low nibble, each mapped to 0-9a-f, so 0x0A becomes "0a" and leading
            // zeros are kept; the 0xf mask drops sign extension, so byte -1 gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /** 文件内容的 md5（小写十六进制），文件不可读时为 "" */
    public static String getFileMd5(String path) {
        if (isEmpty(path)) {
            return "";
        }
        File file = new File(path);
        // Directories and missing files both fail isFile and give "".
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads in 8 KB chunks so a large file is never held whole; only the n bytes actually
            // read are hashed.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            // Any I/O or digest error returns "", the same value as a missing file.
            return "";
        } finally {
            // Closes the stream on every path, including when hashing fails.
            IoUtils.closeQuietly(in);
        }
    }

    /** 文件 md5 与给出的值相同（不分大小写） */
    public static boolean isMd5Match(String path, String md5) {
        // An empty expected hash is rejected before the file is read.
        if (isEmpty(md5)) {
            return false;
        }
        String fileMd5 = getFileMd5(path);
        // The expected value is trimmed and compared case-insensitively, so an uppercase hash with
        // a trailing newline still matches; an unreadable file never matches.
        return !isEmpty(fileMd5) && fileMd5.equalsIgnoreCase(md5.trim());
    }

    public static boolean isFileMd5Match(String path, String md5) {
        return isMd5Match(path, md5);
    }

    public static boolean checkMd5(String path, String md5) {
        return isMd5Match(path, md5);
    }

    // ------------------------------------------------------------------ 尺寸

    private static float density(Context context) {
        // Resources are looked up from the given context, then AppContext, then system resources,
        // so a null context still gives a density.
        Resources res = context != null ? context.getResources() : null;
        if (res == null) {
            Context app = AppContext.getContext();
            res = app != null ? app.getResources() : Resources.getSystem();
        }
        return res.getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating to round to nearest: at density 2.75, 10 dp gives 27.5 + 0.5
        // = 28 px.
        return (int) (dp * density(context) + 0.5f);
    }

    /**
     * The context-free aliases below all pass null and rely on the fallback in density.
     */
    public static int dpToPx(float dp) {
        return dpToPx(null, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(null, dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(null, dp);
    }

    public static int dp(float dp) {
        return dpToPx(null, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(null, dp);
    }

    public static int dpToPixels(float dp) {
        return dpToPx(null, dp);
    }

    public static int dpToPxInt(float dp) {
        return dpToPx(null, dp);
    }

    public static int dpToPxWithContext(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static void setLayerType(View view, int layerType) {
        view.setLayerType(layerType, null);
    }

    /** 旧版系统的 WebView 硬件加速会花屏，需要软件绘制 */
    public static boolean isSoftwareLayerNeeded() {
        // True only below API 19, i.e. the versions on which callers should draw WebViews with a
        // software layer.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    // ------------------------------------------------------------------ 应用信息

    private static PackageInfo packageInfo(Context context) {
        try {
            // Any failure, including an unknown package, becomes null so callers can use a
            // default.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        // Missing package info or a null versionName both yield "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** 应用版本名，用在 User-Agent 里 */
    public static String valueOf(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        // 0 stands for an unknown version.
        return info == null ? 0 : info.versionCode;
    }

    /** AndroidManifest 中 application 的 meta-data 值，没有时为 "" */
    public static String getMetaData(Context context, String key) {
        if (context == null || isEmpty(key)) {
            return "";
        }
        try {
            // GET_META_DATA is required here, otherwise metaData is not filled in.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            Object value = meta == null ? null : meta.get(key);
            // String.valueOf keeps non-string values usable: an integer entry of 100 comes back as
            // "100".
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || isEmpty(packageName)) {
            return false;
        }
        try {
            // Only NameNotFoundException means not installed; other runtime errors propagate to
            // the caller.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppForeground(Context context) {
        // Needs a non-null context, unlike the version helpers.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            // Only the process named exactly as the package is checked, so a secondary process
            // such as "pkg:remote" is ignored.
            if (p.processName != null && p.processName.equals(context.getPackageName())) {
                // Visible and service importance levels count as not foreground.
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** 打开系统安装界面安装 apk */
    public static void installApk(File apkFile) {
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        // Made readable by all users so the installer, running in another process, can open the
        // file.
        apkFile.setReadable(true, false);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        AppContext.getContext().startActivity(intent);
    }

    /** 在桌面添加启动快捷方式 */
    public static void addShortcut(Activity activity, Class<?> target, String name, int iconRes, boolean duplicate) {
        // The shortcut is requested by broadcast; the duplicate flag is passed through as given.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcut.putExtra("duplicate", duplicate);
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launch intent targets the given activity class with MAIN and LAUNCHER, so the
        // shortcut opens it as an icon tap would.
        launch.setClass(activity, target);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, iconRes));
        activity.sendBroadcast(shortcut);
    }

    public static void createShortcut(Activity activity, Class<?> target, String name, int iconRes, boolean duplicate) {
        addShortcut(activity, target, name, iconRes, duplicate);
    }

    /** 通知栏背景是否为深色（据系统通知标题文字颜色判断） */
    public static boolean isNotificationDarkTheme(Context context) {
        // Reads the text colour of the platform notification-title style, defaulting to black if
        // it is unset.
        TypedArray a = context.obtainStyledAttributes(android.R.style.TextAppearance_Material_Notification_Title,
                new int[]{android.R.attr.textColor});
        int color = a.getColor(0, Color.BLACK);
        // Recycled right after reading because TypedArray instances are pooled.
        a.recycle();
        // Perceived brightness with 0.299/0.587/0.114 weights scaled to 0–1: white text gives 1.0
        // and black gives 0, and light title text implies a dark background.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }

    public static Dialog createSslErrorDialog(Context context, DialogInterface.OnClickListener cancel,
                                              DialogInterface.OnClickListener proceed) {
        // Not cancelable, so the dialog closes only through one of the two buttons, whose
        // listeners decide what happens.
        return new AlertDialog.Builder(context)
                .setTitle("安全提示")
                .setMessage("该网站的安全证书有问题，是否继续访问？")
                .setNegativeButton("取消", cancel)
                .setPositiveButton("继续", proceed)
                .setCancelable(false)
                .create();
    }

    // ------------------------------------------------------------------ 设备信息

    public static String getDeviceInfo(Context context) {
        // Joined with slashes as manufacturer/model/Android release/app version; the version part
        // is "" when it cannot be read.
        return Build.MANUFACTURER + "/" + Build.MODEL + "/Android " + Build.VERSION.RELEASE + "/"
                + getVersionName(context);
    }

    public static String getWifiInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, reports "none".
        if (ni == null || !ni.isConnected()) {
            return "none";
        }
        if (ni.getType() != ConnectivityManager.TYPE_WIFI) {
            // Non-wifi networks report the system type name, e.g. "MOBILE".
            return ni.getTypeName();
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        if (info == null) {
            return "wifi";
        }
        // Wifi adds the SSID, the signal strength in dBm and the link speed in Mbps.
        return "wifi/" + info.getSSID() + "/" + info.getRssi() + "/" + info.getLinkSpeed();
    }

    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo mi = memoryInfo(context);
        // 0 when the activity service is unavailable; values are in bytes.
        return mi == null ? 0 : mi.totalMem;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo mi = memoryInfo(context);
        return mi == null ? 0 : mi.availMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object in place.
        am.getMemoryInfo(mi);
        return mi;
    }

    public static String getCpuName() {
        // An unreadable file gives "", which has no matching line, so the method ends at
        // Build.HARDWARE.
        String text = readFileAsString("/proc/cpuinfo");
        for (String line : text.split("\n")) {
            String lower = line.toLowerCase(Locale.US);
            // Either key prefix matches case-insensitively; the first such line wins and the text
            // after its first colon is returned.
            if (lower.startsWith("hardware") || lower.startsWith("model name")) {
                int i = line.indexOf(':');
                if (i >= 0) {
                    return line.substring(i + 1).trim();
                }
            }
        }
        return Build.HARDWARE;
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getCpuMaxFrequency() {
        // The raw file text trimmed, in kHz as the kernel reports it; "" if the file cannot be
        // read.
        return readFileAsString("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq").trim();
    }

    public static String getCpuMinFrequency() {
        return readFileAsString("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq").trim();
    }

    public static String getCpuArchitecture() {
        String[] abis = Build.SUPPORTED_ABIS;
        // The first ABI is the preferred one; os.arch is used only when the list is empty.
        return abis != null && abis.length > 0 ? abis[0] : System.getProperty("os.arch", "");
    }

    // ------------------------------------------------------------------ 存储空间

    private static File storageRoot() {
        // Mounted external storage is measured if present; otherwise the internal data partition
        // is.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return Environment.getDataDirectory();
    }

    /** 外部存储（无外部存储时为内部存储）可用字节数 */
    public static long getAvailableSpace() {
        // Usable space leaves out space the process cannot use, so it can be lower than
        // getFreeSpace.
        return storageRoot().getUsableSpace();
    }

    /** 可移除的外部存储卡的可用字节数，没有时为 0 */
    public static long getEjectableSpace() {
        // Storage must be both removable and mounted; emulated built-in storage gives 0.
        if (Environment.isExternalStorageRemovable()
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getUsableSpace();
        }
        return 0;
    }

    public static long getFreeSpace() {
        return storageRoot().getFreeSpace();
    }

    public static long getTotalSpace() {
        return storageRoot().getTotalSpace();
    }

    public static long getAvailableStorage() {
        return getAvailableSpace();
    }

    // ------------------------------------------------------------------ 时间

    public static String getFormattedTime() {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String getCurrentTimeString() {
        return getFormattedTime();
    }

    /** 通知上显示的时间，如 09:05 */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }

    /** 按时间生成的文件名（不含扩展名） */
    public static String generateName() {
        // Millisecond precision keeps names distinct even for calls within the same second.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    // ------------------------------------------------------------------ 流与文件

    public static String readStream(InputStream in) {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads to end of stream but never closes it; the caller still owns in.
            IoUtils.copy(in, out);
            // Bytes are decoded as UTF-8 only after the whole stream is read, so multi-byte
            // characters split across read buffers stay intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static String readFileAsString(String path) {
        if (isEmpty(path)) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return readStream(in);
        } catch (IOException e) {
            return "";
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static byte[] gzip(String str) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gz = new GZIPOutputStream(out);
            gz.write((str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
            // close, not flush, writes the gzip trailer; reading out before it would give
            // incomplete data.
            gz.close();
        } catch (IOException e) {
            // Writing to an in-memory stream is not expected to fail, so an IOException is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** 按屏幕大小取样解码图片 */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, opts);
        int max = Math.max(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        int sample = 1;
        // Doubles the sample size until both sides are at most twice the longer screen side: a
        // 4000 px image on a 1080×1920 screen stops at 2, as 2000 ≤ 3840. A screen size of 0 skips
        // scaling.
        while (max > 0 && (opts.outWidth / sample > max * 2 || opts.outHeight / sample > max * 2)) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        // Returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(path, opts);
    }

    /** 从网络地址下载并解码图片，失败时为 null */
    public static Bitmap loadBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The connect and read phases each wait at most 10 seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try {
                // decodeStream gives null for data that is not an image; any exception also gives
                // null through the outer catch.
                return BitmapFactory.decodeStream(in);
            } finally {
                IoUtils.closeQuietly(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                // Disconnect runs after the stream is closed, whatever the outcome.
                conn.disconnect();
            }
        }
    }

    /** content:// 或 file:// 地址对应的本地文件路径，查不到时为 null */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file scheme or no scheme at all is treated as a plain path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // DATA is the only projected column, hence index 0 below.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // Failures are logged and fall through to null.
            Logger.e("StringUtils", "getPathFromUri " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static String getPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    /** 把 content:// 地址换成 file:// 地址（裁剪图片用），查不到路径时原样返回 */
    public static Uri convertUri(Context context, Uri uri) {
        String path = getPathFromUri(context, uri);
        // An unresolvable content uri is returned unchanged rather than as null.
        return isEmpty(path) ? uri : Uri.fromFile(new File(path));
    }

    public static Uri resolveUri(Context context, Uri uri) {
        return convertUri(context, uri);
    }
}
