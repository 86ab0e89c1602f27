/*
 * Runtime-permission helpers plus two Activity shortcuts. missing narrows the requested
 * permissions to those not yet granted. checkPermissions returns true at once when none are
 * missing; otherwise it asks the system for only the missing ones and returns false. The answer
 * then arrives in the caller's onRequestPermissionsResult, where isAllGranted checks the result
 * array, and openAppSettings is the fallback route to the app's settings page.
 */
package com.sybelio.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限与 Activity 操作
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /**
     * Input order is kept. An empty input yields an empty array, which the checkPermissions
     * methods treat as all granted.
     */
    private static String[] missing(android.content.Context context, String[] permissions) {
        List<String> list = new ArrayList<String>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                list.add(p);
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * 权限都已授予时返回 true；否则申请缺少的权限（结果回到 onRequestPermissionsResult）并返回 false
     */
    public static boolean checkPermissions(Activity activity, String[] permissions, int requestCode) {
        String[] need = missing(activity, permissions);
        if (need.length == 0) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, need, requestCode);
        return false;
    }

    /**
     * This checks against the host Activity but requests through the fragment, so the result is
     * delivered to the fragment's onRequestPermissionsResult.
     */
    public static boolean checkPermissions(Fragment fragment, String[] permissions, int requestCode) {
        String[] need = missing(fragment.getActivity(), permissions);
        if (need.length == 0) {
            return true;
        }
        fragment.requestPermissions(need, requestCode);
        return false;
    }

    public static boolean isAllGranted(int[] grantResults) {
        // Null or empty results count as not granted, so an interrupted or missing answer never
        // reads as success.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 打开本应用的系统设置页（去授予权限） */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens the details screen for this app rather than the general app list.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** 结束 activity 所在任务中的全部 Activity */
    public static void finishAll(Activity activity) {
        ActivityCompat.finishAffinity(activity);
    }
}
