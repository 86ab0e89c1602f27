/*
 * Holds only a practice name, which Gson writes into a public field.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherVacationDayPlanPracticeItem implements Serializable {

    @SerializedName("name")
    public String name;

}
