/*
 * Serves the page-facing storage bridge. Each call parses a JSON request into H5StorageData,
 * builds a row id from the namespace, an underscore and the key, and hands it to the shared
 * H5DataDao. For namespace "a" and key "b" the row id is "a_b", and clearing namespace "a" removes
 * every id that begins with "a_". Each method answers with JSON text holding success, errCode,
 * errMsg and value, with error code 30400 for any failure.
 */
package com.sybelio.library.storage4h5;

import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

/**
 * 
 * 为h5提供本地存储服务的方法实现
 * 
 */

public class H5LocalStorageHandler implements LocalStorageBridge {

	/**
	 * 存储一个 key-value
	 * 
	 * @param param
	 */
	@Override
	public String localStorageSet(String param) {
		// Starts false, so a request that cannot be parsed is reported as a save failure.
		boolean success = false;
		String errCode = "";
		String errMsg = "";
		H5StorageData data = parseData(param);
		if (data != null) {
			String key = data.getNamespace() + "_" + data.getKey();
			success = H5DataDao.getInstance(H5DatabaseHelper.VERSION).put(key, data.getValue());
		}
		if (!success) {
			errCode = "30400";
			errMsg = "保存数据失败";
		}
		return buildResponse("", success, errCode, errMsg, "");
	}

	/**
	 * 获取一个key对应的value
	 * 
	 * @param param
	 */
	@Override
	public String localStorageGet(String param) {
		// Starts true, unlike the other methods: a request that cannot be parsed and a missing key
		// both return success with an empty value, and only a database error, signalled by
		// NULL_VALUE, is reported as a failure.
		boolean success = true;
		String errCode = "";
		String errMsg = "";
		String retValue = "";
		H5StorageData data = parseData(param);
		if (data != null) {
			String key = data.getNamespace() + "_" + data.getKey();
			retValue = H5DataDao.getInstance(H5DatabaseHelper.VERSION).get(key);
		}

		if (StringUtils.isEquals(retValue, H5DataDao.NULL_VALUE)) {
			success = false;
			errCode = "30400";
			errMsg = "读取数据失败";
			retValue = "";
		}
		return buildResponse("", success, errCode, errMsg, retValue);
	}

	/**
	 * 清空一个key对应的value
	 * 
	 * @param param
	 */
	@Override
	public String localStorageRemove(String param) {
		boolean success = false;
		String errCode = "";
		String errMsg = "";
		H5StorageData data = parseData(param);
		if (data != null) {
			String key = data.getNamespace() + "_" + data.getKey();
			// The DAO returns true even when no row had this id, so removing an absent key counts
			// as success.
			success = H5DataDao.getInstance(H5DatabaseHelper.VERSION).remove(key);
		}
		if (!success) {
			errCode = "30400";
			errMsg = "删除数据失败";
		}
		return buildResponse("", success, errCode, errMsg, "");
	}

	/**
	 * 清空全部某一个h的缓存
	 * 
	 * @param param
	 */
	@Override
	public String localStorageClear(String param) {
		boolean success = false;
		String errCode = "";
		String errMsg = "";
		H5StorageData data = parseData(param);
		if (data != null) {
			// Only the namespace is used; the request's key field is ignored when clearing.
			String key = data.getNamespace();
			success = H5DataDao.getInstance(H5DatabaseHelper.VERSION).removeByPrefix(key);
		}
		if (!success) {
			errCode = "30400";
			errMsg = "清除数据失败";
		}
		return buildResponse("", success, errCode, errMsg, "");
	}

	private H5StorageData parseData(String param) {
		try {
			// Gson's syntax and type errors are RuntimeExceptions, so catching them here turns a
			// malformed request into null, which each caller reports through its own default
			// outcome.
			return JsonUtils.getGson().fromJson(param, H5StorageData.class);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private String buildResponse(String id, boolean success, String errCode, String errMsg, String value) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("success", success);
			ret.put("errCode", errCode);
			ret.put("errMsg", errMsg);
			ret.put("value", value);
			// id is added only when it is non-empty; all four callers here pass an empty string,
			// so their responses carry no id.
			if (!StringUtils.isEmpty(id)) {
				ret.put("id", id);
			}
		} catch (Exception e) {
			// 忽略异常
		}
		return ret.toString();
	}

}
