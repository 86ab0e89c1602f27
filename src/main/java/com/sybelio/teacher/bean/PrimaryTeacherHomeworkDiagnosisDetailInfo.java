/*
 * A Gson-mapped diagnosis reply: a result string plus habit categories. Each category lists
 * symptoms, and each symptom names its affected students.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherHomeworkDiagnosisDetailInfo implements Serializable{
    @SerializedName("result")
    public String result;
    @SerializedName("diagnosis_habit_detail")
    public ArrayList<HabitDetail> diagnosis_habit_detail;
    
    /**
     * One category with the symptoms that were found under it.
     */
    public class HabitDetail implements Serializable {
        @SerializedName("category")
        public String category;
        @SerializedName("symptoms")
        public ArrayList<Symptoms> symptoms;
    }
    
    /**
     * One symptom: its name, a sample case, and the names or ids of the students who show it, kept
     * as plain strings.
     */
    public class Symptoms implements Serializable {
        @SerializedName("symptom_name")
        public String symptom_name;
        @SerializedName("symptom_case")
        public String symptom_case;
        @SerializedName("students")
        public ArrayList<String> students;
    }
}
