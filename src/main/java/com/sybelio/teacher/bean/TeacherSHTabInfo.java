/*
 * Gson reads key and name, and Parcelable lets a tab be passed in an Intent or Bundle.
 * writeToParcel writes key and then name, and the Parcel constructor reads them back in that same
 * order. Any new field must be added to both at the same position, or the values come back
 * swapped.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A tab of the assign page; its key picks the page the tab shows ("sync" or a detail page), and
 * its name is the tab's label.
 */
public class TeacherSHTabInfo implements Parcelable {

	@SerializedName("key")
	private String key;

	@SerializedName("name")
	private String name;

	protected TeacherSHTabInfo(Parcel in) {
		key = in.readString();
		name = in.readString();
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
		dest.writeString(name);
	}

	public static final Creator<TeacherSHTabInfo> CREATOR = new Creator<TeacherSHTabInfo>() {
		@Override
		public TeacherSHTabInfo createFromParcel(Parcel in) {
			return new TeacherSHTabInfo(in);
		}

		@Override
		public TeacherSHTabInfo[] newArray(int size) {
			return new TeacherSHTabInfo[size];
		}
	};
}
