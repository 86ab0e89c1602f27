/*
 * A read-only Gson bean for one band; every field has a getter and no setter.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An accuracy band, from gte to lte percent, with its label and the integral suggested for it.
 */
public class RewardInterval implements Serializable {

    /**
     * Nothing here checks that gte is at most lte, and a missing bound reads as 0.
     */
    @SerializedName("gte")
    private int gte;

    @SerializedName("lte")
    private int lte;

    @SerializedName("comment")
    private String comment;

    @SerializedName("integral")
    private int integral;

    public int getGte() {
        return gte;
    }

    public int getLte() {
        return lte;
    }

    public String getComment() {
        return comment;
    }

    public int getIntegral() {
        return integral;
    }
}
