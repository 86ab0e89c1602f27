/*
 * One student row from the class detail response. It also carries the selected flag that the
 * screen toggles, which, unlike the JSON fields, has no Expose annotation.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.c;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 学生
 */
public class Student {
    @Expose
    @SerializedName(value = "avatar_url")
    public String avatarUrl;
    @Expose
    @SerializedName(value = "real_name")
    public String realName;
    @Expose
    @SerializedName(value = "user_id")
    public Long userId;
    public boolean selected;
    @Expose
    @SerializedName(value = "student_integral")
    public Integer integral;

    public Student() {
    }

    /**
     * Equality compares the four JSON fields and ignores selected. A student toggled on and then
     * off therefore still matches the entry updateStudent added, and that entry can be removed.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Student student = (Student) o;

        if (avatarUrl != null ? !avatarUrl.equals(student.avatarUrl) : student.avatarUrl != null)
            return false;
        if (realName != null ? !realName.equals(student.realName) : student.realName != null)
            return false;
        if (userId != null ? !userId.equals(student.userId) : student.userId != null)
            return false;
        return integral != null ? integral.equals(student.integral) : student.integral == null;

    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the usual multiply-by-31 chain, with null
        // fields counting as 0, so equal students hash alike.
        int result = avatarUrl != null ? avatarUrl.hashCode() : 0;
        result = 31 * result + (realName != null ? realName.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (integral != null ? integral.hashCode() : 0);
        return result;
    }
}
