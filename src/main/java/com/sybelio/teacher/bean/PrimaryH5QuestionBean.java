/*
 * Carries one question description. parse builds it from a JSON string by reading each key with
 * org.json opt accessors and passing the values to the all-fields constructor. The public fields
 * stay mutable afterward.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrimaryH5QuestionBean {
	
	@SerializedName("type")
	public String type;
	
	@SerializedName("name")
	public String name;
	
	@SerializedName("bookId")
	public String bookId;
	
	@SerializedName("unitId")
	public String unitId;
	
	@SerializedName("sectionId")
	public String sectionId;
	
	@SerializedName("sectionName")
	public String sectionName;
	
	@SerializedName("keyName")
	public String keyName;
	
	@SerializedName("content")
	public JSONArray contents = new JSONArray();
	
	@SerializedName("homeworkLevel")
	public String homeworkLevel;
	
	@SerializedName("etc")
	public String etcJson;
	
	/**
	 * Named values for the homeworkLevel field.
	 */
	public static final String HOMEWORK_LEVEL_GROUP = "group";
	public static final String HOMEWORK_LEVEL_NORMAL = "normal";
	
	public PrimaryH5QuestionBean(String type,String name,String bookId,String unitId,String sectionId,String sectionName,String keyName,JSONArray contents,String homeworkLevel,String etcJson){
		this.type = type;
		this.name=name;
		this.bookId=bookId;
		this.unitId=unitId;
		this.sectionId=sectionId;
		this.sectionName=sectionName;
		this.keyName=keyName;
		this.contents=contents;
		this.homeworkLevel = homeworkLevel;
		this.etcJson = etcJson;
	}
	
	/**
	 * Returns null when data is not JSON object text, because the exception is swallowed, so
	 * callers must check for null. Missing keys do not fail: parse("{\"type\":\"a\"}") gives type
	 * "a", name "" and contents null.
	 */
	public static PrimaryH5QuestionBean parse(String data){
		PrimaryH5QuestionBean questionBean = null;
		try{
			
			JSONObject jsonObject = new JSONObject(data);
			String type=jsonObject.optString("type");
			String name=jsonObject.optString("name");
			String bookId=jsonObject.optString("bookId");
			String unitId=jsonObject.optString("unitId");
			String sectionId=jsonObject.optString("sectionId");
			String sectionName=jsonObject.optString("sectionName");
			String keyName=jsonObject.optString("keyName");
			// optJSONArray yields null when content is missing or is not an array, which
			// overwrites the empty default array.
			JSONArray contents = jsonObject.optJSONArray("content");
			String homeworkLevel = jsonObject.optString("homeworkLevel");
			// optString gives the etc value as text, including the JSON text of a nested object.
			String etcJson = jsonObject.optString("etc");
			questionBean = new PrimaryH5QuestionBean(type,name,bookId,unitId,sectionId,sectionName,keyName,contents,homeworkLevel,etcJson);
			
		}catch(Exception e){
			questionBean = null;
		}
		
		return questionBean;
	}

}
