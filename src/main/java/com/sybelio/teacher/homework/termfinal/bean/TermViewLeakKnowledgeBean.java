/*
 * A knowledge point with an id and a name. The constructor sets only those two, so every new
 * instance starts selected.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import java.io.Serializable;

public class TermViewLeakKnowledgeBean implements Serializable {
	public String id = "";
	public String name = "";
	public boolean selected = true;
    public TermViewLeakKnowledgeBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
