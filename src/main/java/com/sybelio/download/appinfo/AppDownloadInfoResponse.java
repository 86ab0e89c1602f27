/*
 * Builds the download-info response from raw reply text: Gson maps the whole string into an
 * AppDownloadInfo, which is kept as data.
 */
package com.sybelio.download.appinfo;

import com.sybelio.log.Logger;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class AppDownloadInfoResponse extends BaseResponse{
	private static Logger log = new Logger("AppDownLoadInfoApiResponseData");

	public static AppDownloadInfoResponse parseRawData(String rawData) {
		AppDownloadInfoResponse apiData = null;
		log.e(rawData);
		// Null or empty input gives null, not an object with an error code.
		if (StringUtils.isNotEmpty(rawData)) {
			apiData = new AppDownloadInfoResponse();
			try {
				apiData.setData(JsonUtils
						.getGson().fromJson(rawData, AppDownloadInfo.class));
				apiData.setErrorCode(0);
			} catch (Exception e) {
				// On any mapping failure the object is still returned, with code 2002 and data
				// left null.
				apiData.setErrorCode(2002);
				e.printStackTrace();
				return apiData;
			}
		}
		
		return apiData;
	}
	
	private AppDownloadInfo data;

	public AppDownloadInfo getData() {
		return data;
	}

	public void setData(AppDownloadInfo data) {
		this.data = data;
	}

}
