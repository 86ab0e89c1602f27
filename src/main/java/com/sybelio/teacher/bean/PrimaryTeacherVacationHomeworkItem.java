/*
 * Holds one vacation homework assignment for a class, filled from JSON through Gson's field names
 * and passed between Android components as a Parcelable. The Parcel constructor reads the fields
 * back in exactly the order writeToParcel writes them, and CREATOR hands that constructor to the
 * framework. The class info object travels inside the parcel through Java serialization rather
 * than as a Parcelable.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PrimaryTeacherVacationHomeworkItem implements Parcelable{
    @SerializedName("clazz")
    public PrimaryTeacherClazzItemInfo clazz;
    @SerializedName("startTime")
    public long startTime;
    @SerializedName("closeTime")
    public long closeTime;
    @SerializedName("beganCount")
    public int beganCount;
    @SerializedName("finishedCount")
    public int finishedCount;
    @SerializedName("studentCount")
    public int studentCount;
    @SerializedName("fewStudentNames")
    public ArrayList<String> fewStudentNames;
    @SerializedName("status")
    public String status;
    @SerializedName("vacationHomeworkId")
    public String vacationHomeworkId;
    @SerializedName("bookId")
    public String bookId;
    @SerializedName("contentFeatures")
    public String contentFeatures;
    @SerializedName("subject")
    public String subject = "";  //学科
    @SerializedName("subjectName")
    public String subjectName = "";   //学科名
    @SerializedName("detailUrl")
    public String detailUrl;
    public static String NOT_ASSIGN = "NOT_ASSIGN";  //未布置
    public static String ASSIGNED = "ASSIGNED";       //已布置
    public static String EXPIRED = "EXPIRED";         //已结束
    public static String NOT_BEGIN = "NOT_BEGIN";     //未开始
    public static String TERMINATED = "TERMINATED";   //提前结束
    @SerializedName("bookName")
    public String bookName;

    /**
     * The read order must mirror writeToParcel field for field, because a parcel carries no names.
     * Adding a field means inserting it at the same spot in both methods; otherwise every later
     * field reads the wrong bytes.
     */
    protected PrimaryTeacherVacationHomeworkItem(Parcel in) {
        startTime = in.readLong();
        closeTime = in.readLong();
        beganCount = in.readInt();
        finishedCount = in.readInt();
        studentCount = in.readInt();
        // Gives null when a null list was written.
        fewStudentNames = in.createStringArrayList();
        status = in.readString();
        vacationHomeworkId = in.readString();
        bookId = in.readString();
        subject = in.readString();
        subjectName = in.readString();
        detailUrl = in.readString();
        contentFeatures = in.readString();
        clazz = (PrimaryTeacherClazzItemInfo) in.readSerializable();
        bookName = in.readString();
    }

    /**
     * Gson uses this constructor, which keeps the field defaults above.
     */
    public PrimaryTeacherVacationHomeworkItem(){
    }

    @Override
    public int describeContents() {
        // Zero marks that no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(closeTime);
        dest.writeInt(beganCount);
        dest.writeInt(finishedCount);
        dest.writeInt(studentCount);
        dest.writeStringList(fewStudentNames);
        dest.writeString(status);
        dest.writeString(vacationHomeworkId);
        dest.writeString(bookId);
        dest.writeString(subject);
        dest.writeString(subjectName);
        dest.writeString(detailUrl);
        dest.writeString(contentFeatures);
        dest.writeSerializable(clazz);
        dest.writeString(bookName);
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays from a parcel.
     */
    public static final Creator<PrimaryTeacherVacationHomeworkItem> CREATOR = new Creator<PrimaryTeacherVacationHomeworkItem>() {
        @Override
        public PrimaryTeacherVacationHomeworkItem createFromParcel(Parcel in) {
            return new PrimaryTeacherVacationHomeworkItem(in);
        }

        @Override
        public PrimaryTeacherVacationHomeworkItem[] newArray(int size) {
            return new PrimaryTeacherVacationHomeworkItem[size];
        }
    };
}
