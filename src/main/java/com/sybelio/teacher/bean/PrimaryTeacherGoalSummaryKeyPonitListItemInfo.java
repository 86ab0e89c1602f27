/*
 * One knowledge point with an id, a name and an open flag. It is both Gson-mapped and Parcelable,
 * so it can come from JSON and also travel through an Android Parcel. The parcel constructor reads
 * back the exact sequence that writeToParcel writes.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherGoalSummaryKeyPonitListItemInfo implements Parcelable, Serializable{
    @SerializedName("kpId")
    public String kpId;
    @SerializedName("kpName")
    public String kpName;
    @SerializedName("open")
    public boolean open;

    public PrimaryTeacherGoalSummaryKeyPonitListItemInfo() {
    }

    /**
     * It must read in the same order writeToParcel writes: kpId, then kpName, then one byte.
     * Reordering either side shifts every later field.
     */
    protected PrimaryTeacherGoalSummaryKeyPonitListItemInfo(Parcel in) {
        kpId = in.readString();
        kpName = in.readString();
        // Any nonzero byte means true, and 0 means false.
        open = in.readByte() != 0;
    }

    /**
     * The Android framework needs this public static CREATOR to rebuild instances. newArray gives
     * a typed array filled with nulls.
     */
    public static final Creator<PrimaryTeacherGoalSummaryKeyPonitListItemInfo> CREATOR = new Creator<PrimaryTeacherGoalSummaryKeyPonitListItemInfo>() {
        @Override
        public PrimaryTeacherGoalSummaryKeyPonitListItemInfo createFromParcel(Parcel in) {
            return new PrimaryTeacherGoalSummaryKeyPonitListItemInfo(in);
        }

        @Override
        public PrimaryTeacherGoalSummaryKeyPonitListItemInfo[] newArray(int size) {
            return new PrimaryTeacherGoalSummaryKeyPonitListItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // It returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(kpId);
        dest.writeString(kpName);
        // The boolean is written as 1 or 0, because the constructor decodes it with != 0.
        dest.writeByte((byte) (open ? 1 : 0));
    }
}
