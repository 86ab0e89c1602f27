/*
 * Parses a raw JSON object whose messageList array becomes a list of TeacherMessageItem. Gson
 * parses each array element, and the element's extInfo string is then set on the parsed item.
 * Empty input yields null; otherwise the response carries error code 0, or 2002 if any step
 * throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherMessageItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageListResponse extends ApiResponse {

	private static Logger log = new Logger("TeacherMessageListApiResponseData");
	/**
	 * Starts empty and is replaced only when parsing reaches setMessageList. A missing messageList
	 * key still yields an empty list with code 0.
	 */
	private List<TeacherMessageItem> messageList = new ArrayList<TeacherMessageItem>();

	public static MessageListResponse parseRawData(String rawData) {
		log.e(rawData);
		if (StringUtils.isNotEmpty(rawData)) {
			MessageListResponse response = new MessageListResponse();
			try {
				JSONObject jsonObj = new JSONObject(rawData);
				JSONArray jsonArray = jsonObj.optJSONArray("messageList");
				List<TeacherMessageItem>  tempList= new ArrayList<TeacherMessageItem>();
				
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++) {						
							JSONObject jsonItem = jsonArray.optJSONObject(i);
							System.out.println(jsonItem.optString("extInfo"));
							TeacherMessageItem res = JsonUtils.getGson()	.fromJson(jsonArray.optString(i), TeacherMessageItem.class);							
							// optString returns an empty string when the element has no extInfo
							// key.
							res.setExtInfo(jsonItem.optString("extInfo"));
							tempList.add(res);
						}
					}
					
					response.setMessageList(tempList);				
				
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				response.setErrorCode(2002);
			}
			return response;
		}
		return null;
	}

	public List<TeacherMessageItem> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<TeacherMessageItem> messageList) {
		this.messageList = messageList;
	}
}
