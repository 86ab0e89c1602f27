/*
 * Gson-filled, Parcelable and Serializable node holding a name, tip, _id and has_child and
 * selected flags; CREATOR is JuniorSHFirstLevelChildrenCreator.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JuniorSHFirstLevelChildren implements Parcelable,
        Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("has_child")
    public boolean has_child;
    @SerializedName("selected")
    public boolean selected;
    @SerializedName("tip")
    public String tip;
    @SerializedName("_id")
    public String _id;

    /**
     * Has no SerializedName and is not written to the parcel, so an unparceled copy has it null.
     */
    public String currentType;

    protected JuniorSHFirstLevelChildren(Parcel in) {
        name = in.readString();
        has_child = in.readByte() != 0;
        selected = in.readByte() != 0;
        tip = in.readString();
        _id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // Booleans travel as one byte, 1 or 0, and are read back as true for any non-zero byte.
        dest.writeByte((byte) (has_child ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(tip);
        dest.writeString(_id);
    }

    public static final Creator<JuniorSHFirstLevelChildren> CREATOR = new JuniorSHFirstLevelChildrenCreator();
}
