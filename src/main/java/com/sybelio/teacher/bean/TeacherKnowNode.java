/*
 * A node with its children, read by Gson from the nid, name and children keys. Each child is a
 * TeacherKnowChildNode, which has no children of its own, so the tree is two levels deep.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TeacherKnowNode {

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this node.
     */
    public List<TeacherKnowChildNode> getChildNodes() {
        return childNodes;
    }

    @SerializedName("nid")
    private String id = "";

    @SerializedName("name")
    private String name = "";

    /**
     * Starts as an empty list, so a node whose JSON has no children key still returns a list
     * rather than null.
     */
    @SerializedName("children")
    private List<TeacherKnowChildNode> childNodes = new ArrayList<TeacherKnowChildNode>();
}
