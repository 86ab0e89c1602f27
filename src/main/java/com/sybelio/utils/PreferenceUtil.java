/*
 * Static SharedPreferences access in which each call names the preferences file, opened in private
 * mode. init stores an application context. Until then prefs falls back to AppContext, and it
 * throws IllegalStateException if neither is set. All writes go through apply, and several methods
 * are aliases of others.
 */
package com.sybelio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，第一个参数是偏好文件名（如 "shared_preferences_set"）
 */
public final class PreferenceUtil {
    /**
     * Stores the application context when one exists, so an Activity passed to init is not held
     * here.
     */
    private static Context context;

    private PreferenceUtil() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            Context app = ctx.getApplicationContext();
            context = app != null ? app : ctx;
        }
    }

    private static SharedPreferences prefs(String name) {
        // This class's own context wins over AppContext, so either init is enough.
        Context ctx = context != null ? context : AppContext.getContext();
        if (ctx == null) {
            throw new IllegalStateException("PreferenceUtil used before init");
        }
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    public static void putString(String name, String key, String value) {
        // apply updates memory at once and disk in the background, so a later get sees the value,
        // but a process killed right after may lose it.
        prefs(name).edit().putString(key, value).apply();
    }

    public static void setString(String name, String key, String value) {
        putString(name, key, value);
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        return prefs(name).getBoolean(key, defValue);
    }

    public static boolean getBoolean(String name, String key) {
        // A missing key reads as false.
        return getBoolean(name, key, false);
    }

    public static void putBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(String name, String key, boolean value) {
        putBoolean(name, key, value);
    }

    public static int getInt(String name, String key, int defValue) {
        return prefs(name).getInt(key, defValue);
    }

    public static void putInt(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    public static long getLong(String name, String key, long defValue) {
        return prefs(name).getLong(key, defValue);
    }

    public static void putLong(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }

    public static String getValue(String name, String key, String defValue) {
        return getString(name, key, defValue);
    }

    public static void putValue(String name, String key, String value) {
        putString(name, key, value);
    }

    public static void putValue(String name, String key, long value) {
        // The overloads pick the stored type from the argument, so a long written here must be
        // read with getLong and not getString.
        putLong(name, key, value);
    }

    public static void putValue(String name, String key, boolean value) {
        putBoolean(name, key, value);
    }

    /** 不带值的写入即清掉这个键 */
    public static void putValue(String name, String key) {
        // putValue without a value removes the key, which is not the same as storing an empty
        // string.
        remove(name, key);
    }

    public static void saveValue(String name, String key, boolean value) {
        putBoolean(name, key, value);
    }

    public static boolean contains(String name, String key) {
        return prefs(name).contains(key);
    }

    public static void remove(String name, String key) {
        prefs(name).edit().remove(key).apply();
    }

    public static void clear(String name) {
        // Only the named file is cleared, and other preference files stay as they are.
        prefs(name).edit().clear().apply();
    }
}
