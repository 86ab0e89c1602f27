/*
 * Parcelable holder for one student's upload target, made up of a name, a homework id, a practice
 * type, a question id, a question position, a student id and an mScIndex value. The class offers
 * only getters and setters, and CREATOR rebuilds an instance through those setters in the same
 * order the fields are written.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadStudentData implements Parcelable {

	private String mStudentName;
	private String mHomeworkId;
	private String mPracticeType;
	private String mQuestionId;

	/**
	 * These accessors sit above the mScIndex declaration, which Java allows because field order
	 * within a class does not affect method access.
	 */
	public int getmScIndex() {
		return mScIndex;
	}

	public void setmScIndex(int mScIndex) {
		this.mScIndex = mScIndex;
	}

	private int mQuestionPos;
	private long mStudentId;
	private int mScIndex;

	public String getmHomeworkId() {
		return mHomeworkId;
	}

	public void setmHomeworkId(String mHomeworkId) {
		this.mHomeworkId = mHomeworkId;
	}

	public String getmPracticeType() {
		return mPracticeType;
	}

	public void setmPracticeType(String mPracticeType) {
		this.mPracticeType = mPracticeType;
	}

	public int getmQuestionPos() {
		return mQuestionPos;
	}

	public void setmQuestionPos(int mQuestionPos) {
		this.mQuestionPos = mQuestionPos;
	}

	public long getmStudentId() {
		return mStudentId;
	}

	public void setmStudentId(long mStudentId) {
		this.mStudentId = mStudentId;
	}

	public String getmStudentName() {
		return mStudentName;
	}

	public void setmStudentName(String mStudentName) {
		this.mStudentName = mStudentName;
	}

	public String getmQuestionId() {
		return mQuestionId;
	}

	public void setmQuestionId(String mQuestionId) {
		this.mQuestionId = mQuestionId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(mStudentName);
		parcel.writeString(mHomeworkId);
		parcel.writeString(mPracticeType);
		parcel.writeString(mQuestionId);
		parcel.writeInt(mQuestionPos);
		// The student id is a long and is written with writeLong to keep all 64 bits, and reading
		// it back with any other width would shift every later value.
		parcel.writeLong(mStudentId);
		parcel.writeInt(mScIndex);
	}

	public static final Creator<UploadStudentData> CREATOR = new Creator<UploadStudentData>() {

		@Override
		public UploadStudentData createFromParcel(Parcel parcel) {
			// Builds the instance with the implicit no-arg constructor and then the setters,
			// because the class has no constructor that takes a Parcel.
			UploadStudentData data = new UploadStudentData();
			data.setmStudentName(parcel.readString());
			data.setmHomeworkId(parcel.readString());
			data.setmPracticeType(parcel.readString());
			data.setmQuestionId(parcel.readString());
			data.setmQuestionPos(parcel.readInt());
			data.setmStudentId(parcel.readLong());
			data.setmScIndex(parcel.readInt());
			return data;
		}

		@Override
		public UploadStudentData[] newArray(int size) {
			return new UploadStudentData[size];
		}
	};

}
