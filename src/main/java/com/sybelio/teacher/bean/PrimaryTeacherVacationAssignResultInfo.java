/*
 * Reply after assigning vacation homework: a result string, an integral value, a lottery count and
 * a lottery URL.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherVacationAssignResultInfo implements Serializable {
    @SerializedName("result")
    public String result;

    @SerializedName("integral")
    public int integral;

    /**
     * Reads as 0 when the key is absent.
     */
    @SerializedName("lottery_number")
    public int lottery_number;

    @SerializedName("lottery_url")
    public String lottery_url;
}
