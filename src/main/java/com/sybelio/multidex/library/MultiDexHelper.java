/*
 * Stores a flag string in private SharedPreferences through a lazily created, synchronized
 * singleton. apply queues the write to disk asynchronously, so setFlag returns at once.
 */
package com.sybelio.multidex.library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the multidex flag that the launcher sets once the app's classes are loaded.
 */
public class MultiDexHelper {

    private static final String PREFS_NAME = "multidex_helper";
    private static final String KEY_FLAG = "multidex_flag";

    private static MultiDexHelper instance;

    public static synchronized MultiDexHelper getInstance() {
        if (instance == null) {
            instance = new MultiDexHelper();
        }
        return instance;
    }

    public void setFlag(Context context, String flag) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_FLAG, flag).apply();
    }
}
