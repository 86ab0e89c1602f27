/*
 * Holds a list of TeacherSHSubNodeInfo as Gson maps it from the nodes key. The getter returns the
 * same list, and the field stays null if the key is absent.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherSHSubNodesTreeInfo implements Serializable{

	@SerializedName(value = "nodes")
	private ArrayList<TeacherSHSubNodeInfo> nodes;

	public ArrayList<TeacherSHSubNodeInfo> getNodes() {
		return nodes;
	}

	public void setNodes(ArrayList<TeacherSHSubNodeInfo> nodes) {
		this.nodes = nodes;
	}
}
