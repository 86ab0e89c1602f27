/*
 * Leaf of the content-type tree under TeacherContentTypeNode, exposing kp_type, an id read from
 * "nid", and a name through getters only. id and name default to empty strings.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

public class TeacherContentTypeChildNode {

    public int getKpType() {
        return kpType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @SerializedName("kp_type")
    private int kpType;
    
    @SerializedName("nid")
    private String id = "";
    
    @SerializedName("name")
    private String name = "";
}
