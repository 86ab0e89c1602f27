/*
 * Maps the whole response body with Gson into a PrimaryHomeworkSetFinishResultInfo.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.PrimaryHomeworkSetFinishResultInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class HomeworkSetFinishResponse extends ApiResponse {
    private PrimaryHomeworkSetFinishResultInfo result;

    /**
     * Returns null for empty input. Otherwise the error code is 0 after a successful mapping, or
     * 2002 when Gson throws, in which case the result stays null.
     */
    public static HomeworkSetFinishResponse parseRawData(String rawData){
    	if(!StringUtils.isNotEmpty(rawData)){
    		return null;
    	}
    	HomeworkSetFinishResponse homeworkSetFinishResponse =  new HomeworkSetFinishResponse();
    	
    	try {
    		// The full body, not a nested key, is mapped, so the result class must match the
    		// top-level JSON.
    		PrimaryHomeworkSetFinishResultInfo result = JsonUtils.getGson().fromJson(rawData, PrimaryHomeworkSetFinishResultInfo.class);
    		homeworkSetFinishResponse.setResult(result);
    		homeworkSetFinishResponse.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			homeworkSetFinishResponse.setErrorCode(2002);
		}
    	
    	return homeworkSetFinishResponse;
    }
    
	public PrimaryHomeworkSetFinishResultInfo getResult() {
		return result;
	}

	public void setResult(PrimaryHomeworkSetFinishResultInfo result) {
		this.result = result;
	}

}
