/*
 * Serializable pair of a name and a unit ids string; the constructor overwrites both empty
 * defaults.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import java.io.Serializable;

public class TermViewRangeReturnData implements Serializable{
	public String name = "";
	public String unitIds = "";
    public TermViewRangeReturnData(String name, String unitIds) {
        this.name = name;
        this.unitIds = unitIds;
    }
}
