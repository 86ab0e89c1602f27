/*
 * Attendance model for a mock exam that splits students into three lists, each defaulting to empty
 * so absent keys leave the lists non-null. MockStudent is read by Gson from userName and userId.
 * It also implements Parcelable, so a single student can travel in a Parcel.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 模考点名bean
 */
public class MockAttendanceBean {

    @SerializedName("unSubmitStudents")
    public List<MockStudent> unSubmitStudents = new ArrayList<>();

    @SerializedName("submitStudents")
    public List<MockStudent> submitStudents = new ArrayList<>();

    @SerializedName("unJoinStudents")
    public List<MockStudent> unJoinStudents = new ArrayList<>();

    public static class MockStudent implements Parcelable {
        @SerializedName("userName")
        public String studentName = "";

        @SerializedName("userId")
        public String studentId = "";

        public MockStudent(){

        }

        /**
         * Reads studentId first and then studentName, the same order writeToParcel uses. Changing
         * the order on only one side would swap the two values.
         */
        protected MockStudent(Parcel in) {
            studentId = in.readString();
            studentName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(studentId);
            dest.writeString(studentName);
        }

        /**
         * Static CREATOR that Android uses to rebuild a MockStudent from a Parcel and to allocate
         * typed arrays.
         */
        public static final Creator<MockStudent> CREATOR = new Creator<MockStudent>() {
            @Override
            public MockStudent createFromParcel(Parcel in) {
                return new MockStudent(in);
            }

            @Override
            public MockStudent[] newArray(int size) {
                return new MockStudent[size];
            }
        };
    }
}
