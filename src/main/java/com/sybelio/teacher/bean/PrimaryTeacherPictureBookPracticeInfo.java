/*
 * A single practice type for a picture book: type, name, description, length in seconds and a
 * local selection flag. It can travel by Parcel or by Java serialization, and Gson fills the
 * annotated fields.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherPictureBookPracticeInfo implements Parcelable,Serializable {

    @SerializedName("type")
    public String type;

    @SerializedName("typeName")
    public String typeName;

    @SerializedName("description")
    public String description;

    @SerializedName("seconds")
    public int seconds;

    /**
     * Local selection state with no annotation; it starts false and, unlike Gson-only fields, is
     * also carried through the Parcel.
     */
    public boolean isSelect = false;

    public PrimaryTeacherPictureBookPracticeInfo(){

    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: three strings, an int,
     * then a byte.
     */
    protected PrimaryTeacherPictureBookPracticeInfo(Parcel in) {
        type = in.readString();
        typeName= in.readString();
        description= in.readString();
        seconds= in.readInt();
        // The flag travels as one byte, and any nonzero byte reads back as true.
        isSelect= in.readByte() != 0;
    }

    public static final Creator<PrimaryTeacherPictureBookPracticeInfo> CREATOR = new Creator<PrimaryTeacherPictureBookPracticeInfo>() {
        @Override
        public PrimaryTeacherPictureBookPracticeInfo createFromParcel(Parcel in) {
            return new PrimaryTeacherPictureBookPracticeInfo(in);
        }

        @Override
        public PrimaryTeacherPictureBookPracticeInfo[] newArray(int size) {
            return new PrimaryTeacherPictureBookPracticeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(typeName);
        dest.writeString(description);
        dest.writeInt(seconds);
        // Writes 1 for selected and 0 otherwise; the constructor's nonzero test decodes it.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
