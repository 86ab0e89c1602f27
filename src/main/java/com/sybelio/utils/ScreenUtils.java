/*
 * Reports screen metrics and device details through static methods that read the shared
 * AppContext, falling back to system resources or empty strings when it is unset. adaptScreen
 * rewrites an Activity's DisplayMetrics so that one dp equals 1/360 of the screen width. getUuid
 * creates a random id once and keeps it in preferences through PreferenceUtil. An instance holds a
 * Context that onRecordStart uses to request audio focus.
 */
package com.sybelio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * 屏幕与设备信息。静态方法可直接调用；UtilsHolder 持有的实例供上报设备信息和录音时使用
 */
public class ScreenUtils {
    /** adaptScreen 适配的设计稿宽度（dp） */
    static final float DESIGN_WIDTH_DP = 360f;
    private static final String PREF_NAME = "shared_preferences_set";
    private static final String KEY_UUID = "device_uuid";

    private final Context context;

    public ScreenUtils(Context context) {
        // The application context is kept when there is one, so the instance does not hold an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static Context ctx() {
        return AppContext.getContext();
    }

    private static DisplayMetrics metrics() {
        Context c = ctx();
        // Falling back to Resources.getSystem() keeps screen sizes available before
        // AppContext.init.
        return (c != null ? c.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static float getScreenDensity() {
        return getDensity();
    }

    /**
     * 按设计稿宽度 360dp 调整 activity 的密度，使布局在不同屏宽上比例一致
     */
    public static void adaptScreen(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Example: a 1080px-wide screen gives density 1080/360 = 3.0. With a user font scale of
        // 1.15 (scaledDensity/density), scaledDensity becomes 3.45 and densityDpi becomes 480.
        float density = dm.widthPixels / DESIGN_WIDTH_DP;
        float scaledDensity = density * (dm.scaledDensity / dm.density);
        // The Activity's metrics change in place, so this must run before its layouts are
        // inflated, because dp values resolved earlier keep the old density.
        dm.density = density;
        dm.scaledDensity = scaledDensity;
        dm.densityDpi = (int) (160 * density);
    }

    /** Android ID，取不到时为 "" */
    public static String getDeviceId() {
        Context c = ctx();
        if (c == null) {
            return "";
        }
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** 系统不再给应用 IMEI，用 Android ID 代替 */
    public static String getImei() {
        return getDeviceId();
    }

    /** 本机安装后生成并保存的唯一标识 */
    public static String getUuid() {
        // An empty value means no id exists yet. The new random id is stored, so later calls
        // return the same value until the app's data is cleared.
        String uuid = PreferenceUtil.getString(PREF_NAME, KEY_UUID, "");
        if (StringUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferenceUtil.putString(PREF_NAME, KEY_UUID, uuid);
        }
        return uuid;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return getSystemVersion();
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return getModel();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getPhoneBrand() {
        return getBrand();
    }

    /** 本机号码，没有权限或没有 SIM 卡时为 "" */
    public static String getMobile() {
        Context c = ctx();
        try {
            // Reading the line number needs a phone-state permission. Without it the
            // SecurityException is caught and "" is returned.
            TelephonyManager tm = c == null ? null : (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** "wifi"、"mobile"（或其子类型名）或无网络时的 "none" */
    public static String getNetworkType() {
        Context c = ctx();
        // A missing service, no active network or a network that is not connected all give "none".
        ConnectivityManager cm = c == null ? null : (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        if (ni == null || !ni.isConnected()) {
            return "none";
        }
        if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String sub = ni.getSubtypeName();
        // Mobile connections report the subtype name, such as LTE, or "mobile" when that name is
        // empty.
        return StringUtils.isEmpty(sub) ? "mobile" : sub;
    }

    /** 开始录音：请求短暂的音频焦点，让其他播放暂停 */
    @SuppressWarnings("deprecation")
    public void onRecordStart() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // With a null listener the app is not told about focus changes.
            // AUDIOFOCUS_GAIN_TRANSIENT asks other players to pause for a short while.
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }
}
