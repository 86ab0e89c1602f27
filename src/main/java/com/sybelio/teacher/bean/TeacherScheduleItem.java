/*
 * Holds one application notice shown to a teacher, filled by Gson from JSON and passed between
 * Android components as a Parcelable. Every field is public, and only some have getters. The
 * Parcel constructor and writeToParcel handle all eleven fields in one shared order that differs
 * from the declaration order, because the group id comes straight after the class id.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherScheduleItem implements Parcelable,Serializable {
    //申请ID
    @SerializedName("application_id")
    public String application_id;

    //通知类型
    @SerializedName("application_type")
    public String application_type;

    //通知标题
    @SerializedName("application_title")
    public String application_title;

    //通知内容
    @SerializedName("application_content")
    public String application_content;

    //通知日期
    @SerializedName("application_date")
    public long application_date;

    //申请班级的ID
    @SerializedName("application_exit_clazz_id")
    public long application_exit_clazz_id;

    //申请班级的名称
    @SerializedName("application_exit_clazz_name")
    public String application_exit_clazz_name;

    //科目
    @SerializedName("subject")
    public String subject;

    //科目名称
    @SerializedName("subject_name")
    public String subject_name;

    //申请班级所属组ID
    @SerializedName("application_exit_group_id")
    public long application_exit_group_id;

    //申请状态确认文案
    @SerializedName("application_confirm_text")
    public String application_confirm_text;

    /**
     * The empty constructor lets Gson create instances before it fills the public fields.
     */
    public TeacherScheduleItem() {}

    protected TeacherScheduleItem(Parcel in) {
        // Reads in the order writeToParcel writes: four strings (id, type, title, content), three
        // longs (date, class id, group id), then four strings (class name, subject, subject name,
        // confirm text).
        application_id = in.readString();
        application_type = in.readString();
        application_title = in.readString();
        application_content = in.readString();
        application_date = in.readLong();
        application_exit_clazz_id = in.readLong();
        // The group id is read before the class name to match the write side. Moving it on only
        // one side would read string bytes into a long.
        application_exit_group_id = in.readLong();
        application_exit_clazz_name = in.readString();
        subject = in.readString();
        subject_name = in.readString();
        application_confirm_text = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any string may be null, because writeString records null and readString returns it, so
        // null values survive the round trip.
        dest.writeString(application_id);
        dest.writeString(application_type);
        dest.writeString(application_title);
        dest.writeString(application_content);
        dest.writeLong(application_date);
        dest.writeLong(application_exit_clazz_id);
        dest.writeLong(application_exit_group_id);
        dest.writeString(application_exit_clazz_name);
        dest.writeString(subject);
        dest.writeString(subject_name);
        dest.writeString(application_confirm_text);
    }

    /**
     * The static CREATOR field the platform uses to rebuild items from a Parcel. newArray builds
     * typed arrays for parceled arrays.
     */
    public static final Parcelable.Creator<TeacherScheduleItem> CREATOR = new Parcelable.Creator<TeacherScheduleItem>() {

        @Override
        public TeacherScheduleItem createFromParcel(Parcel source) {
            return new TeacherScheduleItem(source);
        }

        @Override
        public TeacherScheduleItem[] newArray(int size) {
            return new TeacherScheduleItem[size];
        }
    };

    public String getApplication_id() {
        return application_id;
    }

    public String getApplication_type() {
        return application_type;
    }

    public String getApplication_exit_clazz_name() {
        return application_exit_clazz_name;
    }

    public long getApplication_exit_group_id() {
        return application_exit_group_id;
    }

    public String getApplication_confirm_text() {
        return application_confirm_text;
    }

    public String getSubject() {
        return subject;
    }
}
