/*
 * Turns a raw JSON string into a response holding the class catalog bean in one Gson pass, and
 * always returns a response object, even when the input is null or empty.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.PrimaryTeacherClazzCatalogInfo;
import com.sybelio.utils.JsonUtils;

/**
 * 作用：获取班级目录
 */
public class ClazzCatalogResponse extends ApiResponse {

    private PrimaryTeacherClazzCatalogInfo catalog;

    public PrimaryTeacherClazzCatalogInfo getCatalog() {
        return catalog;
    }

    public void setCatalog(PrimaryTeacherClazzCatalogInfo catalog) {
        this.catalog = catalog;
    }
    
    public static ClazzCatalogResponse parseRawData(String rawData) {
    	ClazzCatalogResponse resp = new ClazzCatalogResponse();

        try {
            Gson gson = JsonUtils.getGson();
            
            PrimaryTeacherClazzCatalogInfo catalog = gson.fromJson(rawData,
                    PrimaryTeacherClazzCatalogInfo.class);
            resp.setCatalog(catalog);
            resp.setErrorCode(0);
        } catch (Exception e) {
        	e.printStackTrace();
        	// Any failure, including malformed JSON, leaves catalog null and sets code 2002
        	// instead of throwing, so callers check the error code rather than catching.
        	resp.setErrorCode(2002);
        }

        return resp;
    }
}
