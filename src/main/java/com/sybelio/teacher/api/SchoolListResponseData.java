package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.SchoolListItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class SchoolListResponseData extends ApiResponse{
	
	private SchoolListItem schoolItem;

	/**
	 * Returns null on empty input. Otherwise the whole body is read as one SchoolListItem and the
	 * error code is set to 0, or to 2002 if the body cannot be parsed.
	 */
	public static SchoolListResponseData parseRawData(String rawData){
		SchoolListResponseData responseData = null;
		if(!StringUtils.isNotEmpty(rawData)){
			return responseData;
		}
		else{
			responseData = new SchoolListResponseData();
			try{
				SchoolListItem schoolItem = JsonUtils.getGson().fromJson(rawData, SchoolListItem.class);
				responseData.setSchoolItem(schoolItem);
				responseData.setErrorCode(0);
			}catch(Exception e){
				responseData.setErrorCode(2002);
			}
		}
		
		return responseData;
	}
	
	public SchoolListItem getSchoolItem() {
		return schoolItem;
	}

	public void setSchoolItem(SchoolListItem schoolItem) {
		this.schoolItem = schoolItem;
	}

}
