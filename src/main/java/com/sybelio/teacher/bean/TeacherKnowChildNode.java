/*
 * A child node as Gson reads it: nid fills id, name fills name, and each getter returns its field.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

public class TeacherKnowChildNode {

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @SerializedName("nid")
    private String id = "";

    @SerializedName("name")
    private String name = "";
}
