/*
 * Details of a reading task in a day plan, filled by Gson. It holds the name, an oral flag,
 * series, topics, class levels, a picture and a question count.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherVacationDayPlanReadingItemInfo implements Serializable{

    @SerializedName("name")
    public String name;
    @SerializedName("oral")
    public boolean oral;
    @SerializedName("series")
    public String series;
    @SerializedName("topics")
    public ArrayList<String> topics;
    /**
     * Boxed Integers, so a JSON null element deserializes to null rather than 0.
     */
    @SerializedName("clazzLevels")
    public ArrayList<Integer> clazzLevels;
    @SerializedName("picUrl")
    public String picUrl;
    @SerializedName("questionCount")
    public int questionCount;

}
