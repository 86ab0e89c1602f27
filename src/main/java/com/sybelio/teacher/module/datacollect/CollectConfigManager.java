/*
 * A lazily created singleton that reads the collect rule from the shared preferences file once, on
 * first use. Later changes to the stored value are not picked up unless openAppType is assigned
 * directly.
 */
package com.sybelio.teacher.module.datacollect;

import com.sybelio.teacher.constants.TeacherConstants;
import com.sybelio.utils.PreferenceUtil;

/**
 * When the app collects data. openAppType is the stored collect rule for app opens: 0 (the
 * default) collects nothing, any other value collects the location.
 */
public class CollectConfigManager {

    public static final int OPEN_APP_NO_LOCATION = 0;

    private static CollectConfigManager instance;

    public int openAppType;

    private CollectConfigManager() {
        openAppType = PreferenceUtil.getInt("shared_preferences_set", TeacherConstants.collectRule,
                OPEN_APP_NO_LOCATION);
    }

    /**
     * synchronized so that two threads asking at once still build only one instance.
     */
    public static synchronized CollectConfigManager getInstance() {
        if (instance == null) {
            instance = new CollectConfigManager();
        }
        return instance;
    }
}
