/*
 * A new word's English and Chinese text. It can be sent through Android Parcel or Java
 * serialization, and Gson fills it from enText and cnText.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherPictureBookNewWordInfo implements Parcelable,Serializable {
    @SerializedName("enText")
    public String enText;
    @SerializedName("cnText")
    public String cnText;

    public PrimaryTeacherPictureBookNewWordInfo() {
    }

    /**
     * Reads the two strings in the same order writeToParcel wrote them; changing either order
     * alone swaps the texts.
     */
    protected PrimaryTeacherPictureBookNewWordInfo(Parcel in) {
        enText = in.readString();
        cnText= in.readString();
    }

    /**
     * Android uses this creator to rebuild single items and arrays of this type from a Parcel.
     */
    public static final Creator<PrimaryTeacherPictureBookNewWordInfo> CREATOR = new Creator<PrimaryTeacherPictureBookNewWordInfo>() {
        @Override
        public PrimaryTeacherPictureBookNewWordInfo createFromParcel(Parcel in) {
            return new PrimaryTeacherPictureBookNewWordInfo(in);
        }

        @Override
        public PrimaryTeacherPictureBookNewWordInfo[] newArray(int size) {
            return new PrimaryTeacherPictureBookNewWordInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the item holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(enText);
        dest.writeString(cnText);
    }
}
