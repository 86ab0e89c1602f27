/*
 * A singleton front for usage statistics that writes through StatisticsHelper under the "global"
 * category. The heartbeat carries the stored login user id, or an empty id when none is stored.
 * collectLocation hands off to LocationUtils, which calls back later, so the location entry or the
 * failure entry is logged asynchronously.
 */
package com.sybelio.teacher.module.datacollect;

import android.content.Context;

import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.utils.PreferenceUtil;

/**
 * Reports app use to the statistics log: a heartbeat each time the main screen opens and, when the
 * collect rule asks for it, where the app was opened.
 */
public class CollectManager {

    private static CollectManager instance;

    public static synchronized CollectManager getInstance() {
        if (instance == null) {
            instance = new CollectManager();
        }
        return instance;
    }

    public void requestHeartBeat(Context context) {
        String userId = PreferenceUtil.getString("shared_preferences_set", "login_user_id", "");
        StatisticsHelper.logWithArgs("global", "app_heartbeat", userId);
    }

    /**
     * openAppType 0 collects nothing; otherwise one location fix is logged with its place names.
     */
    public void collectLocation(Context context, int openAppType) {
        if (openAppType == CollectConfigManager.OPEN_APP_NO_LOCATION) {
            return;
        }
        LocationUtils.requestLocationByListener(context, new LocationUtils.LocationListener() {
            @Override
            public void onLocationReceived(LocationResult result) {
                GeoPoint point = result.getLocation();
                LocationInfo info = result.getGeoCoder();
                // Coordinates are logged as decimal strings, and missing place names become empty
                // strings, so the entry always has five arguments.
                StatisticsHelper.logWithArgs("global", "app_open_location",
                        String.valueOf(point.getLatitude()), String.valueOf(point.getLongitude()),
                        info != null ? info.getProvince() : "", info != null ? info.getCity() : "",
                        info != null ? info.getDistrict() : "");
            }

            @Override
            public void onLocationFailed(int errorCode) {
                // errorCode is LocationUtils.ERROR_NO_PROVIDER or ERROR_NO_PERMISSION.
                StatisticsHelper.logWithArgs("global", "app_open_location_failed", String.valueOf(errorCode));
            }
        });
    }
}
