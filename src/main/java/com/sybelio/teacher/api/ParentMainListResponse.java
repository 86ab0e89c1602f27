/*
 * Maps the whole response body with Gson into a ParentMainListInfo, with error code 0 or 2002.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.ParentMainListInfo;
import com.sybelio.utils.JsonUtils;

public class ParentMainListResponse extends ApiResponse {

	private ParentMainListInfo parentMainList;

	/**
	 * Unlike the other response parsers here, there is no empty-input check, so a response object
	 * is returned for every input and callers need not test for null.
	 */
	public static ParentMainListResponse parseRawData(String rawData){
		ParentMainListResponse parentMainListResponse = new ParentMainListResponse();
		
		try{
			ParentMainListInfo parentMainList = JsonUtils.getGson().fromJson(rawData, ParentMainListInfo.class);
			parentMainListResponse.setParentMainList(parentMainList);
			parentMainListResponse.setErrorCode(0);
			
		}catch(Exception e){
			e.printStackTrace();
			parentMainListResponse.setErrorCode(2002);
		}
		
		return parentMainListResponse;
	}
	
	public ParentMainListInfo getParentMainList() {
		return parentMainList;
	}

	public void setParentMainList(ParentMainListInfo parentMainList) {
		this.parentMainList = parentMainList;
	}

}
