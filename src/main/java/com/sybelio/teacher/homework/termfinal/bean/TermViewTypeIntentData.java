/*
 * Carries the string ids, content type, unit ids and config type name for one term view type,
 * serializable for passing between screens. Each field starts as an empty string, but the
 * constructor overwrites all seven with whatever is passed, nulls included.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import java.io.Serializable;

public class TermViewTypeIntentData implements Serializable {

	public String clazz_id = ""; // 班级id
	public String content_type = "";
	public String group_id = ""; // 班群id
	public String book_id = ""; // 教材id
	public String unit_ids = "";
	public String objectiveConfigType = "";
	public String objectiveConfigTypeName =  "";

	
	public TermViewTypeIntentData(String clazzId, String contentType,
			String groupId, String bookId, String unitIds,
			String objectiveConfigType,String objectiveConfigTypeName) {
		this.clazz_id = clazzId;
		this.content_type = contentType;
		this.group_id = groupId;
		this.book_id = bookId;
		this.unit_ids = unitIds;
		this.objectiveConfigType = objectiveConfigType;
		this.objectiveConfigTypeName =objectiveConfigTypeName;
	}
	
	
}
