/*
 * Student entry that Gson fills from the JSON keys userId and userName; userId is the value the
 * urge request sends.
 */
package com.sybelio.teacher.homework.normal.check.primary.correct.b;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentItem implements Serializable
{
    @Expose
    @SerializedName("userId")
    public String userId;

    @Expose
    @SerializedName("userName")
    public String userName;
}
