/*
 * Splits a raw JSON body into a student list and a corrected flag, parsing the list with Gson
 * through a TypeToken that keeps the element type.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.homework.normal.check.primary.correct.b.StudentItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class TeacherFetchUnCorrectStudentResponseData extends ApiResponse{
	private static Logger log = new Logger("TeacherFetchUnCorrectStudentResponseData");
	
	private List<StudentItem> users;
	private boolean corrected;
	
	
	public static TeacherFetchUnCorrectStudentResponseData parseRawData(String rawData) {
		log.e(rawData);
		TeacherFetchUnCorrectStudentResponseData requestData = null;
		if (!StringUtils.isNotEmpty(rawData)) {
			return requestData;
		}else{
			requestData = new TeacherFetchUnCorrectStudentResponseData();
			try {
				
				JSONObject object = new JSONObject(rawData);
				
				// optString returns an empty string when users is missing, and Gson reads an empty
				// string as null, so users then ends up null with code 0.
				String uncorrects = object.optString("users");
				List<StudentItem> uncorrectStudens = JsonUtils.getGson()
						.fromJson(uncorrects, new UnCorrectStudentListTypeToken().getType());
				requestData.setUsers(uncorrectStudens);
				
				// A missing isCorrected reads as false.
				boolean corrected = object.optBoolean("isCorrected");
				requestData.setCorrected(corrected);
				
				
				requestData.setErrorCode(0);
			} catch (Exception e) {
				// Invalid JSON, or a users value that Gson cannot map to the list, gives code 2002
				// with users left null and corrected false.
				e.printStackTrace();
				requestData.setErrorCode(2002);
			}
		}
		
		return requestData;
	}
	public List<StudentItem> getUsers() {
		return users;
	}
	public void setUsers(List<StudentItem> users) {
		this.users = users;
	}
	public boolean isCorrected() {
		return corrected;
	}
	public void setCorrected(boolean corrected) {
		this.corrected = corrected;
	}

}
