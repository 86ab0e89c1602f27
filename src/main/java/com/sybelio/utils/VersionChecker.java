/*
 * Classifies the current launch by comparing the package's install time, update time and version
 * name with the values saved by the previous call. It then saves the current values, so a repeat
 * call returns STATE_NO_UPDATE until the package is updated again.
 */
package com.sybelio.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 版本检查器
 * 
 * 
 */
public class VersionChecker {

    /**
     * 无更新
     */
    public static final int STATE_NO_UPDATE = -1;

    /**
     * 初次安装
     */
    public static final int STATE_FIRST_INSTALL = 0;

    /**
     * 正常更新
     */
    public static final int STATE_NORMAL = 1;

    /**
     * 已更新
     */
    public static final int STATE_UPDATED = 2;

    /**
     * 取得更新状态
     */
    public static int getUpdateState(Context context) {
        // A null context returns STATE_NORMAL and leaves the stored values untouched.
        if (context == null) {
            return STATE_NORMAL;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        int state = STATE_NORMAL;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long firstTime = packageInfo.firstInstallTime;
            long lastTime = packageInfo.lastUpdateTime;
            String currentVersionName = packageInfo.versionName;

            String storedUpdateTime = PreferenceUtil.getString("shared_preferences_set", "last_time_update_apk", "");
            String storedVersionName = PreferenceUtil.getString("shared_preferences_set", "apk_version_name", "");
            // -1 marks that no time was stored yet. A stored value that is not a number throws
            // NumberFormatException to the caller, because only NameNotFoundException is caught.
            long lastLastTime = StringUtils.isEmpty(storedUpdateTime) ? -1 : Long.parseLong(storedUpdateTime);

            // The order matters. With no stored time, first==last gives FIRST_INSTALL, while
            // first!=last with a new name gives NO_UPDATE. With a stored time that differs, a
            // changed name gives UPDATED and the same name gives NORMAL.
            if (lastTime == lastLastTime) {
                // 无更新
                state = STATE_NO_UPDATE;
            } else if (firstTime == lastTime) {
                // 首次安装
                state = STATE_FIRST_INSTALL;
            } else if (!currentVersionName.equals(storedVersionName)) {
                // 更新版本 并非首次安装的
                state = lastLastTime != -1 ? STATE_UPDATED : STATE_NO_UPDATE;
            } else {
                // 普通更新，如修改代码
                state = STATE_NORMAL;
            }

            // The values are saved after classifying, so the next call compares against this
            // launch.
            PreferenceUtil.putString("shared_preferences_set", "last_time_update_apk", "" + lastTime);
            PreferenceUtil.putString("shared_preferences_set", "apk_version_name", currentVersionName);

        } catch (PackageManager.NameNotFoundException e) {
            // In this case nothing is saved.
            state = STATE_NO_UPDATE;
            e.printStackTrace();
        }
        return state;
    }
}
