/*
 * Holds one class group entry for a term view: group and class ids, subject, class name and level,
 * a selection state and an unchecked-homework flag, all public and serializable.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import java.io.Serializable;

public class TermViewClazzBean implements Serializable{
	/**
	 * state takes one of these three values and starts at DEFAULT_STATE.
	 */
	public static final int DEFAULT_STATE = 0;
	public static final int SELECTED_STATE = 1;
	public static final int UNENABLE_STATE = 2;
	
	public long group_id; // 班群id
	public int clazz_id; // 班级id
	public String subject; // 学科
	public String clazz_name;
	
	public String subjectName;

	public int clazz_level = 1;
	public String clazz_level_name;
    public int state = DEFAULT_STATE;
    public boolean mHasUncheckedHomework = false;
    
	/**
	 * The constructor leaves state and mHasUncheckedHomework at their defaults, so a new entry is
	 * unselected and unflagged.
	 */
	public TermViewClazzBean(int clazzLevel, long groupId, int clazzId, String subject,String subjectName, String clazzLevelName, String clazzName) {
        this.clazz_level = clazzLevel;
        this.group_id = groupId;
        this.clazz_id = clazzId;
        this.subject = subject;
        this.clazz_name = clazzName;
        this.clazz_level_name = clazzLevelName;
        this.subjectName=subjectName;
    }

}
