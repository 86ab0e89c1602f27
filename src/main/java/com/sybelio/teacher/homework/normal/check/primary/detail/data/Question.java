/*
 * Per-question answer statistics that travel both as a Gson-parsed JSON object and as an Android
 * Parcel. writeToParcel and the Parcel constructor must handle fields in the same order. CREATOR
 * uses QuestionCreator to rebuild instances.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Question implements Parcelable, Serializable {
    @SerializedName("num")
    public int number;
    @SerializedName("rightNum")
    public int rightNum;
    /**
     * 正确率
     */
    @SerializedName("rate")
    public int rate;

    @SerializedName("qid")
    public String questionId;
    @SerializedName("index")
    public int index;
    @SerializedName("scoreType")
    public boolean scoreType;
    @SerializedName("showUrl")
    public boolean showUrl;
    @SerializedName("url")
    public String url;

    @SerializedName("interventionRightNum")
    public int interventionRightNum;
    @SerializedName("interventionReSubmit")
    public boolean interventionReSubmit;
    @SerializedName("firstRate")
    public int firstRate;

    /**
     * Holds only url; every count is 0, every flag false and questionId null.
     */
    public Question(String url) {
        this.url = url;
    }
    /**
     * Reads back in exactly the write order, which differs from declaration order; for example,
     * index travels after interventionRightNum. A new field must go into both methods at the same
     * position.
     */
    protected Question(Parcel in) {
        questionId = in.readString();
        number = in.readInt();
        rightNum = in.readInt();
        rate = in.readInt();
        // Booleans travel as one byte, 1 or 0, and any nonzero byte reads back as true.
        scoreType = in.readByte() != 0;
        url = in.readString();
        showUrl = in.readByte() != 0;
        interventionRightNum = in.readInt();
        index = in.readInt();
        firstRate = in.readInt();
        interventionReSubmit = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionId);
        dest.writeInt(number);
        dest.writeInt(rightNum);
        dest.writeInt(rate);
        dest.writeByte((byte) (scoreType ? 1 : 0));
        dest.writeString(url);
        dest.writeByte((byte) (showUrl ? 1 : 0));
        dest.writeInt(interventionRightNum);
        dest.writeInt(index);
        dest.writeInt(firstRate);
        dest.writeByte((byte) (interventionReSubmit ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Question> CREATOR = new QuestionCreator();
}
