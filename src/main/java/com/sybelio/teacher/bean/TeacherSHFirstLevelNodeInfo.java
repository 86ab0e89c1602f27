/*
 * Holds one first-level node of a teaching-material tree: its name, id, child flag, tip, selection
 * state, position and children. Gson fills it, and it moves between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, and CREATOR links them for the platform. The parcel carries only name, has_child,
 * selected, tip, _id and children, so selectPos and mFromType come back at their defaults after a
 * round trip.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherSHFirstLevelNodeInfo implements Parcelable,Serializable {

	@SerializedName(value = "selected")
	private boolean selected;

	@SerializedName(value = "name")
	private String name;

	@SerializedName(value = "_id")
	private String _id;

	@SerializedName(value = "has_child")
	private boolean has_child;

	@SerializedName(value = "tip")
	private String tip;

	/**
	 * Starts as an empty list, so instances made by the no-arg or five-argument constructors
	 * return a non-null list from getChildrens. Gson replaces it when the JSON has a children key.
	 */
	@SerializedName(value = "children")
	private List<JuniorSHFirstLevelChildren> childrens = new ArrayList<JuniorSHFirstLevelChildren>();

	/**
	 * The JSON key pos fills selectPos. It is not written to the parcel.
	 */
	@SerializedName(value = "pos")
	private int selectPos;

	/**
	 * Has no SerializedName annotation, but Gson still matches a JSON key spelled mFromType. The
	 * field is not written to the parcel.
	 */
	private String mFromType;

	/**
	 * The no-arg constructor lets Gson build the object and run the field initializer for
	 * childrens.
	 */
	public TeacherSHFirstLevelNodeInfo() {
	}

	protected TeacherSHFirstLevelNodeInfo(Parcel in) {
		// Reads must follow writeToParcel exactly: name, has_child, selected, tip, _id, then
		// children. Any swap shifts every later read onto the wrong bytes. Each boolean travels as
		// one byte, where any nonzero value reads back as true.
		name = in.readString();
		has_child = in.readByte() != 0;
		selected = in.readByte() != 0;
		tip = in.readString();
		_id = in.readString();
		// Builds a new list from the elements written by writeList, using the children class's
		// loader, and replaces the initial list.
		childrens = in.readArrayList(JuniorSHFirstLevelChildren.class.getClassLoader());
	}

	/**
	 * Leaves childrens as the empty default list and selectPos at 0.
	 */
	public TeacherSHFirstLevelNodeInfo(String name, boolean has_child, boolean selected, String tip, String _id) {
		this.name = name;
		this.has_child = has_child;
		this.selected = selected;
		this.tip = tip;
		this._id = _id;
	}

	public int getSelectPos() {
		return selectPos;
	}

	public void setSelectPos(int selectPos) {
		this.selectPos = selectPos;
	}

	public List<JuniorSHFirstLevelChildren> getChildrens() {
		return childrens;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getHas_child() {
		return has_child;
	}

	public void setHas_child(boolean has_child) {
		this.has_child = has_child;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeByte((byte) (has_child ? 1 : 0));
		dest.writeByte((byte) (selected ? 1 : 0));
		dest.writeString(tip);
		dest.writeString(_id);
		dest.writeList(childrens);
	}

	/**
	 * The platform looks up this static CREATOR field to rebuild nodes from a Parcel, and newArray
	 * gives it typed arrays when nodes are parceled as an array.
	 */
	public static final Parcelable.Creator<TeacherSHFirstLevelNodeInfo> CREATOR = new Parcelable.Creator<TeacherSHFirstLevelNodeInfo>() {
		@Override
		public TeacherSHFirstLevelNodeInfo createFromParcel(Parcel in) {
			return new TeacherSHFirstLevelNodeInfo(in);
		}

		@Override
		public TeacherSHFirstLevelNodeInfo[] newArray(int size) {
			return new TeacherSHFirstLevelNodeInfo[size];
		}
	};

	public String getmFromType() {
		return mFromType;
	}

	public void setmFromType(String mFromType) {
		this.mFromType = mFromType;
	}

	/**
	 * The node's name, shown as the unit's name.
	 */
	public String getUnitName() {
		return name;
	}
}
