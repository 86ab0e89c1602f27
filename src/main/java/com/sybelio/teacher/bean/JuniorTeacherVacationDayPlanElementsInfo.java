/*
 * Wrapper that holds only the list of key-point elements for a lesson, read by Gson from the
 * elements key.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课时内包含的重点等信息
 */

public class JuniorTeacherVacationDayPlanElementsInfo implements Serializable{
    @SerializedName("elements")
    public ArrayList<JuniorTeacherVacationDayPlanElementItem> elements;//明细
}
