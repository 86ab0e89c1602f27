/*
 * Turns a raw JSON reply into a list of in-site messages. parseRawData reads the "messageList"
 * array, hands each element's text to the shared Gson instance to build a MessageItem, and stores
 * the list with error code 0. A JSONException, such as a missing array, leaves the empty list from
 * the constructor in place and sets code 2002. The parser does not fill total or cursor, so they
 * keep 0 and an empty string unless a caller sets them. MessageItem maps JSON keys to its fields
 * through SerializedName and is mostly read through getters.
 */
package com.sybelio.teacher.api;

import com.google.gson.annotations.SerializedName;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListResult extends BaseResponse {
	private int total;
	private String cursor;
	private List<MessageItem> messages;

	/**
	 * Returns null, not a result object, when StringUtils.isNotNull rejects the input, so callers
	 * must check for null before reading the error code.
	 */
	public static MessageListResult parseRawData(String rawData){
		if (!StringUtils.isNotNull(rawData)) {
			return null;
		}
		MessageListResult result = new MessageListResult();
		try {
			JSONObject jsonObject = new JSONObject(rawData);
			// getJSONArray throws when the key is absent or is not an array, which leads to the
			// catch block and code 2002.
			JSONArray jsonArray = jsonObject.getJSONArray("messageList");
			List<MessageItem> messages = new ArrayList<MessageItem>();
			for(int i = 0;i < jsonArray.length();i++){
				// optString gives each element's JSON text for Gson to parse; one message object
				// becomes one MessageItem, kept in array order.
				String message = jsonArray.optString(i);
				MessageItem item = JsonUtils.getGson().fromJson(message, MessageItem.class);
				messages.add(item);
			}
			result.setMessages(messages);
			result.setErrorCode(0);
		} catch (JSONException e) {
			result.setErrorCode(2002);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Starts with an empty list and an empty cursor, so a fresh result, or one whose parse failed,
	 * returns these rather than null.
	 */
	public MessageListResult() {
		super();
		this.messages = new ArrayList<MessageListResult.MessageItem>();
		this.cursor = "";
	}

	public String getCursor() {
		return cursor;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<MessageItem> getMessages() {
		return messages;
	}

	public void setMessages(List<MessageItem> messages) {
		this.messages = messages;
	}

	public class MessageItem {
		/** 站内信的唯一id */
		@SerializedName("id")
		private String messageId;

		/** 消息类型 */
		@SerializedName("type")
		private int messageType;

		/** 站内信的文字内容 */
		@SerializedName("content")
		private String content;

		/** 站内信的图片URL */
		@SerializedName("imgUrl")
		private String imgUrl;

		/** 点击图片跳转的URL */
		@SerializedName("linkUrl")
		private String linkUrl;

		/** 按钮文字 */
		@SerializedName("btnContent")
		private String btnContent;

		/** 有效期开始时间戳 */
		@SerializedName("start")
		private long startTime;

		/** 有效期结束时间戳 */
		@SerializedName("end")
		private long endTime;

		/** 多个站内信时的排序权重 */
		@SerializedName("rank")
		private String rank;

		/** 站内信的扩展信息 */
		@SerializedName("extInfo")
		private Map<String, String> extInfo;

		/** 站内信创建的时间 */
		@SerializedName("ct")
		private String createTime;

		/** 是否已经显示 */
		@SerializedName("status")
		private boolean status;

		/** 站内信 图片的路径 */
		@SerializedName("localPath")
		private String localPath;

		public MessageItem(){
			this.extInfo = new HashMap<String, String>();
			this.status = false;
			this.localPath = "";
		}

		public String getMessageId() {
			return messageId;
		}

		public int getMessageType() {
			return messageType;
		}

		public String getContent() {
			return content;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getLinkUrl() {
			return linkUrl;
		}

		public String getBtnContent() {
			return btnContent;
		}

		public long getStartTime() {
			return startTime;
		}

		public long getEndTime() {
			return endTime;
		}

		public String getRank() {
			return rank;
		}

		public Map<String, String> getExtInfo() {
			return extInfo;
		}

		public String getCreateTime() {
			return createTime;
		}

		public boolean getStatus() {
			return status;
		}

		public void setStatus(boolean status) {
			this.status = status;
		}

		public String getLocalPath() {
			return localPath;
		}

		public void setLocalPath(String localPath) {
			this.localPath = localPath;
		}

		public void setMessageId(String messageId) {
			this.messageId = messageId;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}


	}
}
