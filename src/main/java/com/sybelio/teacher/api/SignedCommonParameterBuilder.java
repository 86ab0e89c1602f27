/*
 * Builds the common parameters added to requests. The app key and the stored login session key are
 * signed with an MD5 over their sorted key=value pairs; platform, app version, channel and device
 * id are added afterwards. Only entries present before the sorting loop enter the signature.
 */
package com.sybelio.teacher.api;

import android.util.Log;

import com.sybelio.app.UtilsHolder;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.teacher.AppConfig;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 带有签名的参数建造
 */

public class SignedCommonParameterBuilder implements ApiParameter {

	@Override
	public RequestParams buildParameter() {
		RequestParams parameter = new RequestParams();

		// With no saved session the key is an empty string, and it is still signed.
		String sessionKey = PreferenceUtil.getString("shared_preferences_set",
				"login_session_key", "");

		parameter.put("app_key", new RequestParams.ParamValue(
				AppConfig.appName, false));
		parameter.put("session_key", new RequestParams.ParamValue(sessionKey,
				false));

		// key排序后完成签名
		List<String> keys = new ArrayList<String>();

		keys.addAll(parameter.keySet());
		// Sorting fixes the signed text regardless of map order: with two keys it is always
		// "app_key=<appName>&session_key=<sessionKey>".
		Collections.sort(keys);
		String sigValue = "";
		for (String key : keys) {
			String value = parameter.get(key).value;
			sigValue += key + "=" + value + "&";
		}
		if (!StringUtils.isEmpty(sigValue)) {
			// Drops the trailing '&' added after the last pair.
			sigValue = sigValue.substring(0, sigValue.length() - 1);
		}
		String sig = NativeUtil.md5(sigValue);
		parameter.put("sig", new RequestParams.ParamValue(sig, false));

		Log.i("MMMM", sig);
		// sys, ver, channel and uuid are added after sig, so the signature does not cover them;
		// moving any above the loop would change every signature.
		parameter.put("sys",
				new RequestParams.ParamValue("android", false));
		parameter.put(
				"ver",
				new RequestParams.ParamValue(StringUtils.getVersionName(AppContext
						.getContext()), false));
		String channel = StringUtils.getMetaData(AppContext.getContext(),
				"UMENG_CHANNEL");
		// A fixed fallback channel is used when the manifest metadata value is empty.
		if (StringUtils.isEmpty(channel)) {
			channel = "100101";
		}

		parameter.put("channel", new RequestParams.ParamValue(channel,
				false));
		parameter.put("uuid", new RequestParams.ParamValue(UtilsHolder.getHelper().getDeviceId(), false));

		return parameter;
	}
}
