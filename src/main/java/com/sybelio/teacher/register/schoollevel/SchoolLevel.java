/*
 * Gson model of a school level: its id, name, description and list of subjects, where each subject
 * has a name and a description. The SerializedName annotations map each field to its JSON key.
 */
package com.sybelio.teacher.register.schoollevel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolLevel {
	@SerializedName("school_level_id")
	@Expose
	public int levelId;
	
	@SerializedName("school_level_name")
	@Expose
	public String levelName;
	
	@SerializedName("school_level_desc")
	@Expose
	public String levelDesc;
	
	@SerializedName("subjects")
	@Expose
	public List<SchoolSubject> subjects = null;

    /**
     * A non-static inner class, so each subject instance holds a reference to an enclosing
     * SchoolLevel.
     */
    public class SchoolSubject {

		@SerializedName("subject_name")
		@Expose
		public String subjectName;
		@SerializedName("subject_desc")
		@Expose
		public String subjectDesc;

	}
}
