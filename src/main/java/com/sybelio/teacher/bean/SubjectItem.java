/*
 * Subject entry whose identity is its "subject" code alone. equals and hashCode use only that
 * field, so items with different names or mSelected states are equal. mSelected carries no
 * SerializedName and starts false.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubjectItem implements Serializable
{

    @SerializedName("subject")
    public String subject;

    @SerializedName("subject_name")
    public String subject_name;

    public boolean mSelected = false;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SubjectItem that = (SubjectItem) o;

        // Needs this item's subject to be non-null, otherwise it throws NullPointerException.
        // hashCode has the same precondition.
        return subject.equals(that.subject);
    }

    @Override
    public int hashCode() {
        return subject.hashCode();
    }

    public String getSubject_name() {
        return subject_name;
    }

    /**
     * The subject's name to show, the same as getSubject_name.
     */
    public String getmName() {
        return subject_name;
    }
}
