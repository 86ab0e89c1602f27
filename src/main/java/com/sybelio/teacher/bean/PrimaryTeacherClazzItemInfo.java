/*
 * A Gson-mapped summary of one class: its id, its name, its level, its group, its subject and
 * whether it has unchecked homework. It is reached through the clazzs list of the grade-level
 * wrapper and changed through plain getters and setters.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherClazzItemInfo  implements Serializable{
	@SerializedName("clazzId")
	private long clazzId;
	@SerializedName("clazzName")
	private String clazzName;
	/**
	 * The implicit no-arg constructor runs this initializer, so Gson keeps the level at 1 when the
	 * reply has no clazzLevel key, while the other numbers stay at 0.
	 */
	@SerializedName("clazzLevel")
	private int clazzLevel = 1;
	@SerializedName("groupId")
	private long groupId;
	@SerializedName("hasUncheckedHomework")
	private boolean hasUncheckedHomework;
    @SerializedName("subject")
    private String subject;    

	public long getClazzId() {
		return clazzId;
	}
	public void setClazzId(long clazzId) {
		this.clazzId = clazzId;
	}
	public String getClazzName() {
		return clazzName;
	}
	public void setClazzName(String clazzName) {
		this.clazzName = clazzName;
	}
	public int getClazzLevel() {
        return clazzLevel;
    }
	public void setClazzLevel(int clazzLevel) {
        this.clazzLevel = clazzLevel;
    }
	public long getGroupId() {
		return groupId;
	}
	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
	/**
	 * The getter name adds "is" to the field name, so code written for bean property naming sees
	 * the property as hasHasUncheckedHomework rather than hasUncheckedHomework.
	 */
	public boolean isHasUncheckedHomework() {
		return hasUncheckedHomework;
	}
	public void setHasUncheckedHomework(boolean hasUncheckedHomework) {
		this.hasUncheckedHomework = hasUncheckedHomework;
	}
    public String getSubject() {
        return subject;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }
}
