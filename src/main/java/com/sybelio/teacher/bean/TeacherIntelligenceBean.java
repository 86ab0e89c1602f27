/*
 * Holds a result string from JSON plus mRawData, which Gson maps by its own field name.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherIntelligenceBean implements Serializable {
    @SerializedName("result")
    public String result;

    public String mRawData;

}
