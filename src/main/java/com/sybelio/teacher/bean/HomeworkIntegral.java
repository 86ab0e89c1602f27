/*
 * A single public int filled by Gson; if the key is missing, it stays 0.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A homework's integral (the beans its students have been given so far).
 */
public class HomeworkIntegral {

    @SerializedName("integral")
    public int integral;
}
