/*
 * Gathers device and user details for a flash data request: platform name, OS version, app
 * version, a fixed product id and, when logged in, the stored user id.
 */
package com.sybelio.teacher.api;

import com.sybelio.app.UtilsHolder;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

public class TeacherRequestFlashDataRequest implements ApiParameter {
	private String userId;
	private String productId = "";
	private String sys = "android";
	private String sysVersion;
	private String apkVersion;

	public TeacherRequestFlashDataRequest() {
		// Overrides the empty initializer with a fixed product id for every instance.
		this.productId = "300";
		this.sysVersion = UtilsHolder.getHelper().getOsVersion();
		this.apkVersion = StringUtils.getVersionName(AppContext.getContext());
		// Login state and user id are read once here, so a later login does not update this
		// object.
		boolean hasLogin = PreferenceUtil.getBoolean(
				"shared_preferences_set",
				"login_islogin", false);
		if (hasLogin) {
			// 如果已经登录了
			this.userId = PreferenceUtil.getString(
					"shared_preferences_set",
					"login_user_id", "");
		}
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams requestParams = new RequestParams();

		requestParams.put("sys", new RequestParams.ParamValue(sys, true));
		requestParams.put("sysVer",
				new RequestParams.ParamValue(sysVersion, true));
		// userId stays null when the login flag was false.
		requestParams.put("userId", new RequestParams.ParamValue(userId, true));
		requestParams.put("productId",
				new RequestParams.ParamValue(productId, true));
		requestParams.put("apkVer",
				new RequestParams.ParamValue(apkVersion, true));

		return requestParams;
	}
}
