/*
 * Parses a JSON response into a list of MiddleTypeNodeItem plus three string fields, converting
 * each nodes entry with the shared Gson instance. Missing keys give an empty list and optString
 * defaults. Any exception, such as malformed JSON, yields a response with error code 2002,
 * otherwise 0.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.MiddleTypeNodeItem;
import com.sybelio.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiddleTypeNodeData extends ApiResponse {
	private List<MiddleTypeNodeItem> nodes = new ArrayList<MiddleTypeNodeItem>();

	private String htmlUrl = "";

	private String htmlAssignUrl = "";

	private String cartInfo = "";

	public static MiddleTypeNodeData parseRawData(String data) {
		MiddleTypeNodeData response = new MiddleTypeNodeData();

		try {
			List<MiddleTypeNodeItem> list = new ArrayList<MiddleTypeNodeItem>();

			JSONObject jsonObject = new JSONObject(data);
			// A missing or non-array nodes key leaves the list empty instead of failing.
			JSONArray array = jsonObject.optJSONArray("nodes");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					// optString hands Gson each element's JSON text; a bad element throws before
					// the strings are set and fails the whole parse with 2002.
					list.add(JsonUtils.getGson().fromJson(array.optString(i), MiddleTypeNodeItem.class));
				}
			}
			response.setHtmlUrl(jsonObject.optString("html_url"));
			response.setHtmlAssignUrl(jsonObject.optString("html_assign_url"));
			response.setCartInfo(jsonObject.optString("cart_info"));
			response.setNodes(list);

			response.setErrorCode(0);

		} catch (Exception e) {
			e.printStackTrace();
			response.setErrorCode(2002);
		}

		return response;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void setHtmlAssignUrl(String htmlAssignUrl) {
		this.htmlAssignUrl = htmlAssignUrl;
	}

	public String getHtmlAssignUrl() {
		return htmlAssignUrl;
	}

	public void setNodes(List<MiddleTypeNodeItem> nodes) {
		this.nodes = nodes;
	}

	public List<MiddleTypeNodeItem> getNodes() {
		return nodes;
	}

	public void setCartInfo(String cartInfo) {
		this.cartInfo = cartInfo;
	}

	public String getCartInfo() {
		return cartInfo;
	}

}
