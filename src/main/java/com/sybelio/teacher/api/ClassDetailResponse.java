/*
 * Turns a raw response string into a ClassDetailResponse holding a TeacherClassDetail.
 * parseRawData logs the raw text and returns null when StringUtils.isValid rejects it. For any
 * other input it returns a response whose error code is 0 on success, or 2002 when JSON or Gson
 * parsing throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class ClassDetailResponse extends ApiResponse{
    
    private static Logger logger = new Logger("TeacherInfoApiResponseData");
    
    private TeacherClassDetail classDetail;
    
    public static ClassDetailResponse parseRawData(String rawData){
        logger.e(rawData);
        ClassDetailResponse response = null;
        if(!StringUtils.isValid(rawData)){
            return response;
        }
        response = new ClassDetailResponse();
       
        try {
            // Parsing into a JSONObject first and then re-serialising means the input must be a
            // JSON object; a top-level array or malformed text throws and yields code 2002.
            JSONObject jsonObject = new JSONObject(rawData);
            TeacherClassDetail item = JsonUtils.getGson().fromJson(jsonObject.toString(), TeacherClassDetail.class);
            response.setClassDetail(item);
            response.setErrorCode(0);
        }catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }
        
        return response;
    }
    
    
    public TeacherClassDetail getClassDetail() {
        return classDetail;
    }

    public void setClassDetail(TeacherClassDetail classDetail) {
        this.classDetail = classDetail;
    }

}
