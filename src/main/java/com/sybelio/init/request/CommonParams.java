/*
 * Builds the form parameters for each ApiManager call. Caller parameters, the app key and, when
 * enabled, the stored session key are signed together; fixed client fields are then added outside
 * the signature. The signature is NativeUtil's MD5 over the sorted key=value pairs.
 */
package com.sybelio.init.request;

import com.sybelio.app.UtilsHolder;
import com.sybelio.config.ServerConfig;
import com.sybelio.download.update.ui.UpdateConfig;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonParams implements ApiParameter  {
    private Map<String, String> params = new HashMap<String,String>();
    private boolean sessionEnabled = true;
    /**
     * With this constructor sessionEnabled keeps its default of true.
     */
    public CommonParams(HashMap<String,String> params) {

        this.params = params;
        this.sessionEnabled = sessionEnabled;
    }


    public CommonParams(boolean sessionEnabled,HashMap<String,String> params) {

        this.params = params;
        this.sessionEnabled = sessionEnabled;
    }

    @Override
    public RequestParams buildParameter() {

        RequestParams commonParams = new RequestParams();

        // A null or empty map adds no caller parameters.
        if (params != null && !params.isEmpty()) {
            List<String> keys = new ArrayList<String>(params.keySet());
            for (String key :keys) {
                commonParams.put(key, new ParamValue(
                        params.get(key),true));
            }
        }

        // An empty or missing stored value, or sessionEnabled false, leaves session_key out of
        // both the request and the signature.
        String sessionKey = PreferenceUtil.getString(
                "shared_preferences_set", "login_session_key", "");
        commonParams.put("app_key", new ParamValue(ServerConfig.getAppId(), true));
        if (!StringUtils.isEmpty(sessionKey)&&sessionEnabled) {
            commonParams.put("session_key", new ParamValue(
                    sessionKey,true));
        }
        //Note*/ 签名时同样也应该将session_key添加进去


        String sig = "";
        // Keys are sorted in natural string order and joined as key=value with & before hashing.
        // Example: caller params b=2 and a=1 with app key K give a=1&app_key=K&b=2 once the
        // trailing & is dropped.
        List<String> paramKeys = new ArrayList<String>(commonParams.keySet());
        Collections.sort(paramKeys);
        for (String paramKey : paramKeys) {
            sig += paramKey + "=" + commonParams.get(paramKey).value + "&";
        }
        // sig itself and every field added below (sys, app_product_id, ver, channel, uuid) are
        // outside the signed string.
        sig = NativeUtil.md5(!StringUtils.isEmpty(sig) ? sig.substring(0, sig.length() - 1) : sig);
        commonParams.put("sig", new ParamValue(
                sig,true));

        commonParams.put("sys", new ParamValue("android",true));

        commonParams.put("app_product_id", new ParamValue(UpdateConfig.getAppKey()+"",true));

        commonParams.put("ver", new ParamValue(StringUtils
                .getVersionName(AppContext.getContext()),true));

        // 添加渠道号

        String channel = StringUtils.getMetaData(AppContext.getContext(), "UMENG_CHANNEL");
        // The channel comes from the UMENG_CHANNEL manifest meta-data, with a fixed fallback when
        // that is missing or empty.
        commonParams.put("channel", new ParamValue( StringUtils.isEmpty(channel) ? "100101" : channel,true));

        commonParams.put("uuid", new ParamValue(UtilsHolder.getHelper().getUuid(),true));

        return commonParams;
    }
}
