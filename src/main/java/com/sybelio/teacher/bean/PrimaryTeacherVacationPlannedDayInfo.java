/*
 * One choice of total vacation length: a day count, its display text and whether it is currently
 * chosen. Gson fills it from JSON, and Parcelable carries it inside the plannedDays list of
 * PrimaryTeacherVacationHomeworkInfo.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PrimaryTeacherVacationPlannedDayInfo implements Parcelable{

    @SerializedName("days")
    public int days;
    @SerializedName("text")
    public String text;
    @SerializedName("isChoose")
    public boolean isChoose;

    /**
     * This is the only constructor, so instances come from a Parcel or from Gson's reflective
     * construction. It reads days, text and isChoose in the exact order writeToParcel writes them.
     */
    protected PrimaryTeacherVacationPlannedDayInfo(Parcel in) {
        days = in.readInt();
        text = in.readString();
        // Stored as one byte, 1 or 0; any non-zero value reads back as true.
        isChoose = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(days);
        dest.writeString(text);
        dest.writeByte((byte) (isChoose ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by createTypedArrayList in the parent to rebuild plannedDays element by element.
     */
    public static final Creator<PrimaryTeacherVacationPlannedDayInfo> CREATOR = new Creator<PrimaryTeacherVacationPlannedDayInfo>() {
        @Override
        public PrimaryTeacherVacationPlannedDayInfo createFromParcel(Parcel in) {
            return new PrimaryTeacherVacationPlannedDayInfo(in);
        }

        @Override
        public PrimaryTeacherVacationPlannedDayInfo[] newArray(int size) {
            return new PrimaryTeacherVacationPlannedDayInfo[size];
        }
    };
}
