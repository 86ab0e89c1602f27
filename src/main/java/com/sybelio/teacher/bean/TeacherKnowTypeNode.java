/*
 * Groups knowledge nodes under an int type; the list starts empty and is replaced by Gson, or set
 * to null by an explicit null in the JSON.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TeacherKnowTypeNode {

    @SerializedName("type")
    private int type;

    @SerializedName("list")
    private List<TeacherKnowNode> nodes = new ArrayList<TeacherKnowNode>();

    public int getType() {
        return type;
    }

    public List<TeacherKnowNode> getNodes() {
        return nodes;
    }

}
