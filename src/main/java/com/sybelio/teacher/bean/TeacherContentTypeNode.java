/*
 * Top level of a two-level content-type tree. Each node has a kp_type, an id read from the JSON
 * key "nid", a name, and children of type TeacherContentTypeChildNode. There are no setters, so
 * fields get their values only from deserialization or from their initializers.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TeacherContentTypeNode {

    public int getKpType() {
        return kpType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<TeacherContentTypeChildNode> getChildNodes() {
        return childNodes;
    }

    @SerializedName("kp_type")
    private int kpType;

    @SerializedName("nid")
    private String id = "";

    @SerializedName("name")
    private String name = "";

    @SerializedName("children")
    private List<TeacherContentTypeChildNode> childNodes = new ArrayList<TeacherContentTypeChildNode>();
}
