/*
 * Type and name pair, both empty by default, with no constructor and no mapping annotations.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import java.io.Serializable;

public class TermViewKeyAndLeakPointBean implements Serializable {
	public String type = "";
	public String name = "";
}
