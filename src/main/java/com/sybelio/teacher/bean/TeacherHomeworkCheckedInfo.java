/*
 * Carries a homework id, practice type, an H5 string, a list of student question data, three
 * default positions and a number type between Android components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel are a pair that must agree on order: three strings, then four ints,
 * then the list. The getters and setters only read and replace each field.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TeacherHomeworkCheckedInfo implements Parcelable {   
	private String mHomeworkId;
	private String mPracticeType;
	private String mHomeworkH5;
	private ArrayList<StudentQuestionDataInfo> mStudentQuestionDataInfos;
	private int mDefaultProblemPos;
	private int mDefaultSmallUnitPos;
	private int mDefaultStudentPos;
	private int mNumberType;
	
	/**
	 * Rebuilds an instance through the no-argument constructor and the setters, not through the
	 * Parcel constructor further down.
	 */
	public static final Parcelable.Creator<TeacherHomeworkCheckedInfo> CREATOR = new Creator<TeacherHomeworkCheckedInfo>() {
		@Override
		public TeacherHomeworkCheckedInfo createFromParcel(final Parcel source) {
			final TeacherHomeworkCheckedInfo teacherHomeworkCheckedInfo = new TeacherHomeworkCheckedInfo();
			teacherHomeworkCheckedInfo.setmHomeworkId(source.readString());
			teacherHomeworkCheckedInfo.setmPracticeType(source.readString());
			teacherHomeworkCheckedInfo.setmHomeworkH5(source.readString());
			// The four ints are read right after the three strings, as writeToParcel writes them;
			// swapping two reads would silently put each value into the other field.
			teacherHomeworkCheckedInfo.setmDefaultProblemPos(source.readInt());
			teacherHomeworkCheckedInfo.setmDefaultSmallUnitPos(source.readInt());
			teacherHomeworkCheckedInfo.setmDefaultStudentPos(source.readInt());
			teacherHomeworkCheckedInfo.setmNumberType(source.readInt());
			// The list is read last, using StudentQuestionDataInfo's class loader so its elements
			// can be recreated; a list written as null comes back null.
			teacherHomeworkCheckedInfo.setmStudentQuestionDataInfos(source.readArrayList(StudentQuestionDataInfo.class.getClassLoader()));
			return teacherHomeworkCheckedInfo;
		}

		@Override
		public TeacherHomeworkCheckedInfo[] newArray(final int size) {
			return new TeacherHomeworkCheckedInfo[size];
		}
	};
	
	/**
	 * Reads nothing from the Parcel, and CREATOR does not call it.
	 */
	protected TeacherHomeworkCheckedInfo(Parcel in) {
	}

	public TeacherHomeworkCheckedInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the contract createFromParcel relies on; a new field must be added
		// at the same position in both methods.
		dest.writeString(this.mHomeworkId);
		dest.writeString(this.mPracticeType);
		dest.writeString(this.mHomeworkH5);
		dest.writeInt(this.mDefaultProblemPos);
		dest.writeInt(this.mDefaultSmallUnitPos);
		dest.writeInt(this.mDefaultStudentPos);
		dest.writeInt(this.mNumberType);
		// writeList writes each element through Parcel.writeValue, so every element must be a type
		// Parcel can write, such as Parcelable or Serializable.
		dest.writeList(this.mStudentQuestionDataInfos);
	}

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

	public String getmHomeworkH5() {
		return mHomeworkH5;
	}

	public void setmHomeworkH5(String mHomeworkH5) {
		this.mHomeworkH5 = mHomeworkH5;
	}

	public ArrayList<StudentQuestionDataInfo> getmStudentQuestionDataInfos() {
		return mStudentQuestionDataInfos;
	}

	public void setmStudentQuestionDataInfos(
			ArrayList<StudentQuestionDataInfo> mStudentQuestionDataInfos) {
		this.mStudentQuestionDataInfos = mStudentQuestionDataInfos;
	}

	public int getmDefaultProblemPos() {
		return mDefaultProblemPos;
	}

	public void setmDefaultProblemPos(int mDefaultProblemPos) {
		this.mDefaultProblemPos = mDefaultProblemPos;
	}

	public int getmDefaultSmallUnitPos() {
		return mDefaultSmallUnitPos;
	}

	public void setmDefaultSmallUnitPos(int mDefaultSmallUnitPos) {
		this.mDefaultSmallUnitPos = mDefaultSmallUnitPos;
	}

	public int getmDefaultStudentPos() {
		return mDefaultStudentPos;
	}

	public void setmDefaultStudentPos(int mDefaultStudentPos) {
		this.mDefaultStudentPos = mDefaultStudentPos;
	}

	public int getmNumberType() {
		return mNumberType;
	}

	public void setmNumberType(int mNumberType) {
		this.mNumberType = mNumberType;
	}

}
