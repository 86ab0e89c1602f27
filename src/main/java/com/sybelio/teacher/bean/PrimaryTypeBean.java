/*
 * Read-only type descriptor with name, typeId and type. Gson writes these straight into private
 * fields, and the getters are the only access; each field starts as an empty string.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

public class PrimaryTypeBean {
    @SerializedName("name")
    private String mTypeName = "";
    @SerializedName("typeId")
    private String mTypeId = "";
    @SerializedName("type")
    private String mType = "";

    public String getmTypeName() {
        return mTypeName;
    }

    public String getmTypeId() {
        return mTypeId;
    }

    public String getmType() {
        return mType;
    }
}
