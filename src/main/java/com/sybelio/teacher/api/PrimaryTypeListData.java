/*
 * Parses a response that lists subject types and content types and carries two page URLs.
 * parseRawData reads the root JSON object and turns each element of content_type_list and
 * subject_type_list into a PrimaryTypeBean through JsonUtils. It then joins domain with
 * homework_url and with preview_url. The results are stored with error code 0 on success, or code
 * 2002 if any step throws. Empty input yields null.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.PrimaryTypeBean;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrimaryTypeListData extends ApiResponse {

	/**
	 * These lists start empty so that a failed parse still leaves the getters returning empty
	 * lists.
	 */
	private List<PrimaryTypeBean> subjectTypes = new ArrayList<PrimaryTypeBean>();

	private List<PrimaryTypeBean> contentTypes = new ArrayList<PrimaryTypeBean>();

	private String homeworkUrl = "";

	private String previewUrl = "";

	public static PrimaryTypeListData parseRawData(String rawData) {
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}

		PrimaryTypeListData responseData = new PrimaryTypeListData();

		try {
			JSONObject rootJson = new JSONObject(rawData);
			// optJSONArray returns null for a missing or non-array key, so an absent list leaves
			// contentTypes empty instead of throwing.
			JSONArray contentList = rootJson.optJSONArray("content_type_list");

			List<PrimaryTypeBean> contentTypes = new ArrayList<PrimaryTypeBean>();
			if (contentList != null) {
				for (int i = 0; i < contentList.length(); i++) {
					// optString(i) gives each element's JSON text, which JsonUtils then
					// deserialises into one bean per element, in array order.
					contentTypes.add(JsonUtils.getInstance().fromJson(contentList.optString(i), PrimaryTypeBean.class));
				}
			}

			JSONArray subjectList = rootJson.optJSONArray("subject_type_list");

			List<PrimaryTypeBean> subjectTypes = new ArrayList<PrimaryTypeBean>();
			if (subjectList != null) {
				for (int i = 0; i < subjectList.length(); i++) {
					subjectTypes.add(JsonUtils.getInstance().fromJson(subjectList.optString(i), PrimaryTypeBean.class));
				}
			}

			// optString yields "" for missing keys; with domain "x" and homework_url "/hw" the
			// stored URL is "x/hw", and with no domain it is just "/hw".
			String domain = rootJson.optString("domain");
			String homeworkurl = rootJson.optString("homework_url");
			String previewurl = rootJson.optString("preview_url");

			responseData.setHomeworkUrl(domain + homeworkurl);
			responseData.setPreviewUrl(domain + previewurl);
			responseData.setSubjectTypes(subjectTypes);
			responseData.setContentTypes(contentTypes);
			responseData.setErrorCode(0);

		} catch (Exception e) {
			// The setters above have not run, so the fields keep their empty defaults and only
			// code 2002 reports the failure.
			responseData.setErrorCode(2002);
		}

		return responseData;
	}

	public List<PrimaryTypeBean> getSubjectTypes() {
		return subjectTypes;
	}

	public void setSubjectTypes(List<PrimaryTypeBean> subjectTypes) {
		this.subjectTypes = subjectTypes;
	}

	public List<PrimaryTypeBean> getContentTypes() {
		return contentTypes;
	}

	public void setContentTypes(List<PrimaryTypeBean> contentTypes) {
		this.contentTypes = contentTypes;
	}

	public String getHomeworkUrl() {
		return homeworkUrl;
	}

	public void setHomeworkUrl(String homeworkUrl) {
		this.homeworkUrl = homeworkUrl;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

}
