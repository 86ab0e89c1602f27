/*
 * Builds a multipart upload from a JSON string of extra fields, a file-info string and a list of
 * file paths, and adds the app key and any stored login session key.
 */
package com.sybelio.teacher.module.takeimage;

import com.google.gson.Gson;
import com.sybelio.download.MultipartUploadRequest;
import com.sybelio.network.request.UploadRequestProvider;
import com.sybelio.teacher.AppConfig;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploadRequest implements UploadRequestProvider {
	
	private String params;
	
	private String fileInfo;
	
	private List<String> filePaths = new ArrayList<String>();

	public UploadRequest(String params,List<String> filePaths,String fileInfo){
		this.params = params;
		this.filePaths = filePaths;
		this.fileInfo = fileInfo;
	}
	
	@Override
	public MultipartUploadRequest getTask() {
		MultipartUploadRequest task = new MultipartUploadRequest();
		if (!StringUtils.isEmpty(params)) {

			Gson g = JsonUtils.getGson();
			// params must be a JSON object; Gson reads numbers into a Map as Double, so 3 is sent
			// as the text "3.0", and nested values are sent as their toString form.
			Map<?, ?> map = g.fromJson(params, Map.class);
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				task.addTextPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
			}
		}
		task.addTextPart("app_key", AppConfig.APP_KEY);
		task.addTextPart("file_info", fileInfo);
		String sessionKey = PreferenceUtil.getString("shared_preferences_set",
				"login_session_key", "");
		// The session part is left out when no session key is stored.
		if (!StringUtils.isEmpty(sessionKey)) {
			task.addTextPart("session_key", sessionKey);
		}
		
		for (int i =0;i<filePaths.size();i++) {
			// Each path becomes its own part under the same name "files", in list order.
			task.addFilePart("files", filePaths.get(i));
		}
		
		return task;
	}

}
