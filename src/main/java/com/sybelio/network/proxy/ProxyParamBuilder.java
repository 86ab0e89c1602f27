/*
 * Assembles the query parameters for the proxy policy request: product id, channel and app id
 * first, then, when an app context exists, package, version and device details, and finally either
 * fields from the cached user profile or the update headers. The constructor reads the profile
 * JSON once from preferences, under a key built from the logged-in user id. buildParameter parses
 * that JSON on every call and copies selected fields into the package-private fields before adding
 * them. Any failure while reading preferences leaves userInfo empty, which sends buildParameter
 * down the header branch.
 */
package com.sybelio.network.proxy;

import android.content.Context;

import com.sybelio.app.UtilsHolder;
import com.sybelio.config.ServerConfig;
import com.sybelio.download.update.ui.UpdateConfig;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.util.Map;

import org.json.JSONObject;

public class ProxyParamBuilder implements ApiParameter {

    /**
     * These stay empty until buildParameter parses the profile, and they keep the last parsed
     * values between calls.
     */
    String countyCode = "";
    String userId = "";
    String userType = "";
    String schoolId = "";
    String clazzId = "";
    String clazzLevel = "";
    String kTwelve = "";
    /**
     * Raw JSON of the cached user profile; empty when none is stored or reading preferences
     * failed.
     */
    String userInfo = "";

    private String productId;

    public ProxyParamBuilder(String productId) {
        this.productId = productId;
        try {
            // This local shadows the userId field and only forms the preference key, e.g. user id
            // 42 reads "user_info_42".
            String userId = PreferenceUtil.getString("shared_preferences_set",
                    "login_user_id", "");
            userInfo = PreferenceUtil.getString("shared_preferences_set", "user_info_" + userId,
                    "");

        } catch (Exception x) {

        }

    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        params.put("productId", new RequestParams.ParamValue(productId, true));

        // Taken from manifest metadata with no default; ProxyPolicyRequest puts channel again
        // later, substituting a default when it is empty.
        String channel = StringUtils.getMetaData(AppContext.getContext(), "UMENG_CHANNEL");
        params.put("channel",
                new RequestParams.ParamValue(channel, true));

        params.put("app_key",new RequestParams.ParamValue(ServerConfig.getAppId(), true));
        Context context = AppContext.getContext();

        // Without a context, none of the device, profile or header entries are added, so only
        // productId, channel and app_key are sent.
        if (context != null) {

            String apkName = context.getPackageName();
            String apkVer = StringUtils.getVersionName(context);
            String androidVerCode = StringUtils.getVersionCode(context) + "";
            // All device details come from the shared helper, and each value is sent exactly as it
            // is returned.
            ScreenUtils deviceInfo = UtilsHolder.getHelper();
            String sdkVer = deviceInfo.getSdkVersion();
            String sysVer = deviceInfo.getSystemVersion();
            String imei = deviceInfo.getImei();
            String brand = deviceInfo.getBrand();
            String model = deviceInfo.getModel();
            String mobile = deviceInfo.getMobile();

            params.put("apkName", new RequestParams.ParamValue(apkName, true));
            params.put("apkVer", new RequestParams.ParamValue(apkVer, true));
            params.put("androidVerCode", new RequestParams.ParamValue(androidVerCode, true));
            params.put("sdkVer", new RequestParams.ParamValue(sdkVer, true));
            params.put("sysVer", new RequestParams.ParamValue(sysVer, true));
            params.put("imei", new RequestParams.ParamValue(imei, true));
            params.put("brand", new RequestParams.ParamValue(brand, true));
            params.put("model", new RequestParams.ParamValue(model, true));
            params.put("mobile", new RequestParams.ParamValue(mobile, true));

            // Profile fields and update headers exclude each other: a stored profile suppresses
            // the headers entirely.
            if (!StringUtils.isEmpty(userInfo)) {
                try {
                    JSONObject userInfoJson = new JSONObject(userInfo);

                    // optString returns "" for absent keys, so missing profile fields are sent as
                    // empty values rather than omitted.
                    userId = userInfoJson.optString("user_id");
                    userType = userInfoJson.optString("user_type");
                    countyCode = userInfoJson.optString("county_code");
                    schoolId = userInfoJson.optString("school_id");
                    clazzId = userInfoJson.optString("clazz_id");
                    clazzLevel = userInfoJson.optString("clazz_level");
                    kTwelve = userInfoJson.optString("ktwelve");

                    params.put("region", new RequestParams.ParamValue(countyCode, true));
                    params.put("school", new RequestParams.ParamValue(schoolId, true));
                    params.put("clazz", new RequestParams.ParamValue("" + clazzId, true));
                    params.put("clazzLevel", new RequestParams.ParamValue(clazzLevel, true));
                    params.put("user", new RequestParams.ParamValue(userId, true));
                    params.put("userType", new RequestParams.ParamValue(userType, true));
                    params.put("ktwelve", new RequestParams.ParamValue(kTwelve, true));


                } catch (Exception x) {
                    x.printStackTrace();
                }

            } else {
                Map<String, String> headers = UpdateConfig.getHeaders();
                if (headers != null) {
                    for (String k : headers.keySet()) {
                        // Header entries use the one-argument ParamValue constructor, unlike every
                        // other entry here, which passes true.
                        params.put(k, new RequestParams.ParamValue(headers.get(k)));
                    }
                }
            }

        }


        return params;
    }
}
