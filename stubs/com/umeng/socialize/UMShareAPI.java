// Stand-in for Umeng's UMShareAPI (com.umeng.socialize): keeps the share that ShareAction handed
// to a client app and reports its result to the share's listener when the activity that started
// it passes on its onActivityResult. No share SDK or server.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    static final int REQUEST_CODE_SHARE = 10103;
    private static final UMShareAPI instance = new UMShareAPI();

    private SHARE_MEDIA pendingPlatform;
    private UMShareListener pendingListener;

    public static UMShareAPI get(Context context) {
        return instance;
    }

    synchronized void start(Activity activity, Intent intent, SHARE_MEDIA platform, UMShareListener listener) {
        pendingPlatform = platform;
        pendingListener = listener;
        activity.startActivityForResult(intent, REQUEST_CODE_SHARE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SHARE_MEDIA platform;
        UMShareListener listener;
        synchronized (this) {
            if (requestCode != REQUEST_CODE_SHARE || pendingListener == null) {
                return;
            }
            platform = pendingPlatform;
            listener = pendingListener;
            pendingPlatform = null;
            pendingListener = null;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
