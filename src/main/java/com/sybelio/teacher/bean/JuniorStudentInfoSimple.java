/*
 * Per-student record with id, name, teacher comment, integral, score, a status value and avatar
 * URL, filled by Gson and passed as a Parcelable via JuniorStudentInfoSimpleCreator.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class JuniorStudentInfoSimple implements Parcelable {
    @SerializedName("user_id")
    public long user_id;
    /**
     * Field names differ from JSON keys: user_name reads real_name, finished reads status and
     * imageUrl reads avatar_url.
     */
    @SerializedName("real_name")
    public String user_name;
    @SerializedName("teacher_comment")
    public String teacher_comment;
    @SerializedName("integral")
    public int integral;
    @SerializedName("selected")
    public boolean selected = false;
    @SerializedName("score")
    public int score;
    @SerializedName("status")
    public int finished;
    /**
     * Starts as an empty string; Gson, using the no-argument constructor, keeps it when avatar_url
     * is absent.
     */
    @SerializedName("avatar_url")
    public String imageUrl="";

    public JuniorStudentInfoSimple() {

    }

    /**
     * Reads long, string, string, int, byte, int, int, string, matching writeToParcel; the
     * selected byte is true when non-zero.
     */
    protected JuniorStudentInfoSimple(Parcel in) {
        user_id = in.readLong();
        user_name = in.readString();
        teacher_comment = in.readString();
        integral = in.readInt();
        selected = in.readByte() != 0;
        score = in.readInt();
        finished = in.readInt();
        imageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(user_id);
        dest.writeString(user_name);
        dest.writeString(teacher_comment);
        dest.writeInt(integral);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(score);
        dest.writeInt(finished);
        dest.writeString(imageUrl);
    }

    public static final Creator<JuniorStudentInfoSimple> CREATOR = new JuniorStudentInfoSimpleCreator();
}
