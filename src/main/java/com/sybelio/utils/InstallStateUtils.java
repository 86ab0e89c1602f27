package com.sybelio.utils;

import android.content.Context;

/**
 * 按记下的版本号判断本次启动是新装、同版本还是升级
 */
public final class InstallStateUtils {
    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_CREATE = 0;
    public static final int STATE_SAME = 1;
    public static final int STATE_UPDATE = 2;

    static final String PREF_NAME = "shared_preferences_set";
    static final String KEY_VERSION_CODE = "install_state_version_code";

    private InstallStateUtils() {
    }

    /**
     * 0 新装（没有记过版本），1 版本与上次相同，2 版本变了（升级）；读不到版本号时为 -1。
     * 每次调用后记下当前版本号
     */
    public static int getInstallState(Context context) {
        int current = StringUtils.getVersionCode(context);
        if (current <= 0) {
            return STATE_UNKNOWN;
        }
        int saved = PreferenceUtil.getInt(PREF_NAME, KEY_VERSION_CODE, -1);
        PreferenceUtil.putInt(PREF_NAME, KEY_VERSION_CODE, current);
        if (saved == -1) {
            return STATE_CREATE;
        }
        return saved == current ? STATE_SAME : STATE_UPDATE;
    }
}
