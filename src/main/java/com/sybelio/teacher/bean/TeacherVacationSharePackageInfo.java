/*
 * Carries the share state of one vacation package: its ids, class and subject names, two flags for
 * sharing today, and a share URL. Gson fills it from JSON, and Parcelable lets it pass between
 * Android components, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TeacherVacationSharePackageInfo implements Parcelable {

	@SerializedName("packageId")
	public String packageId;
	@SerializedName("jztTodayHasShare")
	public boolean jztTodayHasShare;
	@SerializedName("weiXinTodayHasShare")
	public boolean weiXinTodayHasShare;
	@SerializedName("clazzName")
	public String clazzName;
	@SerializedName("subject")
	public String subject;
	@SerializedName("subjectName")
	public String subjectName;
	@SerializedName("shareWeiXinQQUrl")
	public String shareWeiXinQQUrl;

	/**
	 * Reads fields in exactly the order writeToParcel writes them, and each boolean comes back
	 * from a single byte, where any non-zero byte means true.
	 */
	protected TeacherVacationSharePackageInfo(Parcel in) {
		packageId = in.readString();
		jztTodayHasShare = in.readByte() != 0;
		weiXinTodayHasShare = in.readByte() != 0;
		clazzName = in.readString();
		subject = in.readString();
		subjectName = in.readString();
		shareWeiXinQQUrl = in.readString();
	}

	/**
	 * Parcelable requires this factory, which the system uses to rebuild single instances and
	 * arrays from a Parcel.
	 */
	public static final Creator<TeacherVacationSharePackageInfo> CREATOR = new Creator<TeacherVacationSharePackageInfo>() {
		@Override
		public TeacherVacationSharePackageInfo createFromParcel(Parcel in) {
			return new TeacherVacationSharePackageInfo(in);
		}

		@Override
		public TeacherVacationSharePackageInfo[] newArray(int size) {
			return new TeacherVacationSharePackageInfo[size];
		}
	};

	/**
	 * No-arg constructor used by Gson and by callers that build an instance by hand.
	 */
	public TeacherVacationSharePackageInfo() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageId);
		// Each boolean goes out as one byte through writeByte, 1 for true and 0 for false,
		// matching the readByte checks in the Parcel constructor.
		dest.writeByte((byte) (jztTodayHasShare ? 1 : 0));
		dest.writeByte((byte) (weiXinTodayHasShare ? 1 : 0));
		dest.writeString(clazzName);
		dest.writeString(subject);
		dest.writeString(subjectName);
		dest.writeString(shareWeiXinQQUrl);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
