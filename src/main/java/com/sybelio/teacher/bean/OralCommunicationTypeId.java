/*
 * Id and display name of one type, mapped from typeId and typeName, with an explicit empty no-arg
 * constructor.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 口语交际 typeId 类型
 */
public class OralCommunicationTypeId {
    @SerializedName("typeId")
    public String typeId;

    @SerializedName("typeName")
    public String typeName;

    public OralCommunicationTypeId() {

    }
}
