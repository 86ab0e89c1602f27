/*
 * A term-review entry with a name, a visibility status, an expired flag and a subject, mapped by
 * Gson.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherHomeworkTermReviewInfo implements Serializable {
    @SerializedName("name")
    public String name;

    /**
     * 可见性 0：不公开 1:公开
     */
    @SerializedName("status")
    public String status;

    /**
     * False when the key is absent, so a missing value reads as not expired.
     */
    @SerializedName("expired")
    public boolean expired;

    @SerializedName("subject")
    public String subject;
}
