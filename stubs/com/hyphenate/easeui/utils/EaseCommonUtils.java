// Stand-in for EaseUI's EaseCommonUtils (com.hyphenate.easeui.utils): whether the device has a
// connected network.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class EaseCommonUtils {

    public static boolean isNetWorkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // This stub tests isConnected, where EaseUI tests isAvailable.
        return info != null && info.isConnected();
    }
}
