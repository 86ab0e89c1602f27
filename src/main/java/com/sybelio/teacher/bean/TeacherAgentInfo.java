/*
 * Serializable, Gson-mapped agent contact with camel-case JSON keys userId, mobile, avatar and
 * userName, exposed as public fields.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherAgentInfo implements Serializable {

    @SerializedName("userId")
    public long userId;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("userName")
    public String userName;
}
