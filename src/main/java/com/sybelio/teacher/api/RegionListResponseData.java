package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.RegionListItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class RegionListResponseData extends ApiResponse{

	private RegionListItem region;
	
	/**
	 * Returns null on empty input. Otherwise the whole body is read as one RegionListItem and the
	 * error code is set to 0, or to 2002 if the body cannot be parsed.
	 */
	public static RegionListResponseData parseRawData(String rawData){
		RegionListResponseData responseData = null;
		if(!StringUtils.isNotEmpty(rawData)){
			return responseData;
		}
		else{
			responseData = new RegionListResponseData();
			try{
				RegionListItem regionItem = JsonUtils.getGson().fromJson(rawData, RegionListItem.class);
				responseData.setRegion(regionItem);
				responseData.setErrorCode(0);
			}catch(Exception e){
				responseData.setErrorCode(2002);
			}
		}
		
		return responseData;
	}
	
	public RegionListItem getRegion() {
		return region;
	}

	public void setRegion(RegionListItem region) {
		this.region = region;
	}

}
