/*
 * Wraps the list of elements of one day plan, which Gson reads from the dayPlanElements key.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherVacationDayPlanElementsInfo implements Serializable{

    @SerializedName("dayPlanElements")
    public ArrayList<PrimaryTeacherVacationDayPlanElementItem> dayPlanElements;
}
