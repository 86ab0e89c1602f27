package com.sybelio.teacher.module.util;

import com.sybelio.log.Logger;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.AppConfig;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class CustomerServiceUtils {
	private static Logger logger = new Logger("CustomerServiceUtils");
	/**
	 * 将json参数转换为url参数
	 * 
	 * @param params
	 *            json to be encoded by utf-8
	 * @return 请求参数key value
	 */
	private static String encodeJsonParams(String params) {
		if (StringUtils.isEmpty(params)) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		try {
			JSONObject jsonObject = new JSONObject(params);
			Iterator<String> keys = jsonObject.keys();
			while(keys.hasNext()) {
				String key = keys.next();
				builder.append("&" + key + "=" + URLEncoder.encode(jsonObject.optString(key), "utf-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.e("params="+builder.toString());
		return builder.toString();
	}
	
	
	/**
	 * 获取在线客服url的参数
	 * 
	 * @param fromtype
	 *            客服来源
	 * @param urlParams
	 *            json to be encoded by utf-8
	 * @return 请求参数key value
	 */
	public static String buildCustomerServiceParams(String fromtype, String urlParams) {
		StringBuilder params = new StringBuilder();
		String user_id = "";
		if (LoginManager.isLoggedIn()) {
			user_id = PreferenceUtil.getString("shared_preferences_set", "login_user_id",
					"");
		}

		// 用户id
		params.append("userId=").append(user_id);
		params.append("&").append("fromType=").append(fromtype);
		params.append(encodeJsonParams(urlParams));
		return params.toString();
	}

	public static String buildOnlineCsmUrl(){
		return CommonUtils.buildFullUrl(AppConfig.baseUrl + "/redirector/onlinecsm.vpage");
	}
	
	/**
	 * 请求体，完成编码和参数拼接
	 * 
	 * @param fromtype
	 *            客服来源
	 * @param urlParams
	 *            json to be encoded by utf-8
	 * @return 请求参数key value
	 */
	public static byte[] getRequestBytes(String fromtype, String urlParams) {
		// 拼接用户id等参数
		String body = buildCustomerServiceParams(fromtype,urlParams) + "&" + CommonUtils.buildCommonParams();
		
		byte[] postDataBytes = null;
		try {
			postDataBytes = body.getBytes("UTF-8");
		} catch (Exception ex) {
			postDataBytes = body.getBytes();
		}
		return postDataBytes;
	}
}
